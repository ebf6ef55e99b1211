package media;

/**
 * Maps caption cues for the page; passed through to the provider.
 */
public interface CaptionsMapper {
}

package media;

/**
 * One source of a track; no member is read yet.
 */
public class SourceSpec {
}

package common;

/**
 * Logger handed to the page callbacks; none of its members is used yet.
 */
public interface Logger {
}

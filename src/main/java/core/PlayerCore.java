package core;

/**
 * The public player object; payloads carry it as their source.
 */
public class PlayerCore {
}

/*
 * Four stream kinds as constants, with no state or behaviour attached.
 */
package state;

/** The kind of stream the control bar shows. */
public enum StreamType {
    UNKNOWN,
    LIVE,
    DVR,
    VOD
}

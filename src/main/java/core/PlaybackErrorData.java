/*
 * An empty Payload type with no fields, handed to playback-error listeners.
 */
package core;

import models.Payload;

public class PlaybackErrorData implements Payload {
}

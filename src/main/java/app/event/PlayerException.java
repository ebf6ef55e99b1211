/*
 * Player error that keeps an extra errorCode alongside the code passed to the PlayerError
 * superclass, so callers can read both.
 */
package app.event;

import core.PlayerCore;
import events.PlayerError;

public final class PlayerException extends PlayerError {
    public final int errorCode;

    public PlayerException(PlayerCore player, String message, Exception cause, int errorCode, int code) {
        super(player, message, cause, code);
        this.errorCode = errorCode;
    }
}

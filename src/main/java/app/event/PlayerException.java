package app.event;

import core.PlayerCore;
import events.PlayerError;

public final class PlayerException extends PlayerError {
    public final int errorCode;

    public PlayerException(PlayerCore type, String message, Exception cause, int errorCode, int code) {
        super(type, message, cause, code);
        this.errorCode = errorCode;
    }
}

package app.event;

import error.PlayerErrorCode;
import core.PlayerError;

public final class PlayerException extends PlayerError {
    public final int errorCode;

    public PlayerException(PlayerErrorCode type, String message, Exception cause, int errorCode, int code) {
        super(type, message, null, code);
        this.errorCode = errorCode;
    }
}

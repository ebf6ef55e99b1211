/*
 * Immutable holder of one Status value; isFinished names the ending states itself rather than
 * relying on declaration order, so ENQUEUED and RUNNING stay unfinished even if constants are
 * reordered.
 */
package app.work;

/** The result of a background request: its status. */
public final class RequestResult {
    private final Status status;

    public RequestResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    /** A request's status; the last three end it. */
    public enum Status {
        ENQUEUED,
        RUNNING,
        SUCCEEDED,
        FAILED,
        CANCELLED;

        public boolean isFinished() {
            return this == SUCCEEDED || this == FAILED || this == CANCELLED;
        }
    }
}

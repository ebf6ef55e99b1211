/*
 * Public mutable flag, false by default, that setSuppressed or a direct field write changes.
 */
package player.autoplay;

/** Whether the next item's autoplay is held back (the next-up card was dismissed). */
public class AutoPlayController {
    public boolean suppressed;

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }
}

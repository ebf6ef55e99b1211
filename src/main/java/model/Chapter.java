/*
 * Unchangeable chapter; toString returns only the title, so anything that prints a chapter shows
 * its title but not its time.
 */
package model;

/** A chapter of the media: its start time (seconds) and title. */
public final class Chapter {
    private final double time;
    private final String title;

    public Chapter(double time, String title) {
        this.time = time;
        this.title = title;
    }

    public double getTime() {
        return time;
    }

    @Override
    public String toString() {
        return title;
    }
}

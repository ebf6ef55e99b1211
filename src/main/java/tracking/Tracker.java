package tracking;

/** The controls' interaction tracker. */
public class Tracker {
}

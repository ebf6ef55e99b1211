package app.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue of runnable tasks that will be executed
 * as soon as the ad session has been loaded.
 */
public final class PendingTasks {
    /**
     * Package-private so AdSessionTracker adds, replays and clears entries directly; nothing here
     * synchronizes access.
     */
    final List<Runnable> tasks = new ArrayList<>();
}

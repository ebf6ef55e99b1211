/*
 * Exposes the current chapters, their source label and whether they can play as observable
 * LiveData, plus a call to start casting.
 */
package chapters;

import androidx.lifecycle.LiveData;

import java.util.List;

import model.Chapter;

/** The chapters of the current media and what the chapters view can do with them. */
public interface ChaptersHandler {
    LiveData<List<Chapter>> getChapters();

    LiveData<String> getSourceLabel();

    LiveData<Boolean> isPlayable();

    void startCast();
}

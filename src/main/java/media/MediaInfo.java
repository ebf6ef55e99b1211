/*
 * Three LiveData holders for the current media. They are created without a value, so observers get
 * no call and getValue returns null until a value is set.
 */
package media;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import model.Chapter;

/** The current media's chapters, source label and whether it can play. */
public final class MediaInfo {
    public final MutableLiveData<List<Chapter>> chapters = new MutableLiveData<>();
    public final MutableLiveData<String> sourceLabel = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isPlayable = new MutableLiveData<>();
}

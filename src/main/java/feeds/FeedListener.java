/*
 * Callback pair for feed results: one call for each loaded feed event, and one for each change of
 * the cue list.
 */
package feeds;

import java.util.List;

import cues.QualityLevel;
import web.FeedLoadedEvent;

/** Told the page's feed results: a loaded feed, and the cues of the media. */
public interface FeedListener {
  void onFeedLoaded(FeedLoadedEvent event);

  void onCuesChanged(List<QualityLevel> cues);
}

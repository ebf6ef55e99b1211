/*
 * Builds the caption entry list from text formats and applies the user's pick to the player
 * session. loadFormats must run before a pick so entries line up with formats: entry i+1 is format
 * i, and a picked index minus one becomes the selected format.
 */
package tracks;

import ads.AdCallbacks;

import app.player2.PlayerAdapter;
import app.player2.PlayerSession;

import config.AdConfig;

import media.MediaEntry;

import player.quality.QualityListener;

import com.google.android.exoplayer2.Format;

import java.util.ArrayList;
import java.util.List;

/**
 * The caption tracks of the attached player: "Off" first, then one entry per text format.
 * selectedTrack is the text format shown (-1 for none), index its entry.
 */
public class QualityTracker implements QualityListener {
  public final List<MediaEntry> tracks = new ArrayList<>();
  public int index;
  public int selectedTrack = -1;
  public PlayerAdapter player;
  public final AdCallbacks listener;
  private final String selectedTrackId;

  public QualityTracker(AdConfig config, PlayerAdapter player, AdCallbacks listener, String selectedTrackId) {
    this.player = player;
    this.listener = listener;
    this.selectedTrackId = selectedTrackId;
  }

  /**
   * Lists the formats and selects the one whose id is the wanted track id, else "Off".
   */
  public void loadFormats(List<Format> formats) {
    tracks.clear();
    tracks.add(new MediaEntry.MediaEntryBuilder().setId("off").setLabel("Off").setKind(1).build());
    index = 0;
    selectedTrack = -1;
    for (int i = 0; i < formats.size(); i++) {
      Format format = formats.get(i);
      // The label falls back to the format's language when the format has none.
      tracks.add(new MediaEntry.MediaEntryBuilder().setId(format.id).setLabel(format.label != null ? format.label : format.language)
          .setKind(1).build());
      // A null id never matches, and if several formats match, the last wins. With ids en and fr
      // and wanted id fr, index becomes 2 and selectedTrack 1.
      if (format.id != null && format.id.equals(selectedTrackId)) {
        index = i + 1;
        selectedTrack = i;
      }
    }
  }

  @Override
  public void onCaptionTrackSelected(int index) {
    this.index = index;
    this.selectedTrack = index - 1;
    // Throws ClassCastException when the attached player is not a PlayerSession.
    PlayerSession session = (PlayerSession) player;
    session.setSelectedTrack(2, selectedTrack);
    // Picking entry 0 gives -1 and resets the text tracks; any other entry enables text.
    if (selectedTrack == -1) {
      session.resetTextTracks();
    } else {
      session.enableTextTrack();
    }
  }
}

/*
 * Builds one JSONObject from an AudioTrack's public fields.
 */
package player.json;

import audio.AudioTrack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes an audio track as the page reads it.
 */
public final class AudioTrackSerializer {
  public JSONObject toJson(AudioTrack track) {
    JSONObject json = new JSONObject();
    try {
      // putOpt skips null values, so a track with no name, language or codec simply lacks those
      // keys.
      json.putOpt("name", track.name);
      json.putOpt("language", track.language);
      json.putOpt("codec", track.codec);
      json.put("selected", track.selected);
      json.put("autoselect", track.autoselect);
    } catch (JSONException e) {
      // On a JSONException the stack trace is printed and the partly filled object is still
      // returned.
      e.printStackTrace();
    }
    return json;
  }
}

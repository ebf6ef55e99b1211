/*
 * Sends commands to the page's player object by building JavaScript strings and passing them to
 * the executor.
 */
package player.bridge;

import cues.QualityLevel;

import web.JsExecutor;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CueBridge implements CueApi {
    private final JsExecutor webView;

    public CueBridge(JsExecutor playerChannel) {
        this.webView = playerChannel;
    }

    public final void resolvePromise(String id) {
        this.webView.evaluate("resolvePromise()", true, true);
    }

    public final void setBooleanProperty(String key, boolean val) {
        // The value becomes a bare JS boolean and the key a single-quoted string, so key controls
        // with true yields playerInstance.set('controls', true);.
        this.webView.evaluate(String.format("playerInstance.set('%s', %s);", key, Boolean.valueOf(val)), true, true);
    }

    public final void setCues(List<QualityLevel> cues) {
        JSONArray cueArr = new JSONArray();
        for (QualityLevel cue : cues) {
            JSONObject cueJson;
            if (cue == null) {
                cueJson = null;
            } else {
                cueJson = new JSONObject();
                try {
                    cueJson.put("begin", cue.getStart());
                    // putOpt leaves the key out when the value is null, so cues without an end,
                    // text or kind omit those fields.
                    cueJson.putOpt("end", cue.getEnd());
                    cueJson.putOpt("text", cue.getLabel());
                    cueJson.putOpt("cueType", cue.getKind());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            cueArr.put(cueJson);
        }
        this.webView.evaluate(String.format("playerInstance.%s", "setCues(" + cueArr.toString() + ");"), true, true);
    }
}

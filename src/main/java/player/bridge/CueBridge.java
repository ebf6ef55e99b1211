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
        // The id argument is not passed to the script.
        this.webView.evaluate("resolvePromise()", true, true);
    }

    public final void setBooleanProperty(String key, boolean val) {
        // Boolean.valueOf renders as a bare true or false script literal.
        this.webView.evaluate(String.format("playerInstance.set('%s', %s);", key, Boolean.valueOf(val)), true, true);
    }

    public final void setCues(List<QualityLevel> cues) {
        JSONArray cueArr = new JSONArray();
        for (QualityLevel cue : cues) {
            JSONObject obj;
            // A null cue becomes a null entry, so indices stay aligned with the list.
            if (cue == null) {
                obj = null;
            } else {
                obj = new JSONObject();
                try {
                    obj.put("begin", cue.getStart());
                    // putOpt leaves out keys whose value is null instead of writing them.
                    obj.putOpt("end", cue.getEnd());
                    obj.putOpt("text", cue.getLabel());
                    obj.putOpt("cueType", cue.getKind());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            cueArr.put(obj);
        }
        String str = "setCues(" + cueArr.toString() + ");";
        this.webView.evaluate(String.format("playerInstance.%s", str), true, true);
    }
}

/*
 * Adds the shared "relatedFile" and "onclick" fields to a bridge payload and returns it as a JSON
 * string.
 */
package related;

import org.json.JSONException;
import org.json.JSONObject;

public final class RelatedPlayerHelper {
    public RelatedWebBridge webBridge;

    public RelatedPlayerHelper(RelatedWebBridge bridge) {
        this.webBridge = bridge;
    }

    /**
     * Mutates data in place. relatedFile is added only when file is non-null, and "onclick" is
     * always "play", whatever the config says.
     */
    public static String buildPayload(JSONObject data, String file) {
        try {
            if (file != null) {
                data.put("relatedFile", file);
            }
            data.put("onclick", "play");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }
}

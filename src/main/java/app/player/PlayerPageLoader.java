/*
 * Assembles the player's HTML page from bundled assets and loads it into the WebView. loadPage
 * reduces the asset manifest to file names and adds a script tag for each name on an allow-list,
 * which grows when optional module classes are present. It then injects a key derived from the
 * stored license and the serialized analytics data before loading the page.
 */
package app.player;

import sdk.AssetReader;
import sdk.ModuleFlag;
import analytics.AnalyticsSerializer;
import options.ConfigOptions;
import prefs.PreferenceStore;
import codec.KeyCodec;
import util.ClassChecker;
import stats.AnalyticsData;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class PlayerPageLoader {

    private final Context context;
    private final WebView webView;
    private final AnalyticsSerializer serializer;
    private final AnalyticsData analyticsData;
    private final PreferenceStore preferenceStore;
    private final AnalyticsSerializer valuesSerializer;

    public PlayerPageLoader(Context context, WebView webView, ConfigOptions configOptions, AnalyticsSerializer serializer, AnalyticsData analyticsData, PreferenceStore preferenceStore, KeyCodec keyCodec, AssetReader assetReader, AnalyticsSerializer valuesSerializer) {
        this.context = context;
        this.webView = webView;
        this.serializer = serializer;
        this.analyticsData = analyticsData;
        this.preferenceStore = preferenceStore;
        this.valuesSerializer = valuesSerializer;
    }

    public final void loadPage() {
        ArrayList entries = new ArrayList();
        // Blank lines and lines starting with "#" are skipped; every other line is taken as an
        // asset path.
        for (String line : AssetReader.readLines(this.context, "jwplayer/manifest")) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                entries.add(line);
            }
        }
        ArrayList fileNames = new ArrayList();
        Iterator entryIterator = entries.iterator();
        while (entryIterator.hasNext()) {
            String entry = (String) entryIterator.next();
            // Keeps the text after the last slash, so "js/vast.js" becomes "vast.js"; a line with
            // no slash gives lastIndexOf -1, so the whole line is kept.
            fileNames.add(entry.substring(entry.lastIndexOf("/") + 1));
        }
        Objects.requireNonNull(this.preferenceStore);
        // The license is read directly from the "jw-prefs" preferences file in private mode (0).
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("jw-prefs", 0);
        String license = "";
        String storedLicense = sharedPreferences.getString("jw-license", "");
        if (!TextUtils.isEmpty(storedLicense)) {
            license = storedLicense;
        }
        String html = AssetReader.readText(this.context, "jwplayer/jwplayer_container_debug.html");
        // Script tags follow manifest order, not the order of this list, because the loop below
        // walks fileNames and only checks membership here.
        ArrayList allowedScripts = new ArrayList();
        allowedScripts.add("mobile_workarounds.js");
        allowedScripts.add("jwplayer.js");
        allowedScripts.add("jwplayer.core.js");
        allowedScripts.add("vast.js");
        allowedScripts.add("");
        allowedScripts.add("html5_provider_mobile.js");
        allowedScripts.add("native_provider_pool.js");
        allowedScripts.add("native-playlistItem-callback.js");
        allowedScripts.add("related-sdk.js");
        allowedScripts.add("skippable-ad-vmap-extension.js");
        ModuleFlag imaFlag = ModuleFlag.IMA;
        // The result is cached on the shared ModuleFlag constant, so once the class is found,
        // later calls skip the lookup; a failed lookup is repeated on each call.
        if (!imaFlag.enabled) {
            imaFlag.enabled = ClassChecker.classExists("com.jwplayer.modules.ImaModuleIndicator");
        }
        if (imaFlag.enabled) {
            allowedScripts.add("dai-plugin-sdk.js");
            allowedScripts.add("ima-plugin-sdk.js");
        }
        ModuleFlag castFlag = ModuleFlag.CHROMECAST;
        if (!castFlag.enabled) {
            castFlag.enabled = ClassChecker.classExists("com.jwplayer.modules.ChromecastModuleIndicator");
        }
        if (castFlag.enabled) {
            allowedScripts.add("casting-provider-sdk.js");
            allowedScripts.add("casting-plugin-sdk.js");
        }
        Iterator fileNameIterator = fileNames.iterator();
        while (fileNameIterator.hasNext()) {
            String fileName = (String) fileNameIterator.next();
            if (allowedScripts.contains(fileName)) {
                // Each tag is inserted just before "</head>", so later manifest entries end up
                // after earlier ones.
                html = html.replace("</head>", "<script type=\"text/javascript\" src=\"" + fileName + "\"></script></head>");
            }
        }
        Objects.requireNonNull(this.serializer);
        String transformedKey = KeyCodec.transform(license, "");
        Objects.requireNonNull(this.serializer);
        byte[] keyBytes = KeyCodec.decode(transformedKey, "");
        // Flag 2 is Base64.NO_WRAP, which keeps the key on one line inside the JavaScript string;
        // a null decode result is written as the literal null.
        String page = html.replace("</head>", "<script>jwplayer.key='" + (keyBytes == null ? null : Base64.encodeToString(keyBytes, 2)) + "';</script></head>")
                .replace("</head>", "<script>analyticsValues=" + this.valuesSerializer.serialize(this.analyticsData).toString() + ";</script></head>");
        // The base URL gives the relative script src names a location to resolve against.
        this.webView.loadDataWithBaseURL("https://intercept.jw/assets/jwplayer/jwplayer_container_debug.html", page, "text/html", "UTF-8", "about:blank");
    }
}

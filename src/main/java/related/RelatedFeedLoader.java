/*
 * Turns related-feed responses into AdSource lists for the controller and turns failures into
 * numbered error reports. The controller's request lambdas call the static callbacks with this
 * loader and the queue made for that request. XML bodies are parsed by RssFeedHandler and wrapped
 * into feedData, while JSON bodies are stored whole and their "playlist" array is converted. Both
 * then call setItems on the callback, which must be a RelatedFeedController. Each callback stops
 * the queue when it finishes.
 */
package related;

import errors.ErrorReporter;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import parsers.Converters;

import playlist.AdSource;

import serialization.PlaylistJsonConverter;

public final class RelatedFeedLoader {
    /**
     * Package-visible so that the controller can report warnings and empty-playlist errors through
     * the same reporter.
     */
    ErrorReporter errorReporter;
    private RelatedFeedCallback callback;

    public RelatedFeedLoader(RelatedFeedCallback callback, ErrorReporter errorReporter) {
        this.callback = callback;
        this.errorReporter = errorReporter;
    }

    /**
     * A bad-URL error returns after its own report. Otherwise 4xx and 5xx statuses give different
     * codes, e.g. 404 gives 302400 and 503 gives 302599, while other statuses report nothing. A
     * NoConnectionError is checked separately and adds its own report.
     */
    private void reportRequestError(VolleyError error) {
        if (error.getCause() instanceof RuntimeException &&
                error.getMessage() != null &&
                error.getMessage().contains("Bad URL")) {
            this.errorReporter.error("Error code: 302003 Related malformed URL", 302003);
            return;
        }
        if (error.networkResponse != null) {
            if (error.networkResponse.statusCode >= 400 && error.networkResponse.statusCode <= 499) {
                this.errorReporter.error("Error code: 302400 Related Feed NetworkError", 302400);
            }
            if (error.networkResponse.statusCode >= 500 && error.networkResponse.statusCode <= 599) {
                this.errorReporter.error("Error code: 302599 Related Feed NetworkError", 302599);
            }
        }
        if (error instanceof NoConnectionError) {
            this.errorReporter.error("Error code: 302001 Related Feed NetworkError", 302001);
        }
    }

    // Response and error callbacks of the feed requests; each one stops the queue afterwards.
    public static void onXmlFeedLoaded(RelatedFeedLoader loader, RequestQueue queue, String response) {
        try {
            // An empty body reports 302602 and never reaches setItems.
            if (response == null || response.isEmpty()) {
                loader.errorReporter.error("Error code: 302602 Related playlist returned is empty", 302602);
            } else {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                // The handler matches media:content and the like on their local names.
                factory.setNamespaceAware(true);
                SAXParser parser = factory.newSAXParser();
                XMLReader reader = parser.getXMLReader();
                try {
                    // Turns off external entity loading; a parser that rejects either setting
                    // still parses.
                    reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (SAXException ignored) {
                    // The parser does not support turning these features off.
                }
                RssFeedHandler handler = new RssFeedHandler();
                reader.setContentHandler(handler);
                InputSource source = new InputSource(new StringReader(response));
                source.setEncoding("UTF-8");
                reader.parse(source);
                List<AdSource> items = handler.items;
                PlaylistJsonConverter json = Converters.playlist();
                try {
                    // If this serialization fails, feedData keeps its previous value, but the
                    // parsed items are still delivered.
                    JSONObject result = new JSONObject().put("feed_data", json.toJsonArray(items));
                    ((RelatedFeedController) loader.callback).feedData = result;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((RelatedFeedController) loader.callback).setItems(items);
            }
        } catch (ParserConfigurationException | SAXException | IOException e) {
            // Any parse failure reports 302601 and skips setItems.
            loader.errorReporter.error("Error code: 302601 Related Feed XML Parsing Error", 302601);
        }
        queue.stop();
    }

    public static void onJsonFeedLoaded(RelatedFeedLoader loader, RequestQueue queue, JSONObject response) {
        // A null body reports nothing; only the queue is stopped.
        if (response != null) {
            ((RelatedFeedController) loader.callback).feedData = response;
            PlaylistJsonConverter json = Converters.playlist();
            try {
                // A response without a "playlist" array throws here, reporting 302611 after
                // feedData has already been replaced.
                List<AdSource> items = json.fromJsonArray(response.getJSONArray("playlist"));
                ((RelatedFeedController) loader.callback).setItems(items);
            } catch (JSONException e) {
                loader.errorReporter.error("Error code: 302611 Related Feed JSON Parsing Error", 302611);
            }
        }
        queue.stop();
    }

    public static void onTextRequestError(RelatedFeedLoader loader, RequestQueue queue, VolleyError error) {
        loader.reportRequestError(error);
        queue.stop();
    }

    public static void onJsonRequestError(RelatedFeedLoader loader, RequestQueue queue, VolleyError error) {
        loader.reportRequestError(error);
        queue.stop();
    }
}

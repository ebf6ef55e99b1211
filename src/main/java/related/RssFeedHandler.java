/*
 * SAX handler that builds AdSource items from RSS item elements for the loader. startElement opens
 * a builder and a fresh track list at each item and reads file, track, content and thumbnail
 * attributes. endElement applies captured text for title, description, image and guid, and appends
 * the built item when the item closes. Text is captured from each start tag until the next end
 * tag.
 */
package related;

import media.MediaEntry;
import playlist.AdSource;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class RssFeedHandler extends DefaultHandler {
    /**
     * Null until the first element starts, then an empty list that grows by one entry at each item
     * close.
     */
    List<AdSource> items = null;
    private AdSource.AdSourceBuilder currentItemBuilder;
    private List<MediaEntry> trackList;
    private boolean isCapturing;
    private String text;

    RssFeedHandler() {
        this.trackList = null;
        this.isCapturing = false;
        this.text = "";
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
        if (this.isCapturing) {
            // The buffer is reset at every start tag and capture stops at every end tag, so text
            // after a child element closes is not kept.
            this.text += new String(ch, start, length);
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        this.isCapturing = false;
        // End tags before the first item, such as the channel title, are ignored.
        if (this.currentItemBuilder == null) {
            return;
        }
        if (localName.equalsIgnoreCase("title")) {
            this.currentItemBuilder.setTitle(this.text);
            return;
        }
        if (localName.equalsIgnoreCase("description")) {
            this.currentItemBuilder.setDescription(this.text);
            return;
        }
        if (localName.equalsIgnoreCase("image")) {
            this.currentItemBuilder.setImage(this.text);
            return;
        }
        if (localName.equalsIgnoreCase("guid")) {
            this.currentItemBuilder.setMediaId(this.text);
            return;
        }
        if (localName.equalsIgnoreCase("item")) {
            if (this.trackList != null) {
                this.currentItemBuilder.setTracks(this.trackList);
            }
            // The builder is not cleared afterwards; the next item start replaces it.
            this.items.add(this.currentItemBuilder.build());
        }
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        this.isCapturing = true;
        this.text = "";
        if (this.items == null) {
            this.items = new ArrayList();
        }
        // Items are detected by qName while other elements use localName, so a prefixed item
        // element would not open a new entry.
        if (qName.equalsIgnoreCase("item")) {
            this.currentItemBuilder = new AdSource.AdSourceBuilder();
            // A fresh list per item keeps tracks from carrying over between items.
            this.trackList = new ArrayList();
            return;
        }
        // Elements that come before the first item, such as a channel image, are ignored.
        if (this.currentItemBuilder == null) {
            return;
        }
        if (localName.equalsIgnoreCase("source")) {
            // Both source and content set the file, so whichever appears later in the item wins.
            this.currentItemBuilder.setFile(attributes.getValue("file"));
            return;
        }
        if (localName.equalsIgnoreCase("track")) {
            MediaEntry.MediaEntryBuilder entryBuilder = new MediaEntry.MediaEntryBuilder();
            entryBuilder.setFile(attributes.getValue("file"));
            MediaEntry entry = entryBuilder.build();
            if (this.trackList != null) {
                this.trackList.add(entry);
            }
            return;
        }
        if (localName.equalsIgnoreCase("content")) {
            this.currentItemBuilder.setFile(attributes.getValue("url"));
            return;
        }
        if (localName.equalsIgnoreCase("thumbnail")) {
            // This competes with the text of an image element; the one processed last sets the
            // image.
            this.currentItemBuilder.setImage(attributes.getValue("url"));
        }
    }
}

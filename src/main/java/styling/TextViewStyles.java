/*
 * Static helpers that style a text view from property objects, each part applied only when its
 * string is non-null and non-empty. applyTextStyle chooses each part from the property or the
 * fallback on its own, then hands size and font to the other two helpers.
 */
package styling;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.onetrust.otpublishers.headless.UI.UIProperty.FontProperty;
import com.onetrust.otpublishers.headless.UI.UIProperty.c_2;

/** Applies the consent screens' text properties to a text view; an empty property leaves that part as it is. */
public final class TextViewStyles {
    private TextViewStyles() {
    }

    private static boolean isSet(String value) {
        return value != null && !value.isEmpty();
    }

    public static void applyTextSize(TextView view, String size) {
        if (isSet(size)) {
            // Parsed as a float and passed to setTextSize, which treats it as scaled pixels; a
            // non-numeric string throws NumberFormatException.
            view.setTextSize(Float.parseFloat(size));
        }
    }

    public static void applyFont(TextView view, FontProperty font, OTConfiguration configuration) {
        if (font != null && isSet(font.a)) {
            view.setTypeface(Typeface.create(font.a, Typeface.NORMAL));
        }
    }

    /**
     * Text, colour, size and font from the property, each falling back to the default property;
     * with no text at all the view takes the given visibility. allCaps sets the text's case.
     */
    public static void applyTextStyle(TextView view, c_2 property, c_2 fallback, OTConfiguration configuration,
                                      boolean allCaps, int visibilityWhenEmpty) {
        String text = isSet(property.e) ? property.e : fallback.e;
        String color = isSet(property.c) ? property.c : fallback.c;
        if (isSet(color)) {
            // parseColor throws IllegalArgumentException for a colour string it cannot read.
            view.setTextColor(Color.parseColor(color));
        }
        applyTextSize(view, isSet(property.a.b) ? property.a.b : fallback.a.b);
        // The whole font property comes from one side, chosen by whether the property's family is
        // set, so size and font may come from different objects.
        applyFont(view, isSet(property.a.a) ? property.a : fallback.a, configuration);
        // Applied on every call, even when no text is set.
        view.setAllCaps(allCaps);
        if (isSet(text)) {
            view.setText(text);
        } else {
            // A view that gets text is not made visible here; it keeps whatever visibility it had.
            view.setVisibility(visibilityWhenEmpty);
        }
    }
}

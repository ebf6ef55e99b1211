/*
 * Base radio group that builds one radio button per item and keeps two maps between button ids and
 * items. These let a subclass turn a checked id back into its item, or find the button for an
 * item. Populate rebuilds the whole group each time, and subclasses only supply the label.
 */
package app.ui.observers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.R;
import app.components.UiComponent;

public abstract class SingleChoiceGroup<T> extends RadioGroup implements UiComponent {

    /**
     * Both maps are filled together by populate, and both are emptied together by populate and
     * clearItems.
     */
    protected Map<Integer, T> idToItem;
    protected Map<T, Integer> itemToId;

    public SingleChoiceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initMaps runs inside this constructor, before any subclass field is set, so an override
        // must not depend on subclass state.
        initMaps();
    }

    /** Returns the display label for an item. Return null to use a random UUID as label and id seed. */
    protected abstract String labelFor(T item);

    /** Populates the group with items, pre-checking {@code selected}. */
    public final void populate(List<T> items, T selected) {
        removeAllViews();
        idToItem.clear();
        itemToId.clear();
        // The checked-change listener is removed here and not restored. A caller must set it after
        // populating, and pre-checking a button below fires no callback.
        setOnCheckedChangeListener(null);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            boolean isSelected = item.equals(selected);

            String label = labelFor(item);
            String seed  = label != null ? label : UUID.randomUUID().toString();
            // Worked example: an item at index 2 whose label has hashCode 100 gets id |22 + 100| =
            // 122.
            int id = Math.abs(i * 11 + seed.hashCode());

            RadioButton button = (RadioButton) inflater.inflate(R.layout.item_single_choice, this, false);
            // The button shows the seed, so an item with no label displays its random UUID text.
            button.setText(seed);
            button.setId(id);
            button.setChecked(isSelected);

            idToItem.put(id, item);
            // Equal items share one key in itemToId, so there the later id wins, while idToItem
            // keeps both ids.
            itemToId.put(item, id);
            addView(button);
        }
    }

    protected void initMaps() {
        idToItem = new HashMap<>();
        itemToId = new HashMap<>();
    }

    protected final void clearItems() {
        // Same reset as the start of populate, leaving an empty group with no listener.
        removeAllViews();
        idToItem.clear();
        itemToId.clear();
        setOnCheckedChangeListener(null);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE && getChildCount() > 0) {
            // Announces the first choice each time the group becomes visible.
            getChildAt(0).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }
}

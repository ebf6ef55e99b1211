// Part of the consent-SDK stand-in (the SDK is not served): the work its list adapters share. b
// takes the list, filter keeps the items whose text holds the query; each row shows an item's text,
// and after each change the adapter tells its screen whether anything is left to show.
package com.onetrust.otpublishers.headless.UI.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public abstract class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private final Runnable onEmpty;
  private final Runnable onMatch;
  private List<?> items = Collections.emptyList();
  private final List<Object> shown = new ArrayList<>();
  private String query;

  ListAdapter(Runnable onEmpty, Runnable onMatch) {
    this.onEmpty = onEmpty;
    this.onMatch = onMatch;
  }

  public void b(List<?> items) {
    this.items = items == null ? Collections.emptyList() : items;
    filter(query);
  }

  public void filter(String query) {
    this.query = query;
    shown.clear();
    for (Object item : items) {
      if (query == null || String.valueOf(item).toLowerCase(Locale.ROOT)
          .contains(query.toLowerCase(Locale.ROOT))) {
        shown.add(item);
      }
    }
    notifyDataSetChanged();
    (shown.isEmpty() ? onEmpty : onMatch).run();
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    TextView row = new TextView(parent.getContext());
    row.setPadding(16, 16, 16, 16);
    return new RecyclerView.ViewHolder(row) {
    };
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ((TextView) holder.itemView).setText(String.valueOf(shown.get(position)));
  }

  @Override
  public int getItemCount() {
    return shown.size();
  }
}

/*
 * Keeps its own list of items for a list view; setItems replaces them and tells the view to
 * redraw.
 */
package im.getsocial.sdk.min;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list of items; the subclass makes the rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final Context context;
    /**
     * setItems copies into this list, so later changes to the caller's list do not show until
     * setItems is called again.
     */
    private final List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public final void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id can change after setItems.
        return position;
    }

    protected final Context getContext() {
        return context;
    }
}

/*
 * Base RecyclerView adapter that inflates one layout for every item into a ViewHolder and leaves
 * binding to subclasses. onCreateViewHolder and onBindViewHolder route to createHolder and
 * bindHolder, which attach the item to the holder before calling bindItem.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class ViewHolderAdapter<T> extends RecyclerView.Adapter {
    protected List<T> items;
    protected int layoutId;
    protected Context context;

    public ViewHolderAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    /**
     * Swaps the list reference without any notify call to the adapter.
     */
    protected void setItems(List<T> items) {
        this.items = items;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(context, layoutId, parent);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public abstract void bindItem(ViewHolder holder, T t);

    public void bindHolder(ViewHolder holder, int position) {
        // With a null list the item is null, so bindItem must accept null.
        T t = items != null ? items.get(position) : null;
        holder.setData(t);
        bindItem(holder, t);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}

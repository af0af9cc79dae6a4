/*
 * Adapter for a launcher grid of CacheModel entries that keeps its own list and hands that same
 * list to the parent adapter. bindItem fills each cell with a notification badge, icon, name and
 * background. An entry with no cached icon but with a tracking link has its icon fetched through
 * Volley's ImageLoader and stored on the entry. The add, remove, move and replace methods change
 * the list and then send the matching RecyclerView notification. Change callbacks from
 * ItemListener arrive through onItemChanged and are posted to the main thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.miralor.mopen.app.R;
import com.miralor.mopen.app.models.CacheModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LaunchpadAdapter extends ViewHolderAdapter<CacheModel> implements ItemListener {

    private List<CacheModel> items = new ArrayList<CacheModel>();

    public LaunchpadAdapter(Context context, List<CacheModel> items, int layoutId) {
        super(context, items, layoutId);
        // A given list is kept. The parent's list is this one, so getItemCount sees what addItem
        // adds.
        if (items != null) this.items = items;
        super.setItems(this.items);
    }

    public void addItem(CacheModel item) {
        items.add(item);
        // The new entry is always last, so its index is size minus one: adding to four entries
        // notifies position 4.
        notifyItemInserted(items.size() - 1);

    }


    public void removeItem(CacheModel item) {
        // remove matches by equals and does not return the index, so the whole list is refreshed
        // instead.
        if (items.remove(item))
            notifyDataSetChanged();

    }

    @Override
    public void bindItem(ViewHolder holder, CacheModel item) {
        {
            Logger.debug("LaunchpadAdapter", "userId=" + item.getUserId() + ",position=" + holder.getLayoutPosition());
            Logger.debug("NotifyCount", item.getNotifyCount() + "");
            // A count of zero hides the badge but keeps its space in the layout.
            holder.findView(R.id.item_notify_count).setVisibility(item.getNotifyCount() == 0 ? View.INVISIBLE : View.VISIBLE);
            // Counts from 100 up show "99+", so 150 displays "99+" and gets the three-digit
            // background below.
            holder.setText(R.id.item_notify_count, "" + (item.getNotifyCount() < 100 ? item.getNotifyCount() : "99+"));
            // Badge backgrounds follow the digits shown: under 10 (negatives included) one, 10 to
            // 99 two, 100 and up three.
            if (item.getNotifyCount() < 10) {
                holder.setBackgroundRes(R.id.item_notify_count, R.drawable.home_notice_one);
            } else if (item.getNotifyCount() > 9 && item.getNotifyCount() < 100) {
                holder.setBackgroundRes(R.id.item_notify_count, R.drawable.home_notice_two);
            } else if (item.getNotifyCount() > 99) {
                holder.setBackgroundRes(R.id.item_notify_count, R.drawable.home_notice_three);
            }

            // Once a fetched bitmap is stored on the entry, later binds take this branch and make
            // no request.
            if (item.getIcon() != null)
                holder.setImage(R.id.item_app_icon, item.getIcon());
            else if (item.getTracking_link() != null) {
                final ImageView icon = (ImageView) holder.findView(R.id.item_app_icon);
                FeedbackClient.getImageLoader().get(item.getIcon_link(), new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError imageError) {
                        // A cell since rebound to another entry keeps that entry's icon.
                        if (holder.getData() == item) icon.setImageResource(R.drawable.ad_icon_default);
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer imageResult, boolean isImmediate) {
                        // Volley first answers with a null bitmap when the image is not cached, so
                        // the default icon shows until the real response arrives.
                        if (imageResult.getBitmap() != null) {
                            // The bitmap is stored on the entry even if the cell was rebound, so
                            // the next bind of this entry uses it.
                            item.setIcon(new BitmapDrawable(imageResult.getBitmap()));
                            if (holder.getData() == item) icon.setImageDrawable(item.getIcon());
                        } else if (holder.getData() == item) icon.setImageResource(R.drawable.ad_icon_default);

                    }
                });
            }
            holder.setText(R.id.item_app_name, item.getName());
            // A nonzero user id selects the second cell background.
            if (item.getUserId() != 0) {
                holder.itemView.setBackgroundResource(R.drawable.home_app_bg_second);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.home_app_bg);
            }
        }
    }

    public List<CacheModel> getItems() {
        return items;
    }

    /**
     * Returns a new list of entries without a tracking link, so changing it leaves the adapter's
     * list untouched.
     */
    public List<CacheModel> getVisibleItems() {

        List<CacheModel> visibleItems=new ArrayList<>();

        if(items!=null && items.size()>0) {
            for(CacheModel item:items)
                if(item.getTracking_link()==null)
                    visibleItems.add(item);
        }

        return visibleItems;
    }

    public void setItems(List<CacheModel> items) {
        // Clears the old list before swapping in a new one, so anything still holding the old
        // list sees it empty.
        if (this.items != null && this.items != items) this.items.clear();
        this.items = items;
        super.setItems(this.items);
        notifyDataSetChanged();
    }


    public void removeItemAt(int position) {
        // An out-of-range position throws here, before any notification is sent.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        // Adjacent swaps shift the entries in between by one and keep their order: moving 1 to 3
        // in [A,B,C,D] gives [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    public void notifyItemChangedFor(CacheModel item) {

        // The index is taken on the calling thread; only the notification is posted, since
        // RecyclerView must be notified on the main thread.
        final int position = items.indexOf(item);
        if (position < 0) return;

        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(position);
            }
        });

    }

    @Override
    public void onItemChanged(CacheModel item) {
        notifyItemChangedFor(item);
    }
}

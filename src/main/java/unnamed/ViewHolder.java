/*
 * A generic RecyclerView holder that also serves list-style views recycled through convertView,
 * holding one data item and caching child views by id. The constructor stores the holder as the
 * root view's tag, which obtain reads back later to reuse it. The setter methods look up views
 * through findView and return this, so calls can be chained.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder<T> extends RecyclerView.ViewHolder {
    private T data;
    private View rootView;
    private SparseArray<View> views;
    private Context context;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        // obtain relies on this tag. A convertView whose tag was set elsewhere would give a
        // different object or null.
        rootView.setTag(this);
        views = new SparseArray<>();
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public static ViewHolder create(Context context, int layoutId, ViewGroup parent) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public static ViewHolder obtain(Context context, View convertView, int layoutId, ViewGroup parent) {
        if (convertView == null) {
            return create(context, layoutId, parent);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The first lookup of an id searches the view tree and caches the result for later calls. The
     * cast to T is unchecked, so a wrong type only fails where the caller uses the view.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setImageRes(int viewId, int resId) {
        ((ImageView) findView(viewId)).setImageResource(resId);
        return this;
    }

    /**
     * The view must be a TextView for this cast, even though only its background is set.
     */
    public ViewHolder setBackgroundRes(int viewId, int resId) {
        ((TextView) findView(viewId)).setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setImage(int viewId, Drawable drawable) {
        ((ImageView) findView(viewId)).setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        ((CheckBox) findView(viewId)).setChecked(checked);
        return this;
    }
}

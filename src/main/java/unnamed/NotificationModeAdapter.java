/*
 * Shows one row per CacheModel with its icon, its name and its notification block mode, and lets
 * the user change that mode through a popup anchored to the row's mode button. The popup view is
 * inflated once in the constructor, and its three options are wired to this adapter's onClick; the
 * PopupWindow is created on first use and then reused. showBlockModePopup records the row in
 * currentHolder, and onClick passes it to applyBlockMode. That method updates the row icon, the
 * model, BlockModeStore and the virtual notification manager, informs BlockMsgProvider and then
 * clears currentHolder.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.elrozo.virtual.client.ipc.VNotificationManager;
import com.miralor.mopen.app.R;
import com.miralor.mopen.app.models.CacheModel;
import com.miralor.mopen.app.providers.BlockMsgProvider;

import java.util.List;

/**
 * Adapter for the notifition list
 */
public class NotificationModeAdapter extends ViewHolderAdapter<CacheModel> implements View.OnClickListener{

    /**
     * Screen height in pixels, read once and used to decide whether the popup fits below its
     * anchor.
     */
    private int screenHeight = 0;

    public NotificationModeAdapter(Context c, List<CacheModel> data, int itemLayout) {
        super(c, data, itemLayout);
        // The popup view must exist before bindPopupOptions looks up the option views inside it.
        popupView = LayoutInflater.from(c).inflate(R.layout.popu_notify, null);
        screenHeight = ScreenUtils.getScreenHeight(c);
        bindPopupOptions();
    }

    @Override
    public void bindItem(ViewHolder holder, CacheModel data) {
        // newDrawable gives each row its own Drawable instance instead of the model's; apps with
        // user id 1 get a "(2)" suffix on their name.
        holder.setImage(R.id.app_icon, data.getIcon().getConstantState().newDrawable())
                .setText(R.id.app_name,  data.getName()  + (data.getUserId() == 1 ? "(2)" : ""));

        setBlockModeIcon(holder,data.getBlockMode());

        holder.findView(R.id.notifition_mode).setOnClickListener((v)->showBlockModePopup(holder));

    }

    private void setBlockModeIcon(ViewHolder holder,int blockMode){

        // A block mode other than these three leaves the view's current image unchanged, which a
        // recycled row may still carry from an earlier item.
        if(blockMode == BlockMode.NONE){
            holder.setImageRes(R.id.notifition_mode, R.drawable.notifications_icon_first);
        }else if(blockMode == BlockMode.ALL){
            holder.setImageRes(R.id.notifition_mode, R.drawable.notifications_icon_third);
        }else if(blockMode == BlockMode.BADGE){
            holder.setImageRes(R.id.notifition_mode, R.drawable.notifications_icon_second);
        }
    }

    private void showBlockModePopup(ViewHolder holder){
        currentHolder = holder;
        View anchor = holder.findView(R.id.notifition_mode);
        if (popupWindow == null) {
            popupWindow = createPopupWindow();

        } else {
            if (popupWindow.isShowing()) {
                // A popup that is already showing is dismissed first, so it can reopen at the new
                // anchor.
                popupWindow.dismiss();

            }
        }

        int overhang = context.getResources().getDimensionPixelOffset(R.dimen.len_14);
        int[] location = new int[2];
        // location[1] is the anchor's top in window coordinates. With a screen height of 1920, a
        // top of 1600, an anchor height of 100 and a popup height of 348, the 320 px left is less
        // than 448, so the popup opens above.
        anchor.getLocationInWindow(location);
        // open below the anchor if there is room, otherwise above it
        if (screenHeight - location[1] >  (anchor.getHeight()+ popupWindow.getHeight()) ) {

            // The x offset right-aligns the popup with the anchor and then pushes it out by
            // overhang. With an anchor width of 60, a popup width of 300 and an overhang of 20, x
            // is -220, so the popup's right edge lies 20 px past the anchor's. The y offset leaves
            // a 4 px gap.
            popupWindow.showAsDropDown(anchor, anchor.getWidth()-popupWindow.getWidth()+overhang, 4);

        } else {
            // Shifting y up by the anchor's and the popup's heights places it above the anchor instead of below it.
            popupWindow.showAsDropDown(anchor, anchor.getWidth()-popupWindow.getWidth()+overhang, -(anchor.getHeight()+popupWindow.getHeight()+4));
        }

    }
    private ViewHolder currentHolder = null;
    private View noneOption;
    private View badgeOption;
    private View allOption;

    private View popupView = null;
    PopupWindow popupWindow  = null;
    public PopupWindow createPopupWindow() {
        if (popupWindow == null) {
            // Focus and outside touches let a tap outside the popup dismiss it; the empty
            // BitmapDrawable is a background that draws nothing.
            popupWindow = new PopupWindow(popupView,context.getResources().getDimensionPixelSize(R.dimen.len_440), context.getResources().getDimensionPixelSize(R.dimen.len_348));
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(),(Bitmap) null));
        }
        return popupWindow;
    }

    public void bindPopupOptions(){

         noneOption = popupView.findViewById(R.id.notify_none);
         badgeOption = popupView.findViewById(R.id.notify_badge);
         allOption = popupView.findViewById(R.id.notify_all);

        noneOption.setOnClickListener(this);
        badgeOption.setOnClickListener(this);
        allOption.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.notify_all:
                applyBlockMode(currentHolder,BlockMode.ALL);
                break;

            case R.id.notify_badge:
                applyBlockMode(currentHolder,BlockMode.BADGE);
                break;

            case R.id.notify_none:
                applyBlockMode(currentHolder,BlockMode.NONE);
                break;

        }


    }

    /**
     * update the view and data after popup window selection
     * @param holder the view that triggers the popup window
     * @param blockMode the new BlockMode
     */
    public void applyBlockMode(ViewHolder holder, int blockMode){
        // The popup closes even when no row is recorded.
        if(popupWindow != null)
            popupWindow.dismiss();

        if(holder == null)
            return;
        setBlockModeIcon(holder,blockMode);
        // The layout position must still point at the row's item in items; a list changed while
        // the popup is open would update the wrong entry.
        CacheModel data =  items.get(holder.getLayoutPosition());
        data.setBlockMode(blockMode);
        BlockModeStore blockModeStore = BlockModeStore.getInstance();
        blockModeStore.setBlockMode(data.getPkg(),data.getUserId(),data.getBlockMode());
        // ALL clears the stored notification count and cancels the app's notifications; BADGE
        // cancels them but keeps the count; NONE touches neither.
        if(blockMode == BlockMode.ALL){
            data.setNotifyCount(0);
            VNotificationManager.get().cancelAllNotification(data.getPkg(), data.getUserId());
        }
        if(blockMode == BlockMode.BADGE){
            VNotificationManager.get().cancelAllNotification(data.getPkg(), data.getUserId());
        }
        BlockMsgProvider.itemListener.onItemChanged(data);
        // With the row cleared, a later option click without a fresh popup only dismisses.
        currentHolder = null;
    }

}

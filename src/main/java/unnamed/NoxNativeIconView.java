/*
 * Shows the SDK's own native ad as an icon above a one-line title, built in code rather than
 * inflated. bindAd restyles the views from the inherited fields, sets the title, loads the icon
 * from its URL with Picasso, and then wires clicks and impressions through bindClickAndImpression.
 * Clicks are tracked and open the ad link asynchronously; an open failure is passed to the
 * listener on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.nativead.ui.BaseNativeIconView;
import com.talvirio.sdk.ads.nativead.ui.SquareRoundImageView;

public class NoxNativeIconView extends BaseNativeIconView {
    private SquareRoundImageView iconImage;
    private TextView titleText;

    public NoxNativeIconView(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // A vertical, horizontally centred layout stacks the icon over the title.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        iconImage = new SquareRoundImageView(getContext());

        titleText = new TextView(getContext());
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        // The icon fills the width at first; relayoutView narrows it only when iconWidth is
        // positive.
        LayoutParams imageLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageLayoutParams.leftMargin = (int) iconLeftMargin;
        imageLayoutParams.rightMargin = (int) iconRightMargin;
        imageLayoutParams.topMargin = (int) iconTopMargin;
        imageLayoutParams.bottomMargin = (int) iconBottomMargin;

        LayoutParams textLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayoutParams.topMargin = (int) innerViewPadding;

        // Clearing before adding keeps exactly these two children even if init runs again.
        removeAllViews();
        addView(iconImage, imageLayoutParams);
        addView(titleText, textLayoutParams);
    }

    public void bindAd(final NativeAdInfo adRequest, final AdLoadListener listener) {
        relayoutView();
        String titleStr = adRequest.getTitle();
        titleText.setText(titleStr);
        String iconUrl = adRequest.getIconUrl();
        // Picasso loads asynchronously, so the placeholder shows until the image arrives.
        Picasso.with(getContext()).load(iconUrl).placeholder(R.drawable.banner_icon_default).into(iconImage);
        // Passing this view makes the whole view, not just the icon, the click target.
        bindClickAndImpression(this, adRequest, listener);
    }

    /**
     * The click and impression of a view of the SDK's own native ad (this one and the noxmobi
     * feed views): a click opens the ad's link; an impression is counted when the view is shown.
     */
    public static void bindClickAndImpression(final View view, final NativeAdInfo adRequest, final AdLoadListener listener) {
        // The caller's simple class name tags the log lines, for example NoxNativeIconView when
        // called from this class.
        final String tag = view.getClass().getSimpleName();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }

                // Tracking runs on every click, after the listener's onClick and before the link
                // is opened, whether or not the open later succeeds.
                ClickTracker.getInstance().track(adRequest.getPlacementId());
                SdkAppUtils.openAdLinkAsync(view.getContext(), adRequest.getPlacementId(),
                        new ErrorListener() {
                            @Override
                            public void onSuccess() {
                                LogUtils.logError(tag, "openUrl success");
                            }

                            @Override
                            public void onFailure(final int errorCode, final String message) {
                                // The failure is posted to the main looper, so the listener runs
                                // on the UI thread whatever thread reports it; the log line below
                                // runs at once, on the calling thread.
                                new Handler(view.getContext().getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onError(errorCode, message);
                                        }
                                    }
                                });

                                LogUtils.logError(tag, "openUrl failed");
                            }
                        });
            }
        });

        // Checked once, at bind time: an impression counts only if the view is already shown and
        // PlacementManager does not report the placement as native-available, so a view bound
        // while hidden records no impression from this call.
        if (view.isShown() && !PlacementManager.getInstance().isNativeAvailable(adRequest.getPlacementId())) {
            ClickTracker.getInstance().trackImpression(adRequest.getPlacementId());

            if (listener != null) {
                listener.onImpression();
            }

        }
    }

    /**
     * Reuses the layout params set in init, so it must run after init. Margins and padding are
     * truncated to int, the width changes only for a positive iconWidth, and the background
     * applies to this whole view.
     */
    private void relayoutView() {
        LayoutParams iconLayoutParams = (LayoutParams) iconImage.getLayoutParams();
        iconLayoutParams.rightMargin = (int) iconRightMargin;
        iconLayoutParams.topMargin = (int) iconTopMargin;
        iconLayoutParams.leftMargin = (int) iconLeftMargin;
        iconLayoutParams.bottomMargin = (int) iconBottomMargin;
        if (iconWidth > 0) {
            iconLayoutParams.width = (int) iconWidth;
        }
        LogUtils.logError("NoxNativeIconView", "relayoutView====iconWidth:::" + iconWidth);
        iconImage.setLayoutParams(iconLayoutParams);

        LayoutParams textLayoutParams = (LayoutParams) titleText.getLayoutParams();
        textLayoutParams.topMargin = (int) innerViewPadding;
        titleText.setLayoutParams(textLayoutParams);

        setBackgroundColor(backgroundColor);
        titleText.setTextColor(titleColor);
        titleText.setTextSize(titleSize);
    }

    /**
     * Logs each touch, then defers to the default handling, so the click listener set in
     * bindClickAndImpression still fires.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.logError("NoxNativeIconView", "onTouchEvent=====");
        return super.onTouchEvent(event);
    }
}

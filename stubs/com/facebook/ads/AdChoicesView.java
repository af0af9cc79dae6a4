// Stand-in for Audience Network's com.facebook.ads.AdChoicesView: the AdChoices badge of a native ad,
// drawn as a plain square of the ad's AdChoices icon size.
package com.facebook.ads;

import android.content.Context;
import android.widget.ImageView;

public class AdChoicesView extends ImageView {

    /**
     * The expandable flag is ignored here and taps on the badge do nothing, unlike Audience
     * Network's badge, which opens the AdChoices information.
     */
    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
        NativeAdBase.Image icon = nativeAd.getAdChoicesIcon();
        setImageDrawable(nativeAd.solidImage(icon.getWidth(), icon.getHeight()));
        setContentDescription(nativeAd.getAdChoicesText());
    }
}

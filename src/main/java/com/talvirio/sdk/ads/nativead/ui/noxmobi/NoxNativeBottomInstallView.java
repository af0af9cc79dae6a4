package com.talvirio.sdk.ads.nativead.ui.noxmobi;

import android.content.Context;

/**
 * The SDK's own native ad in the bottom install style: main image above the icon, title and
 * description row, as the feed style.
 */
public class NoxNativeBottomInstallView extends NoxNativeFeedView {

    public NoxNativeBottomInstallView(Context context) {
        super(context, true);
    }
}

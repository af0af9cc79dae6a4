package com.talvirio.sdk.ads.nativead.ui.noxmobi;

import android.content.Context;

/**
 * The SDK's own native ad in the simple feed style: icon, title and description in one row.
 */
public class NoxNativeSimpleFeedView extends NoxNativeFeedView {

    public NoxNativeSimpleFeedView(Context context) {
        super(context, false);
    }
}

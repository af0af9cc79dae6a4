/*
 * A RelativeLayout that carries a banner ad size as a plain int; it adds no layout or drawing of
 * its own, and the size is only stored and read back.
 */
package com.talvirio.sdk.ads.banner.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class NoxBannerView extends RelativeLayout {

    private String tag = "NoxBannerView";
    /**
     * Stays -1 until setAdSize is called; any int is stored unchecked and getBannerSize returns it
     * unchanged.
     */
    private int adSize = -1;

    public NoxBannerView(@NonNull Context context) {
        this(context, null);
    }

    public NoxBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoxBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdSize (int size){
        adSize = size;
    }

    public int getBannerSize (){
        return adSize;
    }


}

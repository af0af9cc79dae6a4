/*
 * Receives the loaded native ad sources as a list, or a NativeAdError.
 */
package unnamed;

import java.util.List;

/**
 * Native ad load callbacks
 */
public interface NativeAdLoadListener {
    void onNativeAdLoadSuccess(List<AdSourceInfo> adCache);
    void onNativeAdLoadFailed(NativeAdError adLoadError);
}

/*
 * Sends native ad requests for a NativeAdLoader: each call builds a fresh NativeRequestTask bound
 * to the owner and runs it through ProxyBase.execute with the caller's callback.
 */
package unnamed;

import com.talvirio.sdk.entity.SDKNativeAdResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;

public class NativeManager extends ProxyBase<NativeAdLoader> {

    public NativeManager(NativeAdLoader owner) {
        super(owner);
    }

    public void requestNativeAd(SDKRequestEntity requestEntity, ResultCallback<SDKNativeAdResponseEntity> callback) {
        NativeRequestTask requestTask = NativeRequestTask.create(owner);

        LogUtils.logError("NativeManager", "placements size ---" + requestEntity.getPlacementIds());
        execute(requestTask, requestEntity, callback);
    }
}

/*
 * Receives loaded native ad sources, or a failure without details.
 */
package unnamed;

import java.util.List;

public interface NativeLoadListener {

    void onLoadSuccess(List<AdSourceInfo> sourceInfoList);

    void onLoadFailed();
}

/*
 * Requests the SDK's own native ads for a list of placements and hands the results to a
 * NativeAdLoadListener. loadNativeAds builds a request entity from the optional size, the app's
 * key and token, the request type and the parent's region, then sends it through NativeManager. On
 * success, each returned ad is converted into an AdSourceInfo, stored in PlacementManager by
 * placement id, tagged with source name and type, and reported. On failure, the listener gets an
 * error with code 1 and the response message.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.sdk.entity.SDKNativeAdDataEntity;
import com.talvirio.sdk.entity.SDKNativeAdEntity;
import com.talvirio.sdk.entity.SDKNativeAdImageEntity;
import com.talvirio.sdk.entity.SDKNativeAdResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader extends BaseContext {

    private NativeManager nativeManager;

    /**
     * Read only when the response arrives, so a listener set after the request started still gets
     * the result; while it is null, results are dropped.
     */
    private NativeAdLoadListener listener;

    public NativeAdLoader(BaseContext owner, Context context) {
        super(owner, context);
        nativeManager = new NativeManager(this);
    }

    public void setListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadNativeAds(AdRequestParams adRequest, List<String> placementIds, final int requestType) {
        // Start events go out for every requested placement before the request is built, whatever
        // its outcome.
        AdEventReporter.getInstance().reportAll(placementIds, "start");
        SDKRequestEntity sdkRequestEntity = new SDKRequestEntity();
        // Width and height are sent only for a non-null, non-empty request; otherwise the entity
        // keeps its defaults.
        if (adRequest != null && !adRequest.isEmpty()) {
            sdkRequestEntity.setW(adRequest.getWidth());
            sdkRequestEntity.setH(adRequest.getHeight());
        }

        // type 4 is sent to the server as type 2
        int reType = requestType == 4 ? 2 : requestType;
        sdkRequestEntity.initRequestEntity(context, getAppEntity().getAppkey(), placementIds, getAppEntity().getToken(), reType);
        sdkRequestEntity.setGeo(parent.getRegion());

        nativeManager.requestNativeAd(sdkRequestEntity, new ResultCallback<SDKNativeAdResponseEntity>() {

            @Override
            public void onSuccess(ListResult<SDKNativeAdResponseEntity> result) {
                // Only the first response entity is used; a null entity or ad list reaches the
                // listener as an empty list, not as a failure.
                List<AdSourceInfo> resultList = convertResponse(result.first());
                List<AdSourceInfo> nativeSourceList = new ArrayList<AdSourceInfo>();
                if (resultList != null) {
                    for (AdSourceInfo info : resultList) {
                        info.setSourceName("Noxmobi");
                        // The caller's type is kept here, so a request of type 4 yields sources of
                        // type 4 even though the server was asked for type 2.
                        info.setSourceType(requestType);
                        nativeSourceList.add(info);

                        // One success event per returned ad, so a placement that got no ad gets no
                        // success event.
                        AdEventReporter.getInstance().reportRequestResult(info.getPlacementId(), "success");
                    }
                }

                if (listener != null) {
                    listener.onNativeAdLoadSuccess(nativeSourceList);
                }
            }

            @Override
            public void onFailure(ListResult<SDKNativeAdResponseEntity> result) {
                NativeAdError error = new NativeAdError();
                error.setCode(1);
                error.setMessage(result.getMessage());
                if (listener != null) {
                    listener.onNativeAdLoadFailed(error);
                }
            }
        });

    }

    /**
     * Returns null when the response or its ad list is missing. Every built ad gets the response's
     * bid request id and needRefresh false, and is registered in PlacementManager under its
     * placement id before being returned.
     */
    private List<AdSourceInfo> convertResponse(SDKNativeAdResponseEntity responseEntity) {
        if (responseEntity == null) {
            return null;
        }

        List<SDKNativeAdEntity> nativeAds = responseEntity.getNativeAds();
        if (nativeAds == null) {
            return null;
        }

        List<AdSourceInfo> resultList = new ArrayList<>();
        for (SDKNativeAdEntity nativeAd : nativeAds) {
            AdSourceInfo adSource = buildNativeAd(nativeAd);
            if (adSource != null) {
                adSource.setBidRequestId(responseEntity.getBidRequestId());
                adSource.setNeedRefresh(false);

                resultList.add(adSource);
                PlacementManager.getInstance().putNativeAdapter(adSource.getPlacementId(), adSource);
            }
        }
        return resultList;
    }

    /**
     * Copies the plain fields one to one, then fills icon and image URLs from the image list and
     * description and call to action from the data list.
     */
    private AdSourceInfo buildNativeAd(SDKNativeAdEntity adEntity) {
        AdSourceInfo adOne = new AdSourceInfo();
        adOne.setPlacementId(adEntity.getPlacementId());
        adOne.setTitle(adEntity.getTitle());
        adOne.setClickTrackers(adEntity.getClicktrackers());
        adOne.setImpTrackers(adEntity.getImptrackers());
        adOne.setLinkUrl(adEntity.getLinkUrl());
        adOne.setAdType(adEntity.getAdType());
        adOne.setImpId(adEntity.getImpid());
        fillImages(adOne, adEntity.getImgs());
        fillDataEntities(adOne, adEntity.getDatas());
        return adOne;

    }

    private void fillDataEntities(AdSourceInfo adOne, ArrayList<SDKNativeAdDataEntity> dataEntities) {
        if (dataEntities == null || dataEntities.size() == 0) {
            return;
        }
        for (int index = 0; index < dataEntities.size(); index++) {
            fillDataEntity(adOne, dataEntities.get(index));
        }
    }

    private void fillDataEntity(AdSourceInfo adOne, SDKNativeAdDataEntity dataEntity) {
        // Type 2 sets the description and type 3 the call to action; other types are ignored, and
        // a later entry of the same type overwrites an earlier one.
        switch (dataEntity.getType()) {
            case 2:
                adOne.setDescription(dataEntity.getValue());
                break;
            case 3:
                adOne.setCallToAction(dataEntity.getValue());
                break;
        }
    }

    /**
     * Image type 1 fills the icon URL, and only the first such image counts, since later ones find
     * the URL already set; every other type goes to the image list in order. For example, types
     * [1, 0, 1, 3] give the first URL as the icon and the second and fourth as images. A null or
     * empty list leaves both unset.
     */
    private void fillImages(AdSourceInfo adOne, ArrayList<SDKNativeAdImageEntity> imgs) {
        if (imgs == null || imgs.size() == 0) return;
        ArrayList<String> imgsUrl = new ArrayList<String>();
        LogUtils.logError("NativeContext", "fillImgsInfo");
        for (int index = 0; index < imgs.size(); index++) {
            SDKNativeAdImageEntity image = imgs.get(index);
            LogUtils.logError("NativeContext", "fillImgsInfo----w:"+image.getW()+"---H:"+image.getH());
            if (image.getType()==1) {
                LogUtils.logError("NativeContext", "fillImgsInfo---equal");
                if (TextUtils.isEmpty(adOne.getIconUrl())) {
                    LogUtils.logError("NativeContext", "fillImgsInfo---fillIcon");
                    adOne.setIconUrl(image.getUrl());
                }
            } else {
                LogUtils.logError("NativeContext", "fillImgsInfo----fillimg");
                imgsUrl.add(image.getUrl());
            }
        }
        adOne.setImageUrls(imgsUrl);
    }
}

/*
 * Keeps the per-placement state of the SDK. setConfig takes the placements from the configuration
 * and sorts them by ad type into video, interstitial, native and banner lists, adding each id only
 * once. The rest of the class stores, per placement id, the adapters and network native ads chosen
 * at runtime, availability flags and load states. It also keeps delayed load retries, banner
 * refresh tasks and listeners, and frequency-capping values held in preferences. Lookups by id
 * return null when nothing is stored.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SSPConfigurationEntity;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告位id管理
 * <p>
 */

public class PlacementManager {

    /**
     * Created on the first scheduleLoadRetry call with new Handler(), so it is bound to the looper
     * of the thread making that call, and that thread needs one.
     */
    private Handler handler;
    /**
     * Created on the first getInstance call and shared afterwards.
     */
    public static PlacementManager instance;
    /**
     * Replaced whole on each setConfig and may be null; getPlacement, findPlacementId,
     * refreshCappingAll and separatePlacements all check for that.
     */
    private List<PlacementEntity> allPlacements = new ArrayList<>();

    /**
     * The per-type lists are filled by separatePlacements and never cleared. After a new config,
     * an id already present keeps the entity object from the first config that had it.
     */
    private List<PlacementEntity> interstitialPlacements = new ArrayList<>();
    private List<PlacementEntity> bannerPlacements = new ArrayList<>();
    private List<PlacementEntity> nativePlacements = new ArrayList<>();
    private List<PlacementEntity> rewardedVideoPlacements = new ArrayList<>();

    /**
     * Nothing reads or writes this list.
     */
    private List<PlacementEntity> pendingPlacements = new ArrayList<>();

    //插屏openItem
    private Map<String, AdAdapter> adapterMap = new HashMap<>();
    //原生广告的展示
    private Map<String, AdSourceInfo> nativeAdapterMap = new HashMap<>();


    //激励视频的OpenItem 本地广告adp
    private Map<String, AdAdapter> rewardedAdapterMap = new HashMap<>();

    /**
     * Network native ads kept per placement id; a put replaces the earlier ad stored for that id.
     */
    private Map<String, NativeAppInstallAd> nativeAppInstallAds = new HashMap<>();
    private Map<String, com.facebook.ads.NativeAd> nativeAds = new HashMap<>();
    private Map<String, com.facebook.ads.NativeBannerAd> nativeBannerAds = new HashMap<>();

    /**
     * Written by the synchronized putBannerAdapter, while reads are not synchronized.
     */
    private Map<String, BannerAdapter> bannerAdapterMap = new HashMap<>();

    /**
     * Holds the latest delayed load task per placement id, for use by cancelLoadRetry.
     */
    private Map<String, Runnable> loadRetryTasks = new HashMap<>();

    /**
     * One Handler per banner placement that has a pending refresh, created on the thread that
     * starts it and removed together with the task by stopBannerRefresh.
     */
    private Map<String, Handler> refreshHandlers = new HashMap<>();
    private Map<String, Runnable> refreshTasks = new HashMap<>();
    /**
     * Target of each banner refresh; the refresh task looks it up only when it fires.
     */
    private Map<String, BannerListener> bannerListeners = new HashMap<>();

    public static PlacementManager getInstance() {
        if (instance == null) {
            instance = new PlacementManager();
        }

        return instance;
    }

    public void setConfig(SSPConfigurationEntity config) {
        // A null config, or one without placements, leaves this null; there is then nothing to
        // sort and no placement to find.
        allPlacements = extractPlacements(config);
        // Sorting uses the list just stored. Ids already in a typed list are skipped, so calling
        // setConfig again adds only new placements.
        separatePlacements();
    }

    public List<PlacementEntity> extractPlacements(SSPConfigurationEntity config) {
        return config == null ? null : config.getPlacements();
    }

    public List<PlacementEntity> getAllPlacements() {
        return allPlacements;
    }

    /**
     * Returns null when setConfig left the list null or no placement matches.
     */
    public PlacementEntity getPlacement(String placementId) {
        if (allPlacements == null) {
            return null;
        }
        // A linear scan in which the first entity with an equal id wins.
        for (PlacementEntity item : allPlacements) {
            if (item.getPlacementId().equals(placementId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * -1 when the placement is unknown, otherwise the configured ad type.
     */
    public int getAdType(String placementId) {
        PlacementEntity p = getPlacement(placementId);
        if (p == null) {
            return -1;
        } else {
            return p.getAdType();
        }
    }

    private void separatePlacements() {
        if (allPlacements == null) {
            return;
        }
        // Type 1 goes to the video list, 3 to interstitial, 2 to native and 4 to banner; any other
        // type is left out of all four lists.
        for (PlacementEntity item : allPlacements) {
            switch (item.getAdType()) {
                case 1:
                    LogUtils.logError("AdPlacementManager", "separatePlacements---type:" + item.getAdType() + "---placementId:" + item.getPlacementId());
                    addVideoPlacement(item);
                    break;
                case 3:
                    LogUtils.logError("AdPlacementManager", "separatePlacements---type:" + item.getAdType() + "---placementId:" + item.getPlacementId());
                    addInterstitialPlacement(item);
                    break;
                case 2:
                    LogUtils.logError("AdPlacementManager", "separatePlacements---type:" + item.getAdType() + "---placementId:" + item.getPlacementId());
                    addNativePlacement(item);
                    break;
                case 4:
                    LogUtils.logError("AdPlacementManager", "separatePlacements---type:" + item.getAdType() + "---placementId:" + item.getPlacementId());
                    addBannerPlacement(item);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 本地广告Adp的处理
     */
    public void addVideoPlacement(PlacementEntity placementEntity) {
        if (placementEntity == null) {
            return;
        }
        // Skips an id that is already listed, so a repeated setConfig keeps the earlier entity and
        // its state.
        if (rewardedVideoPlacements.stream().anyMatch(p -> TextUtils.equals(p.getPlacementId(), placementEntity.getPlacementId()))) {
            return;
        }
        // New video placements start at state 0; resetPlacementState later sets them to 1.
        placementEntity.setState(0);
        rewardedVideoPlacements.add(placementEntity);
    }

    /**
     * 本地Adp的填充
     * param placementId
     * param adp
     */
    public void putRewardedAdapter(String placementId, AdAdapter openItem) {
        // Replaces any adapter stored earlier for the id.
        rewardedAdapterMap.put(placementId, openItem);
    }

    public AdAdapter getRewardedAdapter(String placementId) {
        if (!rewardedAdapterMap.containsKey(placementId)) {
            return null;
        }
        return rewardedAdapterMap.get(placementId);
    }

    /**
     * 插屏广告的
     * param placementEntity
     */
    public void addInterstitialPlacement(PlacementEntity placementEntity) {
        if (placementEntity == null) {
            return;
        }
        // Follows the same one-per-id rule as the video list, and interstitials also start at
        // state 0.
        if (interstitialPlacements.stream().anyMatch(p -> TextUtils.equals(p.getPlacementId(), placementEntity.getPlacementId()))) {
            return;
        }
        placementEntity.setState(0);
        interstitialPlacements.add(placementEntity);
    }


    public void putInterstitialAdapter(String placementId, AdAdapter adapter) {
        adapterMap.put(placementId, adapter);
    }

    public AdAdapter getInterstitialAdapter(String placementId) {
        if (!adapterMap.containsKey(placementId)) {
            return null;
        }
        return adapterMap.get(placementId);
    }

    //banner
    public void addBannerPlacement(PlacementEntity placementEntity) {
        if (placementEntity == null) {
            return;
        }
        // Banner placements get no state; only the duplicate-id check applies.
        if (bannerPlacements.stream().anyMatch(p -> TextUtils.equals(p.getPlacementId(), placementEntity.getPlacementId()))) {
            return;
        }
        bannerPlacements.add(placementEntity);
    }

    //运行时确定展示的原生广告Adp
    public void putNativeAdapter(String placementId, AdSourceInfo adapterInfo) {
        nativeAdapterMap.put(placementId, adapterInfo);
    }

    public AdSourceInfo getNativeAdapter(String placementId) {
        if (!nativeAdapterMap.containsKey(placementId)) {
            return null;
        }
        return nativeAdapterMap.get(placementId);
    }

    /**
     * Changes the stored AdSourceInfo in place, and the put that follows stores the same object
     * again. Nothing happens when no info is stored for the id.
     */
    public void setNativeAvailable(String placementId, boolean isAvailable) {
        AdSourceInfo info = getNativeAdapter(placementId);
        if (info == null) {
            return;
        }
        info.setAvailable(isAvailable);
        putNativeAdapter(placementId, info);
    }

    /**
     * False both when no info is stored and when the info is marked unavailable.
     */
    public boolean isNativeAvailable(String placementId) {

        AdSourceInfo data = getNativeAdapter(placementId);
        return data != null && data.isAvailable();
    }


    public void putNativeAppInstallAd(String placementId, NativeAppInstallAd ad) {
        nativeAppInstallAds.put(placementId, ad);
    }

    public NativeAppInstallAd getNativeAppInstallAd(String placementId) {
        if (!nativeAppInstallAds.containsKey(placementId)) {
            return null;
        }
        return nativeAppInstallAds.get(placementId);
    }

    public void putNativeAd(String placementId, com.facebook.ads.NativeAd ad) {
        nativeAds.put(placementId, ad);
    }

    public com.facebook.ads.NativeAd getNativeAd(String placementId) {
        if (!nativeAds.containsKey(placementId)) {
            return null;
        }
        return nativeAds.get(placementId);
    }

    public void putNativeBannerAd(String placementId, com.facebook.ads.NativeBannerAd ad) {
        nativeBannerAds.put(placementId, ad);
    }

    public com.facebook.ads.NativeBannerAd getNativeBannerAd(String placementId) {
        if (!nativeBannerAds.containsKey(placementId)) {
            return null;
        }
        return nativeBannerAds.get(placementId);
    }


    public void addNativePlacement(PlacementEntity placementEntity) {
        if (placementEntity == null) {
            return;
        }
        if (nativePlacements.stream().anyMatch(p -> TextUtils.equals(p.getPlacementId(), placementEntity.getPlacementId()))) {
            return;
        }
        nativePlacements.add(placementEntity);
    }

    /**
     * 获取原生广告位id
     * @return
     */
    public List<String> getNativePlacementIds() {
        // Ids come in the order they were first added. InitContext copies them into the app entity
        // after each config load.
        List<String> placementIds = new ArrayList<>();
        for (PlacementEntity item : nativePlacements) {
            placementIds.add(item.getPlacementId());
        }
        return placementIds;
    }

    public synchronized void putBannerAdapter(String placementId, BannerAdapter adapter) {
        bannerAdapterMap.put(placementId, adapter);
    }

    public BannerAdapter getBannerAdapter(String placementId) {
        if (!bannerAdapterMap.containsKey(placementId)) {
            return null;
        }
        return bannerAdapterMap.get(placementId);
    }

    public boolean isBannerAvailable(String placementId) {
        BannerAdapter adp = getBannerAdapter(placementId);
        return adp != null && adp.isAvailable();
    }

    public void setBannerAvailable(String placementId, boolean isAvailable) {
        BannerAdapter adp = getBannerAdapter(placementId);
        if (adp == null) {
            return;
        }
        // Works like setNativeAvailable, but the store goes through the synchronized
        // putBannerAdapter.
        adp.setAvailable(isAvailable);
        putBannerAdapter(placementId, adp);
    }


    /**
     * Looks up the placement that uses a network's ad source and source id. Placements and their
     * units are scanned in order, and the first unit that matches both wins.
     */
    public String findPlacementId(String adSourceKey, String sourceId) {
        List<PlacementEntity> placements = getAllPlacements();
        if (placements == null) {
            return null;
        }
        for (PlacementEntity item : placements) {
            // A null placement ends the search with null, even if a later placement would match; a
            // null unit does the same below.
            if (item == null) {
                return null;
            }
            List<AdUnitEntity> adUnits = item.getAdUnits();
            for (AdUnitEntity adUnit : adUnits) {
                if (adUnit == null) {
                    return null;
                }
                String adSource = adUnit.getAdSource();
                String itemSourceId = adUnit.getSourceId();
                // Units with a missing source or source id are passed over. A null adSourceKey or
                // sourceId argument passes over every unit, so the result is null.
                if (adSource == null
                        || itemSourceId == null
                        || adSourceKey == null
                        || sourceId == null) {
                    continue;
                }
                if (adSourceKey.equals(adSource) && sourceId.equals(itemSourceId)) {
                    return item.getPlacementId();
                }
            }
        }
        return null;
    }

    /**
     * Returns the last matching unit when several share the ad source; a unit with a null source
     * is skipped.
     */
    public String findSourceId(String placementId, String adSourceKey) {
        PlacementEntity placement = getPlacement(placementId);
        if (placement == null) {
            return null;
        }
        String sourceId = null;
        List<AdUnitEntity> adUnits = placement.getAdUnits();
        // The loop runs over all units without stopping, which is why the last match wins.
        for (AdUnitEntity adUnit : adUnits) {
            if (adSourceKey.equals(adUnit.getAdSource())) {
                sourceId = adUnit.getSourceId();
            }
        }
        return sourceId;
    }

    public void setInterstitialState(String placementId, Integer state) {
        if (interstitialPlacements == null) {
            return;
        }
        // Updates every listed entity with the id; the duplicate check on adding means there is at
        // most one.
        for (PlacementEntity item : interstitialPlacements) {
            if (item.getPlacementId().equals(placementId)) {
                item.setState(state);
            }
        }
    }

    public void setVideoState(String placementId, Integer state) {
        if (rewardedVideoPlacements == null) {
            return;
        }
        // Same update as setInterstitialState, applied to the video list.
        for (PlacementEntity item : rewardedVideoPlacements) {
            if (item.getPlacementId().equals(placementId)) {
                item.setState(state);
            }
        }

    }

    /**
     * @param placementId 广告位Id
     * @param adSource 广告商的简称
     */
    public void resetPlacementState(String placementId, String adSource) {
        // Uses AdapterManager's filtered units, so only sources that are configured networks
        // count; the result is null when the placement is unknown.
        List<AdUnitEntity> adUnits = AdapterManager.getInstance().getAdUnits(placementId);
        if (adUnits == null) {
            return;
        }
        for (AdUnitEntity adUnit : adUnits) {
            // Units that lack a source or a source id never mark the placement.
            if (TextUtils.isEmpty(adUnit.getAdSource()) || TextUtils.isEmpty(adUnit.getSourceId())) {
                continue;
            }
            // An empty adSource argument matches nothing, so every state stays unchanged.
            if (TextUtils.isEmpty(adSource) || !adUnit.getAdSource().equals(adSource)) {
                continue;
            }
            PlacementEntity placementEntity = getPlacement(placementId);

            if (placementEntity == null) {
                continue;
            }
            /**
             * 状态
             * 一个广告位 可以接几家广告平台的广告
             * 如果有一家广告平台可用，这个广告号位的状态就是可用的
             *
             */
            if (placementEntity.getAdType() == 3) {
                // Type 3 sets the interstitial entry and type 1 the video entry to state 1; other
                // types change nothing. Several matching units only set the same state again.
                setInterstitialState(placementId, 1);
            } else if (placementEntity.getAdType() == 1) {
                setVideoState(placementId, 1);
            }


        }
    }

    public void scheduleLoadRetry(final String placementId) {
        LogUtils.logError("AdPlacementManager", "loadAdRetry-----placementId:" + placementId);

        if (handler == null) {
            handler = new Handler();
        }
        // After 30 seconds, the rewarded context from ServiceLocator loads the placement again
        // with both flags true.
        final Runnable loadRunnable = new Runnable() {
            @Override
            public void run() {
                RewardedContext rewardedContext = (RewardedContext) ServiceLocator.get("aiad_rewarded_context");
                rewardedContext.load(placementId, true, true);
            }
        };
        handler.postDelayed(loadRunnable, 30 * 1000);

        // The map keeps only the newest task per id. cancelLoadRetry removes that task from the
        // handler and leaves the map entry in place.
        loadRetryTasks.put(placementId, loadRunnable);
    }

    public void cancelLoadRetry(String placementId) {
        Runnable task = loadRetryTasks.get(placementId);
        // There is nothing to cancel when no retry was ever scheduled, or none for this id.
        if (handler != null && task != null) {
            handler.removeCallbacks(task);
        }
    }

    /**
     * Counts one show against the placement's cap when capping is on for it. A call at count 0
     * stores the current time as the start of the window and writes 1. The next call writes 2 and
     * leaves the start time as it was. Nothing here resets the count.
     */
    public void updateCapping(Context context, String placementId) {

        if (!PrefsUtils.getBoolean(context, "support_capping_" + placementId, false)) {
            return;
        }

        int freq = PrefsUtils.getInt(context, "capping_frequency_" + placementId, 0);
        if (freq == 0) {
            PrefsUtils.putLong(context, "capping_start_time_" + placementId, System.currentTimeMillis());
        }
        freq += 1;
        PrefsUtils.putInt(context, "capping_frequency_" + placementId, freq);
    }

    /**
     * 刷新所有广告位id的capping
     * @param context
     */
    public void refreshCappingAll(Context context) {

        // Called from InitContext after each config load, so the preference values follow the
        // latest frequencies.
        if (allPlacements == null || allPlacements.size() == 0) {
            return;
        }
        for (PlacementEntity entity : allPlacements) {
            refreshCapping(context, entity);
        }
    }

    public void refreshCapping(Context context, PlacementEntity placementEntity) {
        if (placementEntity == null) {
            return;
        }

        String placementId = placementEntity.getPlacementId();

        // For example, "3/60" stores max frequency 3 and continue time 60.
        String cappingStr = placementEntity.getFrequency();

        boolean supportCapping;
        // A null or empty frequency turns capping off. The earlier max and time values stay in
        // preferences, but updateCapping ignores them while the flag is false.
        if (TextUtils.isEmpty(cappingStr)) {
            supportCapping = false;
        } else {
            supportCapping = true;
        }

        PrefsUtils.putBoolean(context, "support_capping_" + placementId, supportCapping);
        if (!supportCapping) {
            return;
        }
        // frequency format: maxCount/duration
        String[] strs = cappingStr.split("/");
        // A value without "/" throws ArrayIndexOutOfBoundsException on strs[1], and a non-numeric
        // part throws NumberFormatException. Neither is caught here, so refreshCappingAll stops at
        // that placement.
        int maxFreq = Integer.parseInt(strs[0]);
        int restTime = Integer.parseInt(strs[1]);
        PrefsUtils.putInt(context, "capping_max_frequency_" + placementId, maxFreq);
        PrefsUtils.putInt(context, "capping_continue_time_" + placementId, restTime);
    }

    /**
     * Returns 60 for unknown or non-banner placements and for banners configured with 0; otherwise
     * the configured value, so 30 stays 30. The unit is seconds, since startBannerRefresh
     * multiplies it by 1000.
     */
    public int getBannerRefreshInterval(String placementId) {
        int refreshInterval = 60;
        PlacementEntity placement = getPlacement(placementId);
        if (placement == null || placement.getAdType() != 4) {
            return refreshInterval;
        }

        refreshInterval = placement.getBannerRefreshFrequency();
        if (refreshInterval == 0) {
            refreshInterval = 60;
        }
        return refreshInterval;
    }

    public synchronized void startBannerRefresh(final String placementId) {
        final int refreshInterval = getBannerRefreshInterval(placementId);
        // A configured -1 turns refresh off for the placement.
        if (refreshInterval == -1) {
            return;
        }

        Handler handler = refreshHandlers.get(placementId);
        if (handler == null) {
            // new Handler() binds to the calling thread's looper, so later refreshes for this id
            // run on the thread of the first start.
            handler = new Handler();
            refreshHandlers.put(placementId, handler);
        }

        final Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // The task runs once and does not repost itself; the next refresh needs another
                // startBannerRefresh call.
                getBannerListener(placementId).onRefresh();
            }
        };

        // Replaces any earlier task, which is taken off the handler first, so one refresh at
        // most is pending per id and stopBannerRefresh stops it.
        Runnable earlierTask = refreshTasks.put(placementId, refreshRunnable);
        if (earlierTask != null) {
            handler.removeCallbacks(earlierTask);
        }
        // The 1000L makes the product a long, so 30 gives 30000 ms.
        handler.postDelayed(refreshRunnable, refreshInterval * 1000L);
    }


    /**
     * Needs both a handler and a task to be stored. Removing both entries means the next start
     * creates a fresh handler.
     */
    public synchronized void stopBannerRefresh(String placementId) {
        Runnable refreshRunnable = refreshTasks.get(placementId);
        Handler handler = refreshHandlers.get(placementId);
        if (handler == null || refreshRunnable == null) {
            return;
        }
        handler.removeCallbacks(refreshRunnable);
        refreshTasks.remove(placementId);
        refreshHandlers.remove(placementId);
    }


    /**
     * A later put for the same id replaces the listener.
     */
    public void putBannerListener(String placementId, BannerListener listener) {
        bannerListeners.put(placementId, listener);
    }

    public BannerListener getBannerListener(String placementId) {
        if (!bannerListeners.containsKey(placementId)) {
            return null;
        }
        return bannerListeners.get(placementId);
    }
}

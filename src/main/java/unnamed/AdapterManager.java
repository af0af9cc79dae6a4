/*
 * Loads and keeps one adapter object per ad network named in the controller configuration.
 * initAdapters walks the configured networks, and getAdapter resolves each network's ad source
 * name. It first looks in the stored list and otherwise builds an adapter by reflection; only
 * initAdapter adds that adapter to the list and initializes it. getAdUnits narrows a placement's
 * units to those whose source is a configured network. resetAdapters and the availability checks
 * then go over the adapters this class resolves or stores.
 */
package unnamed;

import com.talvirio.sdk.entity.AdNetWorkEntity;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告平台Adapter管理类
 *
 */

public class AdapterManager {

    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    public static AdapterManager instance;

    private BaseContext baseContext;
    //存储配置好的渠道
    private List<AbstractAdapter> adapters = new ArrayList<>();

    public static AdapterManager getInstance() {
        if (instance == null) {
            instance = new AdapterManager();
        }
        return instance;
    }

    /**
     * Keeps the context for later adapter init calls. With no config, or an empty network list,
     * nothing is initialized. InitContext calls this after setConfig, which is what makes the
     * network list readable here.
     */
    public void initAdapters(BaseContext baseContext, AvailableListener availableListener) {
        this.baseContext = baseContext;
        List<AdNetWorkEntity> adNetworks = ControllerConfigManager.getInstance().getAdNetworks();

        if (adNetworks == null || adNetworks.size() == 0) {
            return;
        }
        for (AdNetWorkEntity item : adNetworks) {
            initAdapter(item, availableListener);
        }
    }

    private void initAdapter(AdNetWorkEntity adNetwork, AvailableListener availableListener) {
        AbstractAdapter adapter = getAdapter(adNetwork.getAdSource());
        // An adapter found in the stored list is already in it. So a network that repeats an
        // earlier ad source neither adds a second entry nor initializes the adapter again, and the
        // same holds when init runs again on a config refresh.
        if (adapter != null && !adapters.contains(adapter)) {
            adapters.add(adapter);
            adapter.init(baseContext, adNetwork, availableListener);
        }

    }

    public AbstractAdapter getAdapter(String adapterName) {
        AbstractAdapter adapter = findLoadedAdapter(adapterName);
        if (adapter != null) {
            return adapter;
        }
        try {
            try {
                // For ad source "Foo" this loads class foo.FooAdapter under the adapters package
                // and calls its static setupAdapter(String) with "Foo". The result is returned but
                // not stored here.
                Class<?> clazz = Class.forName("com.talvirio.sdk.ads.adapters." + adapterName.toLowerCase()
                        + "." + adapterName + "Adapter");
                Method method = clazz.getMethod("setupAdapter", String.class);
                return (AbstractAdapter) method.invoke(clazz, adapterName);
            } catch (Exception e) {
                // A missing class or method, or a failure inside setupAdapter, is reported and
                // yields null, since adapter is still null at this point.
                ExceptionReporter.report(e);
                return adapter;
            }
        } catch (Throwable e) {
        }
        return adapter;
    }

    /**
     * Matches by exact adapter name, and the first match wins; null when nothing matches.
     */
    private AbstractAdapter findLoadedAdapter(String adapterName) {
        if (adapters != null) {
            for (AbstractAdapter item : adapters) {
                if (item.getAdapterName().equals(adapterName)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * For every unit of the placement, resolves its adapter and asks it to reset that placement's
     * state. Units whose adapter cannot be resolved are skipped.
     */
    public void resetAdapters(String placementId) {
        List<AdUnitEntity> adUnits = getAdUnits(placementId);

        for (int i = 0; i < adUnits.size(); i++) {
            AbstractAdapter adAdapter = AdapterManager.getInstance().getAdapter(adUnits.get(i).getAdSource());
            if (adAdapter != null) {
                adAdapter.resetPlacementState(placementId);
            }
        }
    }

    /**
     * Null when the placement is unknown; otherwise only the units whose source is a configured
     * network.
     */
    public List<AdUnitEntity> getAdUnits(String placementId) {
        PlacementManager placementManager = PlacementManager.getInstance();

        PlacementEntity placementEntity = placementManager.getPlacement(placementId);

        List<AdUnitEntity> allAdUnits = null;
        if (placementEntity != null) {
            allAdUnits = placementEntity.getAdUnits();
            allAdUnits = filterAdUnits(allAdUnits);
        }
        return allAdUnits;
    }

    /**
     * The output follows network order, not unit order, and a unit is added once for each network
     * with its source. Example: networks [A, B] and units [B1, A1, C1] give [A1, B1], and C1 is
     * dropped. With no config the list comes back unfiltered.
     */
    private List<AdUnitEntity> filterAdUnits(List<AdUnitEntity> adUnits) {
        List<AdNetWorkEntity> adNetworkDatas = ControllerConfigManager.getInstance().getAdNetworks();
        if (adNetworkDatas == null) {
            return adUnits;
        }
        List<AdUnitEntity> list = new ArrayList<>();

        for (int i = 0; i < adNetworkDatas.size(); i++) {
            String adSource = adNetworkDatas.get(i).getAdSource();

            for (int j = 0; j < adUnits.size(); j++) {
                if (adSource.equals(adUnits.get(j).getAdSource())) {
                    list.add(adUnits.get(j));
                }
            }
        }
        return list;
    }

    /**
     * True as soon as any stored adapter reports a rewarded video available for the placement;
     * false when no adapter is stored.
     */
    public boolean isRewardedVideoReady(String placementId) {
        if (adapters != null) {
            for (AbstractAdapter item : adapters) {
                if (item.isRewardedVideoAvailable(placementId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Asks each stored adapter isRewardedVideoAvailable and returns true on the first yes.
     * InitContext uses this for placements of type 1 and isRewardedVideoReady for type 3.
     */
    public boolean isVideoAvailable(String placementId) {
        if (adapters != null) {
            for (AbstractAdapter item : adapters) {
                if (item.isRewardedVideoAvailable(placementId)) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Holds the configuration last received from the server and passes it on to PlacementManager, so
 * both read the same object. The ad network list, the controller URL and the controller version
 * are all read from it. refreshRunnable, once posted, reloads the configuration every minute
 * through the init context taken from ServiceLocator.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talvirio.sdk.entity.AdNetWorkEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SSPConfigurationEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 控制器配置信息管理
 * <p>
 */

public class ControllerConfigManager {

    private static ControllerConfigManager instance;

    private SSPConfigurationEntity config;
    List<PlacementEntity> placements = new ArrayList<>();

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs init again every 60 seconds once posted on the main thread's handler.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            InitContext initContext = (InitContext) ServiceLocator.get("aiad_init_context");
            initContext.init(null);
            // Reposting itself after init returns keeps the cycle going. init(null) passes no
            // callback, so each result only updates shared state.
            handler.postDelayed(this, 60 * 1000);
        }
    };

    public static ControllerConfigManager getInstance() {
        if (instance == null) {
            instance = new ControllerConfigManager();
        }
        return instance;
    }

    /**
     * Must run before any read of placements, since PlacementManager sorts them into per-type
     * lists here.
     */
    public void setConfig(SSPConfigurationEntity config) {
        this.config = config;
        PlacementManager.getInstance().setConfig(config);
    }

    public List<AdNetWorkEntity> getAdNetworks() {
        return config == null ? null : config.getAdNetWorks();
    }

    public String getControllerUrl() {
        List<AdNetWorkEntity> adNetworks = getAdNetworks();
        if (adNetworks == null) {
            return null;
        }

        // only the first ad network is consulted
        Iterator<AdNetWorkEntity> iterator = adNetworks.iterator();
        // Returns null when the list is empty or when the first network has no controller URL,
        // even if a later one has one.
        if (iterator.hasNext()) {
            AdNetWorkEntity item = iterator.next();
            if (item.getControllerUrl() != null) {
                return item.getControllerUrl();
            }
        }
        return null;
    }

    public String getControllerVersion() {
        String controllerUrl = getControllerUrl();

        String version = null;
        if (TextUtils.isEmpty(controllerUrl)) {
            version = null;
        } else {
            // Takes everything after "?ver=". For "a/b?ver=7" the index of "?ver=" is 3, plus 5
            // gives 8, so the result is "7".
            version = controllerUrl.substring(controllerUrl.indexOf("?ver=") + "?ver=".length());
        }
        return version;
    }
}

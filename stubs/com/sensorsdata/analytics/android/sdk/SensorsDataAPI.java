// Stand-in for the SensorsData Android SDK's com.sensorsdata.analytics.android.sdk.SensorsDataAPI:
// only the two members SALog reads, the static log switch and the instance's debug mode. Nothing
// in the app turns either on, so both stay off.
package com.sensorsdata.analytics.android.sdk;

public class SensorsDataAPI {

    static boolean ENABLE_LOG = false;

    private boolean debugMode;

    public boolean isDebugMode() {
        return debugMode;
    }
}

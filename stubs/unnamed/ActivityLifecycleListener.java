// Stand-in for the sandbox engine's component delegate (ActivityLifecycleListener): hooks around
// a cloned app's application and activities.
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public interface ActivityLifecycleListener {
    void beforeApplicationCreate(Application app);

    void afterApplicationCreate(Application app);

    void onIntent(Intent intent);

    void beforeActivityCreate(Activity activity);

    void beforeActivityResume(Activity activity);

    void beforeActivityPause(Activity activity);

    void beforeActivityDestroy(Activity activity);

    void afterActivityCreate(Activity activity);

    void afterActivityResume(Activity activity);

    void afterActivityPause(Activity activity);

    void afterActivityDestroy(Activity activity);
}

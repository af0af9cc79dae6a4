/*
 * Implements each ActivityLifecycleListener callback shown here with an empty body, giving a
 * listener that does nothing on application creation, on incoming intents, or on any activity
 * create, resume, pause or destroy step.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * Subclasses can extend it and override only the hooks they need.
 */
public class NoOpLifecycleListener implements ActivityLifecycleListener {
    @Override
    public void beforeApplicationCreate(Application app) {
    }

    @Override
    public void afterApplicationCreate(Application app) {
    }

    @Override
    public void onIntent(Intent intent) {
    }

    @Override
    public void beforeActivityCreate(Activity activity) {
    }

    @Override
    public void beforeActivityResume(Activity activity) {
    }

    @Override
    public void beforeActivityPause(Activity activity) {
    }

    @Override
    public void beforeActivityDestroy(Activity activity) {
    }

    @Override
    public void afterActivityCreate(Activity activity) {
    }

    @Override
    public void afterActivityResume(Activity activity) {
    }

    @Override
    public void afterActivityPause(Activity activity) {
    }

    @Override
    public void afterActivityDestroy(Activity activity) {
    }
}

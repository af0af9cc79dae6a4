/*
 * Taps a cloned app on Home and checks that the loading screen opens with the app's name. It also
 * checks that the engine starts the package's launch activity as an outside intent, and that the
 * loading screen then finishes back to Home.
 */
package com.miralor.mopen.app.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.miralor.mopen.app.AppTest;
import com.miralor.mopen.app.R;
import com.miralor.mopen.app.home.HomeActivity;

import org.junit.Test;

public class LoadingActivityTest extends AppTest {

    @Test
    public void tappedCloneStartsInTheEngineAndLoadingClosesWhenItOpened() {
        passTheGuide();
        cloneTheFirstRecommended();

        phone.tap("Facebook");
        // Started activities are recorded in phone.opened, so the loading screen can be read there
        // even after it finished.
        Activity loading = phone.opened.get(phone.opened.size() - 1);
        assertTrue(loading instanceof LoadingActivity);
        assertEquals("Preparing Facebook…", ((TextView) loading.findViewById(R.id.app_name)).getText().toString());
        // the engine started Facebook's own launch activity, said it opened, and the screen closed
        Intent started = phone.outside.get(phone.outside.size() - 1);
        assertEquals("com.facebook.katana/com.facebook.katana.MainActivity", started.getComponent().flattenToString());
        assertTrue(loading.isFinishing());
        assertTrue(phone.current() instanceof HomeActivity);
    }
}

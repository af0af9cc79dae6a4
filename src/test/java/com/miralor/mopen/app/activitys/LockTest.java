/*
 * Exercises the pattern lock from the drawer. A pattern is saved only after being drawn twice the
 * same way, and turning the lock off clears the stored psw value. A saved pattern brings up the
 * unlock screen after the screen goes off and on, and that screen closes only for the right
 * pattern.
 */
package com.miralor.mopen.app.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.miralor.mopen.app.AppTest;
import com.miralor.mopen.app.home.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.BlockMode;

public class LockTest extends AppTest {
    // Dot centres of the 3x3 pattern view, as fractions of its size.
    private static final float A = 1 / 6f, B = 1 / 2f, C = 5 / 6f;
    /** Down the left column, then one dot right. */
    private static final float[][] L = {{A, A}, {A, B}, {A, C}, {B, C}};
    /** Along the top row, then down to the middle. */
    private static final float[][] T = {{A, A}, {B, A}, {C, A}, {B, B}};

    private void openLockFromDrawer() {
        phone.tap("title_icon");
        waitFor("ll_lock");
        assertNotNull(phone.show(), phone.find("ll_lock"));
        phone.tap("ll_lock");
    }

    /**
     * Draws the same pattern twice right after the toggle, which saves it, as the first test shows
     * step by step.
     */
    private void turnOnWith(float[][] pattern) {
        openLockFromDrawer();
        phone.tap("toggleButton");
        phone.swipe("lock_pattern_view", pattern);
        phone.swipe("lock_pattern_view", pattern);
    }

    @Test
    public void patternIsSetByDrawingItTwiceAndClearedByTurningTheLockOff() {
        home();
        openLockFromDrawer();
        // Until a pattern exists the pattern row is not clickable; it becomes clickable once one
        // is saved.
        assertFalse(phone.find("ll_pattern_lock").isClickable());
        phone.tap("toggleButton");
        assertTrue(phone.current() instanceof LockSettingActivity);

        // Two dots are below the minimum, so this draw is not taken as the first one.
        phone.swipe("lock_pattern_view", new float[][]{{A, A}, {B, A}});
        assertNotNull(phone.find("Connect at least 4 dots."));
        phone.swipe("lock_pattern_view", L);
        assertNotNull(phone.find("Draw the pattern again to confirm"));
        phone.swipe("lock_pattern_view", T);
        // The mismatched second draw toasts and stays on the setting screen. The next L is then
        // accepted as the confirmation, so the first L was kept.
        assertEquals("The patterns do not match. Try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.current() instanceof LockSettingActivity);
        phone.swipe("lock_pattern_view", L);
        assertTrue(phone.current() instanceof LockControllActivity);
        assertTrue(phone.find("ll_pattern_lock").isClickable());
        assertFalse(TextUtils.isEmpty(BlockMode.getString("psw", "")));

        // Reopened, the toggle shows the lock on: a tap turns it off and clears the pattern.
        phone.back();
        openLockFromDrawer();
        phone.tap("toggleButton");
        assertTrue(phone.current() instanceof LockControllActivity);
        assertFalse(phone.find("ll_pattern_lock").isClickable());
        assertEquals("", BlockMode.getString("psw", ""));
    }

    @Test
    public void savedPatternLocksTheAppAfterTheScreenWentOff() {
        home();
        phone.screenOff();
        phone.screenOn();
        assertTrue(phone.current() instanceof HomeActivity); // no pattern, no lock

        turnOnWith(L);
        phone.back();
        assertTrue(phone.current() instanceof HomeActivity);
        phone.screenOff();
        phone.screenOn();
        assertTrue(phone.show(), phone.current() instanceof UnLockActivity);
        phone.back();
        // Back does not leave the unlock screen, so it cannot be dismissed without the pattern.
        assertTrue(phone.current() instanceof UnLockActivity);
        phone.swipe("unlock_pattern_view", T);
        assertNotNull(phone.find("Wrong pattern. Try again."));
        phone.swipe("unlock_pattern_view", L);
        assertTrue(phone.current() instanceof HomeActivity);
        // the next screen opens unlocked
        openLockFromDrawer();
        assertTrue(phone.current() instanceof LockControllActivity);
        assertNull(phone.find("unlock_pattern_view"));
    }
}

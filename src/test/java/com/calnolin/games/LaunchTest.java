/*
 * Robolectric tests of what launch does: it sets a file path that ends in a separator, shows a
 * low-memory warning that cannot be cancelled, and keeps the back key from closing the game. The
 * warning depends on total memory, not free memory.
 */
package com.calnolin.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchSetsPathsWarnsOfLowMemoryAndIgnoresBack() {
        GameActivity activity = StartGame.launch().visible().get();

        assertEquals(GameActivity.class.getName(), activity.getComponentName().getClassName());
        String appPath = GameActivity.getExternalPathJni();
        assertTrue(appPath, appPath.contains("com.calnolin.games"));
        assertTrue(appPath, appPath.endsWith(File.separator));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Under Robolectric's default memory figures the warning shows, titled with its 500M
        // limit.
        assertEquals("Memory Low Warning(memory less than:500M)", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A full back press, down then up, leaves the activity running.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noWarningWithEnoughMemoryThoughLittleIsFree() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // With 100 MiB free but 2048 MiB in all, no warning appears. The check is therefore on
        // total memory against 500M, not on what is free.
        memoryInfo.availMem = 100L * 1024 * 1024;
        memoryInfo.totalMem = 2048L * 1024 * 1024;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);

        StartGame.launch();

        // Null means no dialog was shown at all during this launch.
        assertNull(ShadowDialog.getLatestDialog());
    }
}

/*
 * Launches GameActivity the way the launcher does and prints its state. launch is the shared entry
 * point for the other test classes, and start is a test that can be run on its own to see what
 * appears.
 */
package com.calnolin.games;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the game as Android does, from the manifest's launcher intent, and prints what shows.
 * Run with: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    /** Creates, starts and resumes the manifest's launcher activity, then runs the main looper. */
    static ActivityController<GameActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Building from the manifest's launcher intent gives the activity the same intent it
        // receives on a device.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<GameActivity> controller =
                Robolectric.buildActivity(GameActivity.class, launcher).create().start().resume();
        // Idling runs work posted while creating and resuming, such as the low-memory dialog,
        // before any test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void start() {
        GameActivity activity = launch().get();
        System.out.println("package: " + activity.getPackageName());
        System.out.println(activity.getComponentName().getShortClassName() + " resumed: " + activity.isResumed());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog appears only when the launch shows one, as it does for low memory.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle());
        }
    }
}

/*
 * Runs the app from its launcher to the library and prints each screen's class name with its
 * texts. It fills the media library, starts the launch intent and taps confirm on the first
 * screen. It then grants and accepts every requested permission. After that it keeps waiting 2500
 * ms and starting whatever the current screen started, until a LibraryActivity appears.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities.LibraryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The start: runs the app on the phone from its launcher to the library and prints each screen.
 * Run by the README's start command; its name keeps it out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPhone {

    @Test
    public void start() throws Exception {
        Phone.mediaLibrary().genre(1, "Jazz").genre(2, "Rock").genre(3, "Classical")
                .song(10, "So What", "Miles Davis", 1).song(20, "Paranoid", "Black Sabbath", 2);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = show(Phone.start(intent));

        activity.findViewById(R.id.btn_permission_eula_confirm).performClick();
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Granting on the application first means later permission checks agree with the
        // all-granted answer below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        int[] granted = new int[permissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        Phone.answerPermissions(activity, granted);

        // If a screen starts nothing, nextStarted returns null and Phone.start throws, which ends
        // the run.
        while (!(activity instanceof LibraryActivity)) {
            Phone.idle(2500);
            intent = Phone.nextStarted(activity);
            activity = show(Phone.start(intent));
        }
    }

    private static Activity show(Activity activity) {
        System.out.println(activity.getClass().getName() + ": "
                + Phone.texts(activity.getWindow().getDecorView()));
        return activity;
    }
}

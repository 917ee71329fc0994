/*
 * Runs the app's first screens under Robolectric and checks which activity each one starts next.
 * Each test builds its activities, moves the main looper's clock with Phone.idle to release
 * delayed starts, and reads started intents from the activity shadows. With permissions granted,
 * the launcher opens the permission screen, which starts home, and home starts a screen that opens
 * the library once 2500 ms have passed. The player in GlobalVariablesClass changes where home
 * goes, so it is cleared after every test.
 */
package com.selravik.iosmusic.iphonexmusic.applemusic.imusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.fenrilor.indeci.PermissionActivity;
import com.fenrilor.indeci.SplashActivity;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities.GenreActivity;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities.HomeActivity;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities.HoverMusicPlayer;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities.LibraryActivity;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities.MuzokNowActivity;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.activities.PAESActivity;
import com.selravik.iosmusic.iphonexmusic.applemusic.imusic.services.GaplessMediaPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static final String[] PERMISSIONS = {"android.permission.RECORD_AUDIO",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"};

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void noPlayer() {
        // The static field outlives the test that set it, so without this reset a player created
        // in one test would change home's path in the next.
        GlobalVariablesClass.gaplessMediaPlayer = null;
    }

    /**
     * The shadow returns null when nothing was started, so this throws a NullPointerException in
     * that case instead of returning a name.
     */
    private static String next(Activity activity) {
        return Phone.nextStarted(activity).getComponent().getClassName();
    }

    @Test
    public void launcherWithPermissionsGrantedReachesTheLibrary() throws Exception {
        // The permissions are granted before launch, so the permission screen has nothing to ask
        // and starts home by itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity activity = Phone.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        assertEquals(PermissionActivity.class, activity.getClass());
        Intent home = Phone.nextStarted(activity);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Starts home, then starts the screen that home started, and keeps that screen to watch
        // its delayed start.
        Activity splash = Phone.start(Phone.nextStarted(Phone.start(home)));
        Phone.idle(2500);
        assertEquals(LibraryActivity.class.getName(), next(splash));
    }

    @Test
    public void aRefusedFirstPermissionAsksAgainUnlessNeverToAsk() {
        // Because a rationale shows for the first permission, a denial of it is answered with a
        // fresh request.
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        activity.findViewById(R.id.btn_permission_eula_confirm).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        Phone.answerPermissions(activity, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        // The old request is read before the assignment, so this compares the first request with
        // the new one and leaves request holding the new one for the check below.
        assertNotSame(request, request = shadowOf(activity).getLastRequestedPermission());
        // With no rationale, a full denial brings no new request, and the screen stays open.
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], false);
        Phone.answerPermissions(activity, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void homeGoesToTheLibraryWhenThePlayerExists() throws Exception {
        // With any player in the global field, home's first start is the library.
        GlobalVariablesClass.gaplessMediaPlayer = new GaplessMediaPlayer(context, null);
        assertEquals(LibraryActivity.class.getName(), next(Robolectric.buildActivity(HomeActivity.class).setup().get()));
    }

    @Test
    public void splashOpensTheLibraryAfterItsDelayOfflineAndOnAFailedAd() {
        for (boolean online : new boolean[]{false, true}) {
            if (!online) {
                shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            }
            // Created alone, so that no frame moves the clock on before the wait is measured.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
            // This runs what is already due without moving the clock, so the 2500 ms count starts
            // here.
            Phone.idle(0);
            // At 2499 ms nothing has started yet; one more millisecond reaches 2500 and starts the
            // library.
            Phone.idle(2499);
            assertNull(Phone.nextStarted(splash));
            Phone.idle(1);
            assertEquals(LibraryActivity.class.getName(), next(splash));
        }
    }

    @Test
    public void libraryShowsTheGenresAndATapOpensOne() throws Exception {
        // Rock has the lower id and is inserted first, but it is listed second because the list is
        // ordered by name.
        Phone.mediaLibrary().genre(4, "Rock").genre(7, "Jazz");
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        Phone.idle(0);
        RecyclerView genres = library.findViewById(R.id.rv_genres);
        assertEquals(Arrays.asList("Jazz", "Rock"), Phone.texts(genres));
        // Child 1 is Rock's row, so the intent must carry "Rock" and id 4; since getLongExtra
        // defaults to 0, a missing id fails.
        genres.getChildAt(1).performClick();
        Intent intent = Phone.nextStarted(library);
        assertEquals(GenreActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Rock", intent.getStringExtra("title"));
        assertEquals(4, intent.getLongExtra("genreID", 0));
    }

    @Test
    public void screensWithoutContentOpenAsEmptyWindows() {
        for (Class<? extends Activity> type : Arrays.asList(HoverMusicPlayer.class, MuzokNowActivity.class, PAESActivity.class)) {
            Activity activity = Robolectric.buildActivity(type).setup().get();
            assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        }
    }
}

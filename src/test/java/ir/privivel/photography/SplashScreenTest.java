/*
 * Checks the launch screen's two paths: with a network it opens MainActivity after 3 s and
 * finishes, and without one it shows a toast and a refresh button and waits. Network state is
 * faked by setting the active NetworkInfo on the shadow ConnectivityManager, and time only moves
 * when the main looper is idled, so every delay is driven explicitly.
 */
package ir.privivel.photography;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest extends AppTestBase {

    @Test
    public void onlineSplashOpensMainActivity() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // After 2 s nothing has started; the next second crosses the 3 s delay and MainActivity is
        // started.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // MainActivity is built from the recorded intent and given 1 s to lay out its six section
        // tiles.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int id : new int[]{R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6})
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        assertEquals("کاربر مهمان", MainActivity.txtUser.getText().toString());
        assertTrue(MainActivity.mainFrame.isShown());
    }

    @Test
    public void offlineSplashWaitsForRefreshAndLetsBackLeave() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept for restoring later; a null active NetworkInfo is what makes
        // the splash see itself offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.btnRefresh).getVisibility());
        // After the same 3 s delay the offline path shows the toast and reveals refresh instead of
        // moving on.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("به اینترنت متصل نیستید!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btnRefresh).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // still offline: refresh checks again; online: it opens MainActivity
        splash.findViewById(R.id.btnRefresh).performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Back online: this splash, already showing refresh, does not finish on back, and refresh
        // now opens MainActivity.
        shadowOf(cm).setActiveNetworkInfo(online);
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        splash.findViewById(R.id.btnRefresh).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // This splash is built while online and the network is dropped right after; back pressed
        // before any time passes does finish it.
        SplashScreen offline = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(cm).setActiveNetworkInfo(null);
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
    }
}

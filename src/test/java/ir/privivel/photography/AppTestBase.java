package ir.privivel.photography;

import Fragments.EducationFragment;

import backend.StubServer;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Runs each test as on a phone: the stand-in server from stubs/ at the app's server setting, a
 * fresh copy of the local database, and the app's static state as a new process has it.
 */
public abstract class AppTestBase {

    static final String DB_DIR = "data/data/ir.privivel.photography/databases";
    static StubServer server;

    @Before
    public void startHost() {
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        server = StubServer.start(Uri.parse(url).getPort());
        server.reset();
        File dir = new File(DB_DIR);
        dir.mkdirs();
        new File(dir, "akkasi").delete();
        MainActivity.isHome = true;
        MainActivity.isPhotos = false;
        EducationFragment.currentPage = 0;
    }

    /**
     * Lets the main looper run and the server answer until the condition holds (10 s at most).
     */
    static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the list to be filled and lays it out so its rows exist. */
    static RecyclerView waitForRows(final RecyclerView list) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 10000);
        return list;
    }

    static String waitForToast() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    /** The shown texts under a view, one per line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }
}

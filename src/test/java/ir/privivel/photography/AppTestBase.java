package ir.privivel.photography;

import Fragments.EducationFragment;

import backend.StubServer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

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

    /** Lets the answers still on their way reach this test, so none lands in the next one. */
    @After
    public void finishCalls() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.quietFor(300);
            }
        });
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Lets the main looper run and the server answer until the condition holds (10 s at most).
     * The clock stands still meanwhile: the app's delays pass only where a test lets them.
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

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    /** MainActivity after its start; the profile form of a first start is taken as done. */
    static MainActivity startMain() {
        prefs().edit().putBoolean("isFirst", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        return main;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the link over the given words of a text. */
    static void clickSpan(TextView textView, String words) {
        Spanned text = (Spanned) textView.getText();
        int start = text.toString().indexOf(words);
        text.getSpans(start, start + words.length(), ClickableSpan.class)[0].onClick(textView);
    }

    static String text(View textView) {
        return ((TextView) textView).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the server to hold this many posts on the endpoint and returns them. */
    static List<Map<String, String>> waitForPosts(final String endpoint, final int count) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.posted(endpoint).size() >= count;
            }
        });
        return server.posted(endpoint);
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

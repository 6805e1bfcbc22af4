/*
 * Covers the chosen-shots contest section of the home screen: the list rows, the first-visit
 * details dialog, the start panel, voting through the star bar, sharing, and the details and
 * conditions dialogs. openShots switches to the section and waits for its rows, and rateFour
 * simulates a tap on a row's rating bar. A vote is posted to the test server as setRate and also
 * kept in the local database's star table, and a freshly started home screen then shows the
 * recounted rating. The preferences isLoaded and choosenId decide whether the details dialog opens
 * by itself.
 */
package ir.privivel.photography;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ContestTest extends AppTestBase {

    /**
     * ll6 switches the home screen to the chosen-shots section; its rows load asynchronously, so
     * the list is returned only once they are there.
     */
    static RecyclerView openShots(MainActivity main) {
        click(main, R.id.ll6);
        return waitForRows((RecyclerView) main.findViewById(R.id.recyChoosenShot));
    }

    /** Touches the bar on its fourth star. */
    static void rateFour(View row) {
        SimpleRatingBar bar = row.findViewById(R.id.rateBar);
        // A point at 70% of the width and the vertical centre is one the bar maps to four stars,
        // as the vote test's userRate of 4.0 confirms.
        float x = bar.getWidth() * 0.7f, y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap; the bar sets its rating from
        // these events and fires its listener.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void shotsSectionShowsHeaderListAndStartSectionThatCloses() {
        MainActivity main = startMain();
        RecyclerView shots = openShots(main);
        // Five shots are served; the course label stays hidden in this list, unlike the winners
        // list where it shows.
        assertEquals(5, shots.getAdapter().getItemCount());
        assertEquals("اثر: مریم احمدی", text(row(shots, 0).findViewById(R.id.photgrapher)));
        assertEquals(View.GONE, row(shots, 0).findViewById(R.id.course).getVisibility());
        final TextView sponsor = main.findViewById(R.id.txtSponsor);
        // The sponsor name comes from a separate server answer and can arrive after the rows.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sponsor.getText().toString().equals("فروشگاه دوربین نگاه");
            }
        });

        // the contest details show on the first visit only
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        // Showing the dialog also sets isLoaded, which is why a second home screen opened at the
        // end of this test shows none.
        assertTrue(prefs().getBoolean("isLoaded", false));
        details.findViewById(R.id.btnOkey).performClick();

        View start = main.findViewById(R.id.expandable_layout_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        // The start panel closes by itself within 6 seconds of looper time; after that, btnExpan
        // toggles it open and shut.
        shadowOf(getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals(View.GONE, start.getVisibility());
        click(main, R.id.btnExpan);
        assertEquals(View.VISIBLE, start.getVisibility());
        click(main, R.id.btnExpan);
        assertEquals(View.GONE, start.getVisibility());

        MainActivity again = startMain();
        click(again, R.id.ll6);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void voteIsSentStoredAndRecounted() {
        // ANDROID_ID is set so the vote's username is a known value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-a");
        MainActivity main = startMain();
        View shot = row(openShots(main), 2);
        rateFour(shot);
        assertEquals("رأی شما ثبت شد.", ShadowToast.getTextOfLatestToast());
        Map<String, String> vote = waitForPosts("setRate", 1).get(0);
        // Row 2 is post 103, and the rating is sent as a float string.
        assertEquals("103", vote.get("post_id"));
        assertEquals("device-a", vote.get("username"));
        assertEquals("4.0", vote.get("userRate"));
        // The vote is also written to the local star table; the check polls until one row exists
        // for post 103.
        final database db = new database(main);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                db.open();
                int stars = db.countStar(103);
                db.close();
                return stars == 1;
            }
        });

        // the server recounted shot 103 from the vote, and its bar keeps the rating
        View recounted = row(openShots(startMain()), 2);
        // The reloaded list shows the recounted 4 both as text and on the bar.
        assertEquals("4", text(recounted.findViewById(R.id.txtShowRate)));
        assertEquals(4f, ((SimpleRatingBar) recounted.findViewById(R.id.rateBar)).getRating(), 0f);
        // the recount's answer is taken, with no error toast
        assertEquals("رأی شما ثبت شد.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voteAfterTheContestTimeIsRefused() {
        MainActivity main = startMain();
        // Row 3 is a shot whose voting time has passed: the refusal toast shows, and after 200 ms
        // more of looper time still nothing was posted.
        rateFour(row(openShots(main), 3));
        assertEquals("زمان رأی دادن به پایان رسیده است.", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertTrue(server.posted("setRate").isEmpty());
    }

    @Test
    public void shareSendsTheShotDetails() {
        MainActivity main = startMain();
        row(openShots(main), 0).findViewById(R.id.btnShare).performClick();
        // Sharing goes through a chooser; the shot's details are in the inner intent's text.
        Intent share = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("اثر: مریم احمدی\nنام عکس: طلوع در دشت\nمکان: کاشان"));
        // Row 0's score appears in the text as 4.5.
        assertTrue(text.contains("امتیاز: 4.5"));
    }

    @Test
    public void detailsDialogShowsTheContestAndOpensWinners() {
        // With isLoaded set and choosenId equal to the server's contest 12, the dialog does not
        // open on its own, so btnDetails has to open it.
        prefs().edit().putBoolean("isLoaded", true).putInt("choosenId", 12).commit();
        MainActivity main = startMain();
        click(main, R.id.btnDetails);
        Dialog details = ShadowDialog.getLatestDialog();
        final TextView vote = details.findViewById(R.id.txtVote);
        // The vote count arrives from the server after the dialog shows; the check waits until it
        // reads 8.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return vote.getText().toString().equals("8");
            }
        });
        assertEquals("عکاسی شب", text(details.findViewById(R.id.txtNextSubject)));
        assertEquals("انجمن عکاسان جوان", text(details.findViewById(R.id.txtObserver)));
        // btnWinners closes the dialog and starts WinnersList, which is then built from that
        // intent.
        details.findViewById(R.id.btnWinners).performClick();
        assertFalse(details.isShowing());

        WinnersList winners = Robolectric.buildActivity(WinnersList.class, next(main)).setup().get();
        RecyclerView list = waitForRows((RecyclerView) winners.findViewById(R.id.recyWinners));
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("موضوع دوره: پرتره محیطی", text(first.findViewById(R.id.course)));
        // In the winners list the course label shows and the rating bar is hidden, the reverse of
        // the shots list.
        assertEquals(View.GONE, first.findViewById(R.id.rateBar).getVisibility());
    }

    @Test
    public void conditionsDialogClosesOrLeadsToTheSendPhotoTab() {
        MainActivity main = startMain();
        click(main, R.id.btnConditions);
        Dialog conditions = ShadowDialog.getLatestDialog();
        // btnOK only closes the dialog; btnGoToPic also starts ContactUs with F=1, its photo tab.
        conditions.findViewById(R.id.btnOK).performClick();
        assertFalse(conditions.isShowing());

        click(main, R.id.btnConditions);
        conditions = ShadowDialog.getLatestDialog();
        conditions.findViewById(R.id.btnGoToPic).performClick();
        assertFalse(conditions.isShowing());
        Intent intent = next(main);
        assertEquals(ContactUs.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("F", 0));
    }
}

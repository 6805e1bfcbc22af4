/*
 * Drives each main section of the app through Robolectric against the backend the tests talk to
 * via AppTestBase, checking the rows each list shows, the intents its buttons start and the
 * updates posted back. Each test starts MainActivity, opens one section by clicking its tile (ll1
 * ads, ll2 education, ll3 photos, ll4 events), waits for that list to fill, then acts on single
 * rows. Some checks read static fields that activities and fragments expose, such as
 * MainActivity.txtShowCount or AdvancedFragment.recyAdvanced, so they rely on the section having
 * just been built. Robolectric records started intents rather than launching them, so detail
 * screens are built separately from the recorded intent.
 */
package ir.privivel.photography;

import Fragments.AdvancedFragment;
import Fragments.AllEducationFragment;
import Fragments.AmatureFragment;
import Fragments.EducationFragment;
import Fragments.EventNewsFragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest extends AppTestBase {

    @Test
    public void adsListEnablesContactsByContentAndCountsTheVisit() {
        MainActivity main = startMain();
        click(main, R.id.ll1);
        RecyclerView ads = waitForRows((RecyclerView) main.findViewById(R.id.recyAdv));
        assertEquals(5, ads.getAdapter().getItemCount());
        // Row 0 is expected to carry every contact and row 1 only a phone number, so which buttons
        // are enabled follows which contacts an ad has.
        View full = row(ads, 0), phoneOnly = row(ads, 1);
        assertEquals("1", text(full.findViewById(R.id.txtNum)));
        // The page counter reads 5, matching the five ads the list loaded.
        assertEquals("تعداد صفحات: 5", MainActivity.txtShowCount.getText().toString());
        assertTrue(full.findViewById(R.id.btnTelegram).isEnabled());
        assertTrue(phoneOnly.findViewById(R.id.btnCall).isEnabled());
        assertFalse(phoneOnly.findViewById(R.id.btnTelegram).isEnabled());
        assertFalse(phoneOnly.findViewById(R.id.btnWeb).isEnabled());

        full.findViewById(R.id.btnCall).performClick();
        // next(main) gives the intent the last click started; for the call button its data is a
        // tel: URI of the ad's number.
        assertEquals("tel:09121234567", next(main).getDataString());
        full.findViewById(R.id.btnTelegram).performClick();
        assertEquals("https://t.me/negah_camera", next(main).getDataString());
        // with no app to open the site, the tap does nothing
        shadowOf(main.getApplication()).checkActivities(true);
        full.findViewById(R.id.btnWeb).performClick();
        assertNull(next(main));

        // the visit is counted on the server: 120 stored, 121 sent and shown
        assertEquals("121", waitForPosts("setAdvViewCount", 1).get(0).get("view_count"));
        // The view count label changes asynchronously after the post, so the test polls until it
        // shows the sent value.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MainActivity.txtViewCount.getText().toString().contains("121");
            }
        });

        View arrows = main.findViewById(R.id.llArrows);
        // Alpha is forced to 0 first, so reading 1 after the scroll proves the scroll brought the
        // arrows back rather than their starting state.
        arrows.setAlpha(0f);
        ads.scrollBy(0, 50);
        // 300 ms of main-looper time lets the fade-in finish.
        shadowOf(getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertEquals(1f, arrows.getAlpha(), 0.01f);
        // and fade out again 2.5 s after the scroll
        shadowOf(getMainLooper()).idleFor(2500, TimeUnit.MILLISECONDS);
        assertEquals(0f, arrows.getAlpha(), 0.01f);
    }

    @Test
    public void educationTabsListEachCategory() {
        MainActivity main = startMain();
        click(main, R.id.ll2);
        TabLayout tabs = main.findViewById(R.id.tablayout);
        // Each tab's fragment exposes its list as a static field, which the following waits read.
        assertEquals(3, tabs.getTabCount());
        RecyclerView advanced = waitForRows(AdvancedFragment.recyAdvanced);
        assertEquals(3, advanced.getAdapter().getItemCount());
        assertEquals("کنترل نور در عکاسی پرتره", text(row(advanced, 0).findViewById(R.id.txtTopicEducation)));
        RecyclerView amateur = waitForRows(AmatureFragment.recyAmature);
        assertEquals("آشنایی با دوربین و تنظیمات پایه", text(row(amateur, 0).findViewById(R.id.txtTopicEducation)));
        assertEquals(6, waitForRows(AllEducationFragment.recyAllEdu).getAdapter().getItemCount());

        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals(2, EducationFragment.currentPage);
    }

    @Test
    public void likeTogglesTheStoredRowAndTheServerCount() {
        MainActivity main = startMain();
        click(main, R.id.ll2);
        View entry = row(waitForRows(AdvancedFragment.recyAdvanced), 0);
        TextView likes = entry.findViewById(R.id.txtShowLikesCount);
        // Row 0 starts at 12 likes.
        assertEquals("12", likes.getText().toString());
        // A database helper on the same context reads the like state the button stores; it is
        // opened before each ReadLike and closed after.
        database db = new database(main);

        entry.findViewById(R.id.btnLike).performClick();
        assertEquals("13", likes.getText().toString());
        db.open();
        // After the first tap ReadLike gives 1, so a like is stored for this entry.
        assertEquals(1, db.ReadLike("tbl_edu_likes", 2, 1));
        db.close();
        // The first post to updateEduLikes sends the entry id and userLike 1.
        Map<String, String> sent = waitForPosts("updateEduLikes", 1).get(0);
        assertEquals("1", sent.get("id"));
        assertEquals("1", sent.get("userLike"));

        // A second tap undoes the like: the count returns to 12, the stored state to 0, and the
        // second post (index 1) sends userLike -1.
        entry.findViewById(R.id.btnLike).performClick();
        assertEquals("12", likes.getText().toString());
        db.open();
        assertEquals(0, db.ReadLike("tbl_edu_likes", 2, 1));
        db.close();
        assertEquals("-1", waitForPosts("updateEduLikes", 2).get(1).get("userLike"));
    }

    @Test
    public void readMoreShowsTheEntryFromTheServerAndShareSendsIt() {
        MainActivity main = startMain();
        click(main, R.id.ll2);
        View entry = row(waitForRows(AdvancedFragment.recyAdvanced), 1);
        entry.findViewById(R.id.btnShare).performClick();
        // The share button starts a chooser, whose EXTRA_INTENT holds the actual share intent
        // carrying the entry's text.
        Intent share = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text begins with a pencil mark, the topic of row 1 and a newline.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("✎ فوکوس دستی و عمق میدان\n"));

        entry.findViewById(R.id.btnReadMore).performClick();
        Intent intent = next(main);
        // Row 1 is the entry with id 2, passed as the int extra "id".
        assertEquals(2, intent.getIntExtra("id", 0));
        ShowEducation show = Robolectric.buildActivity(ShowEducation.class, intent).setup().get();
        assertEquals("فوکوس دستی و عمق میدان", text(show.findViewById(R.id.txtTopic)));
        // The topic is on screen right after setup, but the description only appears once loaded,
        // so the test polls for it.
        final TextView des = show.findViewById(R.id.txtDes);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return des.getText().toString().startsWith("دیافراگم باز");
            }
        });
    }

    @Test
    public void photoOpensItsGalleryAndAnImageOpensFullSize() {
        MainActivity main = startMain();
        click(main, R.id.ll3);
        RecyclerView photos = waitForRows((RecyclerView) main.findViewById(R.id.recyPhotos));
        assertEquals(3, photos.getAdapter().getItemCount());
        // Clicking row 1 starts ShowGallery with that photo's description as a string extra.
        row(photos, 1).performClick();
        Intent intent = next(main);
        assertEquals(ShowGallery.class.getName(), intent.getComponent().getClassName());
        assertEquals("کاشی‌ها، گنبدها و ایوان‌های میدان نقش جهان.", intent.getStringExtra("description"));

        ShowGallery gallery = Robolectric.buildActivity(ShowGallery.class, intent).setup().get();
        assertEquals("معماری اصفهان", text(gallery.findViewById(R.id.txtHeaderTopic)));
        // The gallery built from the recorded intent loads 2 images for that photo.
        RecyclerView images = waitForRows((RecyclerView) gallery.findViewById(R.id.recyGallery));
        assertEquals(2, images.getAdapter().getItemCount());
        row(images, 0).findViewById(R.id.imgGallery).performClick();
        // Tapping an image shows a full-size dialog, and its close button must dismiss it.
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        full.findViewById(R.id.btnClose).performClick();
        assertFalse(full.isShowing());
    }

    @Test
    public void eventOpensWithItsDetailsAndShortViewCount() {
        MainActivity main = startMain();
        click(main, R.id.ll4);
        RecyclerView events = waitForRows(EventNewsFragment.recyEventNews);
        assertEquals(5, events.getAdapter().getItemCount());
        row(events, 3).performClick();
        Intent intent = next(main);
        assertEquals(ShowEvents.class.getName(), intent.getComponent().getClassName());
        // getIntExtra falls back to -1 here, so this fails if the orientation extra is missing;
        // row 3 is expected to pass 1.
        assertEquals(1, intent.getIntExtra("orientation", -1));

        ShowEvents show = Robolectric.buildActivity(ShowEvents.class, intent).setup().get();
        assertEquals("معرفی دوربین بدون آینه جدید", text(show.findViewById(R.id.txtTopic)));
        assertEquals("مجله دوربین", text(show.findViewById(R.id.txtSource)));
        // The view count is shown in a short form ("1.2M") rather than as the full number.
        assertEquals("1.2M", text(show.findViewById(R.id.txtShowViewCount)));
        show.findViewById(R.id.btnBack).performClick();
        assertTrue(show.isFinishing());
    }
}

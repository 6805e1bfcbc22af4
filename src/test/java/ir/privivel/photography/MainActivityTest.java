/*
 * Tests the home activity: the stored user name, the slider and the contest check at start, the
 * share and social links, and the navigation between sections. Sections open by clicking the
 * ll-numbered tabs; back or a section's back button returns to the home frame, and a back press on
 * home finishes the activity. The static frames and flags on MainActivity, such as isHome,
 * isPhotos and the frame views, are read directly, so each test relies on the activity it just
 * started having set them.
 */
package ir.privivel.photography;

import Fragments.EducationFragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Test
    public void homeScreenShowsStoredNameSliderAndNewContest() {
        // details of contest 11 were seen; the server now runs contest 12
        prefs().edit().putString("name", "مریم").putBoolean("isLoaded", true).putInt("choosenId", 11).commit();
        MainActivity main = startMain();
        final SliderLayout slider = main.findViewById(R.id.mainSlider);
        // The wait needs both three slider images and isLoaded reset to false, which happens once
        // the stored contest 11 is found to differ from the server's.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return slider.getPagerIndicator().getChildCount() == 3 && !prefs().getBoolean("isLoaded", true);
            }
        });
        assertEquals("مریم", MainActivity.txtUser.getText().toString());
        // The stored contest id is replaced by the server's current one.
        assertEquals(12, prefs().getInt("choosenId", 0));
        // Starting the home screen copies the bundled database into place.
        assertTrue(new File(DB_DIR, "akkasi").isFile());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnFacbook).getVisibility());
    }

    @Test
    public void shareAndSocialLinks() {
        MainActivity main = startMain();
        click(main, R.id.btnMainShare);
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text includes the app's store path, which ends in the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("app/ir.privivel.photography"));
        click(main, R.id.btnTelegram);
        assertEquals("https://t.me/photo_app_example", next(main).getDataString());
        click(main, R.id.btnInstagram);
        assertEquals("https://Instagram.com/photo_app_example", next(main).getDataString());
        click(main, R.id.btnFacbook);
        assertEquals("http://photo-app.example", next(main).getDataString());
    }

    @Test
    public void backButtonsAndBackReturnHomeThenBackLeaves() {
        MainActivity main = startMain();
        // ll3 shows photosFrame and its header and hides the main frame; btnBack3 undoes all of
        // that and sets isHome.
        click(main, R.id.ll3);
        assertTrue(MainActivity.photosFrame.isShown());
        assertFalse(MainActivity.mainFrame.isShown());
        assertEquals(View.VISIBLE, MainActivity.headerTopPhotos.getVisibility());
        click(main, R.id.btnBack3);
        assertTrue(MainActivity.isHome);
        assertTrue(MainActivity.mainFrame.isShown());
        assertEquals(View.GONE, MainActivity.headerTopPhotos.getVisibility());

        click(main, R.id.ll1);
        // ll1 hides the bottom bar; back restores home and the bar without finishing.
        assertEquals(View.GONE, MainActivity.bottomBar.getVisibility());
        main.onBackPressed();
        assertTrue(MainActivity.mainFrame.isShown());
        assertEquals(View.VISIBLE, MainActivity.bottomBar.getVisibility());
        assertFalse(main.isFinishing());
        // btnHome returns to home, so the next back press finishes the activity.
        click(main, R.id.btnHome);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backWithIsPhotosPutsAFreshPhotosListFirst() {
        MainActivity main = startMain();
        click(main, R.id.ll3);
        Fragment first = main.getSupportFragmentManager().findFragmentById(R.id.photosFrame);
        // With isPhotos set, back puts a new photos fragment in place instead of going home;
        // idling the looper runs the pending fragment transaction.
        MainActivity.isPhotos = true;
        main.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertNotSame(first, main.getSupportFragmentManager().findFragmentById(R.id.photosFrame));
        // The flag is cleared, so the next back press goes home as usual.
        assertFalse(MainActivity.isHome);
        assertFalse(MainActivity.isPhotos);
        main.onBackPressed();
        assertTrue(MainActivity.isHome);
        // opened again, the section shows the fresh list alone
        click(main, R.id.ll3);
        // One child in photosFrame shows the fresh list replaced the old one rather than stacking
        // on it.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.photosFrame)).getChildCount());
    }

    @Test
    public void searchButtonsSendTheirCategoryAndTheEducationTab() {
        MainActivity main = startMain();
        click(main, R.id.ll2);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals(1, EducationFragment.currentPage);
        // Each pair is a button and the category it should send: btnSearch1 sends 2, btnSearch2
        // sends 4 and btnSearch3 sends 3, all with page 1.
        int[][] buttons = {{R.id.btnSearch1, 2}, {R.id.btnSearch2, 4}, {R.id.btnSearch3, 3}};
        for (int[] button : buttons) {
            click(main, button[0]);
            Intent intent = next(main);
            assertEquals(SearchList.class.getName(), intent.getComponent().getClassName());
            assertEquals(button[1], intent.getIntExtra("cat", 0));
            assertEquals(1, intent.getIntExtra("page", 0));
        }
        // btnSearch takes the last section's category; the chosen shots section keeps it
        click(main, R.id.ll5);
        click(main, R.id.ll6);
        click(main, R.id.btnSearch);
        // ll5 is the companies section, category 5, and switching to ll6 leaves that category in
        // place.
        assertEquals(5, next(main).getIntExtra("cat", 0));
    }
}

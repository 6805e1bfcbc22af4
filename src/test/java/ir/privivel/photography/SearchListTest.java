/*
 * Tests SearchList, which searches by its cat and page extras when the keyboard's search action
 * fires. search() builds the screen, types a word, fires IME_ACTION_SEARCH and returns the filled
 * list. It returns null when the word is empty or a new toast shows the search was refused, after
 * letting 200 ms pass and asserting no adapter was set. Category 2 reads page as the education
 * tab, and category 5 reads the state extra.
 */
package ir.privivel.photography;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class SearchListTest extends AppTestBase {

    @Before
    public void copyDatabase() {
        // MainActivity, which opens this screen, has copied the local database
        new database(RuntimeEnvironment.getApplication()).useable();
    }

    /** Types the word and presses the keyboard's search action; the list it fills, or null. */
    static RecyclerView search(Intent intent, String word) {
        SearchList list = Robolectric.buildActivity(SearchList.class, intent).setup().get();
        EditText etSearch = list.findViewById(R.id.etSearch);
        etSearch.setText(word);
        // The toast count is taken before the action; a higher count afterwards means the search
        // was refused.
        int toasts = ShadowToast.shownToastCount();
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = list.findViewById(R.id.recySearch);
        if (word.isEmpty() || ShadowToast.shownToastCount() > toasts) {
            shadowOf(getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            assertNull(found.getAdapter());
            return null;
        }
        return waitForRows(found);
    }

    static Intent intent(int cat, int page) {
        return new Intent().putExtra("cat", cat).putExtra("page", page);
    }

    @Test
    public void searchFindsTheWordInEachCategory() {
        // Categories 3 and 4 search by the word alone.
        assertEquals("طبیعت شمال ایران", text(row(search(intent(3, 0), "طبیعت"), 0).findViewById(R.id.txtTopic)));
        assertEquals("نمایشگاه بین‌المللی عکس تهران", text(row(search(intent(4, 0), "نمایشگاه"), 0).findViewById(R.id.txtTopic)));
        // Company search with page 5 works once a state is given.
        RecyclerView companies = search(intent(5, 5).putExtra("state", "فارس"), "آتلیه");
        assertEquals(1, companies.getAdapter().getItemCount());
        assertEquals("آتلیه رنگین‌کمان", text(row(companies, 0).findViewById(R.id.txtCompanyName)));
    }

    @Test
    public void educationSearchFollowsTheTab() {
        // "نور" is in entry 1 (advanced) and entry 4 (amateur)
        RecyclerView advanced = search(intent(2, 0), "نور");
        assertEquals(1, advanced.getAdapter().getItemCount());
        assertEquals("کنترل نور در عکاسی پرتره", text(row(advanced, 0).findViewById(R.id.txtTopicEducation)));
        assertEquals("آشنایی با دوربین و تنظیمات پایه", text(row(search(intent(2, 1), "نور"), 0).findViewById(R.id.txtTopicEducation)));
        // Page 0 finds only the advanced entry, page 1 only the amateur one, and page 2 finds
        // both.
        assertEquals(2, search(intent(2, 2), "نور").getAdapter().getItemCount());
    }

    @Test
    public void companySearchWithoutAStateOnlyWhereNoneIsNeeded() {
        // An empty state string is refused just like a missing one.
        assertNull(search(intent(5, 4).putExtra("state", ""), "آموزشگاه"));
        assertEquals("استان را انتخاب نکرده اید.", ShadowToast.getTextOfLatestToast());
        // nor when no state extra comes at all
        assertNull(search(intent(5, 5), "آموزشگاه"));
        // from the home screen no state comes, and the page is the education tab
        assertEquals(3, search(intent(5, 0), "کانن").getAdapter().getItemCount());
    }

    @Test
    public void emptyQuerySearchesNothing() {
        assertNull(search(intent(3, 0), ""));
        // An empty word sends no SearchPhotos request at all.
        assertTrue(server.posted("SearchPhotos").isEmpty());
    }
}

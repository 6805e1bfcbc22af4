/*
 * Runs the company directory screens under Robolectric, as a user would reach them. A category
 * button on the home screen starts the company list, a row's buttons start the company detail
 * screen, and that screen's link buttons start view intents. Each test builds the next activity
 * itself from the intent the previous screen started, so a screen only runs when the test hands
 * its intent on. The other tests cover the state picker, which only shows for category 5 and whose
 * choice both filters the list and rides along in the search intent, and the two-step back press.
 */
package ir.privivel.photography;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompaniesTest extends AppTestBase {

    /**
     * Builds a CompaniesList for the given category without going through the home screen; setup()
     * takes it through create, start and resume, so its views and first load are in place on
     * return.
     */
    static CompaniesList open(int cat) {
        Intent intent = new Intent().putExtra("cat", cat).putExtra("topic", "شرکت ها");
        return Robolectric.buildActivity(CompaniesList.class, intent).setup().get();
    }

    @Test
    public void categoryButtonListsItsCompaniesAndARowShowsTheCompany() {
        MainActivity main = startMain();
        click(main, R.id.ll5);
        click(main, R.id.btnC1);
        // The intent the category button started is kept so its cat extra can be checked and then
        // replayed to build the list.
        Intent intent = next(main);
        assertEquals(1, intent.getIntExtra("cat", 0));
        CompaniesList list = Robolectric.buildActivity(CompaniesList.class, intent).setup().get();
        // For category 1 the state button stays hidden; in the picker test, category 5 shows it.
        assertEquals(View.GONE, list.findViewById(R.id.btnState).getVisibility());
        RecyclerView companies = waitForRows((RecyclerView) list.findViewById(R.id.recyCompany));
        // The served data holds two companies in category 1; row 1 is used for the first detail
        // visit and row 0 for the second.
        assertEquals(2, companies.getAdapter().getItemCount());
        assertEquals("نمایندگی نیکون پارس", text(row(companies, 1).findViewById(R.id.txtCompanyName)));

        row(companies, 1).findViewById(R.id.btnReadMore).performClick();
        // The read-more tap only starts an intent; building ShowCompany from next(list) is what
        // actually runs the detail screen.
        ShowCompany show = Robolectric.buildActivity(ShowCompany.class, next(list)).setup().get();
        assertEquals("نمایندگی نیکون پارس", text(show.findViewById(R.id.topic)));
        // This company has no Telegram link, so that button is disabled, while its web button
        // still starts a view intent for its site.
        assertFalse(show.findViewById(R.id.btnTelegram).isEnabled());
        show.findViewById(R.id.btnWeb).performClick();
        assertEquals("https://nikon-pars.example", next(show).getDataString());

        // Tapping the logo of row 0 opens the detail screen just as read more did for row 1.
        row(companies, 0).findViewById(R.id.imgLogo).performClick();
        show = Robolectric.buildActivity(ShowCompany.class, next(list)).setup().get();
        final SliderLayout slider = show.findViewById(R.id.slider);
        // The slider fills asynchronously; two indicator children mean both images of this company
        // have arrived.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return slider.getPagerIndicator().getChildCount() == 2;
            }
        });
        show.findViewById(R.id.btnTelegram).performClick();
        assertEquals("https://t.me/canon_agency", next(show).getDataString());
        // with no app to open the site, the tap does nothing
        shadowOf(show.getApplication()).checkActivities(true);
        show.findViewById(R.id.btnWeb).performClick();
        // next returns null here because the shadow application, now checking for a matching
        // activity, never started the web intent.
        assertNull(next(show));
    }

    @Test
    public void statePickerFiltersAndSearchCarriesTheState() {
        // Category 5 is the one where the state button is visible and each row shows a city.
        CompaniesList list = open(5);
        assertEquals(View.VISIBLE, list.findViewById(R.id.btnState).getVisibility());
        RecyclerView companies = waitForRows((RecyclerView) list.findViewById(R.id.recyCompany));
        // Before any filter, all four companies of category 5 are listed.
        assertEquals(4, companies.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(companies, 0).findViewById(R.id.txtCompanyCity).getVisibility());

        list.findViewById(R.id.btnSearch).performClick();
        // With no state chosen the search intent still carries the state extra, as an empty string
        // rather than leaving it out.
        assertEquals("", next(list).getStringExtra("state"));

        list.findViewById(R.id.btnState).performClick();
        Dialog states = ShadowDialog.getLatestDialog();
        ListView choices = states.findViewById(R.id.listData);
        // The picker lists 30 states; choosing item 15 closes it and writes that state's name into
        // txtState.
        assertEquals(30, choices.getAdapter().getCount());
        shadowOf(choices).performItemClick(15);
        assertFalse(states.isShowing());
        assertEquals("فارس", text(list.findViewById(R.id.txtState)));
        // A final alias lets the anonymous Callable capture the list, which reloads asynchronously
        // until only one company is left.
        final RecyclerView filtered = companies;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return filtered.getAdapter().getItemCount() == 1;
            }
        });
        assertEquals("آتلیه رنگین‌کمان", text(row(waitForRows(filtered), 0).findViewById(R.id.txtCompanyName)));

        list.findViewById(R.id.btnSearch).performClick();
        Intent search = next(list);
        assertEquals(5, search.getIntExtra("cat", 0));
        // The list screen sends page 5 with category 5; SearchListTest finds a company with the
        // same pair plus a state.
        assertEquals(5, search.getIntExtra("page", 0));
        assertEquals("فارس", search.getStringExtra("state"));
    }

    @Test
    public void backClearsTheSearchTextBeforeLeaving() {
        CompaniesList list = open(2);
        EditText etSearch = list.findViewById(R.id.etSearch);
        // The first back press only empties a non-empty search box and keeps the activity; the
        // second, with the box already empty, finishes it.
        etSearch.setText("کانن");
        list.onBackPressed();
        assertEquals("", etSearch.getText().toString());
        assertFalse(list.isFinishing());
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }
}

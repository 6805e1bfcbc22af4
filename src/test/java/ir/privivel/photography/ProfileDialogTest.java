/*
 * Tests the profile form that MainActivity shows on a first start and on btnUser. For a new user
 * the form posts setInfo and stores the profile in preferences. For a signed-in user it is filled
 * from preferences, locks the email field and posts updateInfo. The checks run email, then phone
 * length, then phone prefix, each reported by a toast while the form stays open; cancel stores a
 * guest profile, and a failed request leaves the form up.
 */
package ir.privivel.photography;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ProfileDialogTest extends AppTestBase {

    /** The form a first start opens after 1.5 s. */
    Dialog firstStartForm() {
        // After one second of looper time no dialog exists yet; 600 ms more makes 1.6 s, past the
        // 1.5 s delay, and the form is there.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        return ShadowDialog.getLatestDialog();
    }

    static void fill(Dialog form, String name, String email, String phone) {
        ((EditText) form.findViewById(R.id.etName)).setText(name);
        ((EditText) form.findViewById(R.id.etEmail)).setText(email);
        ((EditText) form.findViewById(R.id.etPhone)).setText(phone);
    }

    @Test
    public void newUserSendsSetInfoAndIsSignedIn() {
        final Dialog form = firstStartForm();
        assertTrue(form.isShowing());
        assertEquals("", ((EditText) form.findViewById(R.id.etName)).getText().toString());
        fill(form, "سارا", "sara@mail.example", "09121234567");
        // Tapping akkas picks the activity that is posted as the photographer value.
        form.findViewById(R.id.akkas).performClick();
        form.findViewById(R.id.btnSendInfo).performClick();

        Map<String, String> sent = waitForPosts("setInfo", 1).get(0);
        assertEquals("sara@mail.example", sent.get("email"));
        assertEquals("09121234567", sent.get("phone"));
        assertEquals("عکاس", sent.get("activity"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !form.isShowing();
            }
        });
        assertEquals("اطلاعات شما ثبت شد.", ShadowToast.getTextOfLatestToast());
        // A successful send sets both isSigned and isFirst and stores the name and the activity,
        // the latter under the key activate.
        assertTrue(prefs().getBoolean("isSigned", false));
        assertTrue(prefs().getBoolean("isFirst", false));
        assertEquals("سارا", prefs().getString("name", ""));
        assertEquals("عکاس", prefs().getString("activate", ""));
    }

    @Test
    public void signedInUserEditsThroughUpdateInfo() {
        // isFirst and isSigned both set keep the form from opening on start, as the null check
        // confirms.
        prefs().edit().putBoolean("isFirst", true).putBoolean("isSigned", true).putString("name", "سارا")
                .putString("email", "sara@mail.example").putString("phone", "09121234567")
                .putString("activate", "شرکت").commit();
        MainActivity main = startMain();
        assertNull(ShadowDialog.getLatestDialog());
        click(main, R.id.btnUser);
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("سارا", ((EditText) form.findViewById(R.id.etName)).getText().toString());
        // In edit mode the email is locked, cancel is hidden and the send button is relabelled.
        assertFalse(form.findViewById(R.id.etEmail).isEnabled());
        assertEquals(View.GONE, form.findViewById(R.id.btnCancel).getVisibility());
        assertEquals("ویرایش اطلاعات", text(form.findViewById(R.id.btnSendInfo)));
        ((EditText) form.findViewById(R.id.etPhone)).setText("09351112233");
        form.findViewById(R.id.btnSendInfo).performClick();

        Map<String, String> sent = waitForPosts("updateInfo", 1).get(0);
        assertEquals("09351112233", sent.get("phone"));
        // The activity comes from the stored activate preference, and no setInfo request is made.
        assertEquals("شرکت", sent.get("activity"));
        assertTrue(server.posted("setInfo").isEmpty());
    }

    @Test
    public void formChecksEmailThenPhoneLengthThenPrefix() {
        Dialog form = firstStartForm();
        // Each row has one bad field: the email has no domain, the phone has 10 digits, or the
        // phone has 11 digits but starts with 08 where the accepted numbers start with 09.
        String[][] cases = {
                {"sara@", "09121234567", "ایمیل نامعتبر است!"},
                {"sara@mail.example", "0912123456", "شماره موبایل کامل وارد نشده است!"},
                {"sara@mail.example", "08121234567", "شماره موبایل نامعتبر است!"}};
        for (String[] c : cases) {
            fill(form, "سارا", c[0], c[1]);
            form.findViewById(R.id.btnSendInfo).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertTrue(form.isShowing());
        }
        // with no stored activity the form opens with one chosen
        fill(form, "سارا", "sara@mail.example", "09901234567");
        form.findViewById(R.id.btnSendInfo).performClick();
        // The 09901234567 number passes both phone checks, so the form sends.
        assertEquals("علاقمند", waitForPosts("setInfo", 1).get(0).get("activity"));
    }

    @Test
    public void cancelStoresTheGuestProfile() {
        Dialog form = firstStartForm();
        // Cancel stores a guest: isSigned false, isFirst true, and an email stored as an empty
        // string, since reading it with a null default returns the empty value rather than null.
        form.findViewById(R.id.btnCancel).performClick();
        assertFalse(form.isShowing());
        assertFalse(prefs().getBoolean("isSigned", true));
        assertTrue(prefs().getBoolean("isFirst", false));
        assertEquals("کاربر مهمان", prefs().getString("name", ""));
        assertEquals("", prefs().getString("email", null));
    }

    @Test
    public void failedSendKeepsTheFormOpen() {
        Dialog form = firstStartForm();
        // With the server stopped the request fails; waitForToast waits for the error toast, and
        // the form must still be showing.
        server.stop();
        fill(form, "سارا", "sara@mail.example", "09121234567");
        form.findViewById(R.id.btnSendInfo).performClick();
        assertEquals("خطا در ارتباط با سرور!", waitForToast());
        assertTrue(form.isShowing());
    }
}

/*
 * Checks the contact screen's two tabs and the about and advertise screens that lead to it.
 * ContactUs opens on the message tab, pager item 1, unless the intent carries F=1, which selects
 * the photo tab at item 0. The message test writes straight into SendEmailFragment's static
 * fields, taps send and reads the request the test server recorded under sendMessage. The link
 * tests tap buttons or text spans and inspect the intent each one starts.
 */
package ir.privivel.photography;

import Fragments.SendEmailFragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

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
public class ContactTest extends AppTestBase {

    static ContactUs open(Intent intent) {
        return Robolectric.buildActivity(ContactUs.class, intent).setup().get();
    }

    @Test
    public void contactUsOpensTheMessageTabUnlessFAsksForPhotos() {
        // Without an F extra the pager starts on item 1; F=1 moves it to item 0.
        assertEquals(1, ((ViewPager) open(new Intent()).findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(0, ((ViewPager) open(new Intent().putExtra("F", 1)).findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void messageFormChecksInOrderThenSendsAndClears() {
        ContactUs contact = open(new Intent());
        // Each row holds phone, subject, description and the expected toast, and leaves exactly
        // one of those three fields wrong; the phone in the first row has 10 digits, one fewer
        // than the number used everywhere else.
        String[][] cases = {
                {"0912123456", "سؤال", "متن", "شماره تماس خود را صحیح وارد کنید."},
                {"09121234567", "", "متن", "موضوع پیغام خود را وارد کنید."},
                {"09121234567", "سؤال", "", "توضیحات خود را وارد کنید."}};
        for (String[] c : cases) {
            SendEmailFragment.etPhone.setText(c[0]);
            SendEmailFragment.etSubject.setText(c[1]);
            SendEmailFragment.etDes.setText(c[2]);
            click(contact, R.id.btnSend);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // After the loop, phone and subject still hold the third row's valid values, so only name
        // and description need setting before the real send.
        SendEmailFragment.etName.setText("رضا");
        SendEmailFragment.etDes.setText("درباره مسابقه");
        click(contact, R.id.btnSend);
        // the form sends 300 ms after the tap
        shadowOf(getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        // The first recorded sendMessage request is checked field by field against what was typed.
        Map<String, String> sent = waitForPosts("sendMessage", 1).get(0);
        assertEquals("رضا", sent.get("name"));
        assertEquals("09121234567", sent.get("phone"));
        assertEquals("سؤال", sent.get("subject"));
        assertEquals("درباره مسابقه", sent.get("des"));
        // On success the form empties subject and description; the test waits for that before
        // reading the success toast.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SendEmailFragment.etSubject.length() == 0 && SendEmailFragment.etDes.length() == 0;
            }
        });
        assertEquals("پیام شما ارسال شد.", ShadowToast.getTextOfLatestToast());
        // Exactly one request was recorded, so none of the three refused taps reached the server.
        assertEquals(1, server.posted("sendMessage").size());
    }

    @Test
    public void sendPhotoTabLinksToConditionsTelegramAndEmail() {
        ContactUs contact = open(new Intent().putExtra("F", 1));
        TextView txt = contact.findViewById(R.id.txt);
        // clickSpan taps the clickable span with that text inside txt; here it opens the photo
        // rules dialog, which is dismissed before the button taps.
        clickSpan(txt, "قوانین ارسال عکس");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        contact.findViewById(R.id.btnTelegram).performClick();
        assertEquals("https://t.me/example_pics", next(contact).getDataString());
        contact.findViewById(R.id.btnEmail).performClick();
        // The email button starts a chooser; its EXTRA_INTENT carries the mail intent, whose data
        // URI without its scheme is the address.
        Intent email = next(contact).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("pics@mail.example", email.getData().getSchemeSpecificPart());
        // The mail body is prefilled with labelled lines for the sender to complete.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("نام:\nمحل عکاسی:"));
    }

    @Test
    public void aboutAndAdvertiseLinks() {
        MainActivity main = startMain();
        click(main, R.id.btnAbout);
        About about = Robolectric.buildActivity(About.class, next(main)).setup().get();
        click(about, R.id.btnEmail);
        // About's email button leads to ContactUs, while the address span in its text opens a mail
        // chooser instead.
        assertEquals(ContactUs.class.getName(), next(about).getComponent().getClassName());
        clickSpan((TextView) about.findViewById(R.id.txt), "contact@mail.example");
        Intent mail = next(about).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@mail.example", mail.getData().getSchemeSpecificPart());

        click(main, R.id.btnADV);
        Adv adv = Robolectric.buildActivity(Adv.class, next(main)).setup().get();
        TextView txt = adv.findViewById(R.id.txt);
        // The advertise text has two spans: one opens a chat URL, the other leads to ContactUs.
        clickSpan(txt, "helpdesk");
        assertEquals("https://chat.example/helpdesk", next(adv).getDataString());
        clickSpan(txt, "تماس با ما");
        assertEquals(ContactUs.class.getName(), next(adv).getComponent().getClassName());

        click(main, R.id.btnContactUs);
        assertEquals(ContactUs.class.getName(), next(main).getComponent().getClassName());
    }
}

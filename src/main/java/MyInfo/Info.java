/*
 * Gathers small UI helpers that share one Context and one custom Typeface loaded at construction.
 * The Share overloads and ShareAppLink build plain-text ACTION_SEND intents and open a system
 * chooser from that context, while isOnline asks the connectivity service for the active network.
 * Every animation method runs a YoYo technique on a view found by id in a given Activity. The two
 * setAnim overloads chain delayed Handler posts so that views appear in a staggered order. Sub
 * turns a digit string into a short count such as "1.2K" or "3.4M", and setToasty pushes the
 * stored typeface into Toasty's global configuration.
 */
package MyInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.hanks.library.AnimateCheckBox;

import es.dmoral.toasty.Toasty;

import ir.privivel.photography.R;

public class Info {

    /**
     * Used to start the share choosers and to reach system services; it is kept for the life of
     * this object.
     */
    Context context;
    /**
     * Set once in the constructor and read only by setToasty.
     */
    Typeface typeface;

    public Info(Context context) {
        this.context = context;
        // The font is read from the app's assets each time an Info is built, so creating many
        // instances repeats the load.
        typeface = Typeface.createFromAsset(context.getAssets(), "font/IRANSans_FaNum.ttf");
    }

    /**
     * SHARING A TITLE, EXPLANATION AND LINK TOGETHER WITH THE APP LINK
     **/
    public void Share(String title, String explanation, String link) {
        // Only explanation is defaulted; a null title or link becomes the text "null" through
        // string concatenation.
        if (explanation == null) explanation = "";
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The text is the title after a pencil sign, the explanation, and the given link, followed
        // by a fixed Persian invitation line and a fixed store link, with blank lines between the
        // blocks.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "✎ " + title + "\n" + explanation + "\n\n" + link + "\n\n" + "برای دیدن محتوای کامل این موضوع، اپلیکیشن صنعت عکاسی را از لینک زیر دریافت نمایید:" + "\n" + "https://cafebazaar.ir/app/ir.privivel.photography/?l=fa");
        shareIntent.setType("text/plain");
        // createChooser makes the system show its picker every time instead of reusing a default
        // app; the chooser title is a fixed Persian label.
        context.startActivity(Intent.createChooser(shareIntent, "اشتراک گذاری با ..."));
    }

    /**
     * CLOSING THE KEYBOARD
     **/
    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focused = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so the method
        // does nothing.
        if (focused == null) return;
        // Flags of 0 set no HIDE_IMPLICIT_ONLY limit, so the keyboard is hidden whether it was
        // shown explicitly or implicitly.
        imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    /**
     * SHARING THE DETAILS OF A PHOTO TOGETHER WITH THE APP LINK
     **/
    public void Share(String Work, String Picname, String Location, String Camera, String Lens, String Light, String Sponsor, String Point, String Description) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // Each field follows a fixed Persian label on its own line, in the order of the
        // parameters. Description comes after a blank line, then the shared invitation and store
        // link. Any null argument appears as "null".
        shareIntent.putExtra(Intent.EXTRA_TEXT, "اثر: " + Work + "\nنام عکس: " + Picname + "\n" + "مکان: " + Location + "\nدوربین: " + Camera + "\nلنز: " + Lens + "\nنورپردازی: " + Light + "\nاسپانسر: " + Sponsor + "\nامتیاز: " + Point + "\n\n" + Description + "\n\n" + "برای دیدن محتوای کامل این موضوع، اپلیکیشن صنعت عکاسی را از لینک زیر دریافت نمایید:" + "\n" + "https://cafebazaar.ir/app/ir.privivel.photography/?l=fa");
        shareIntent.setType("text/plain");
        // The chooser title here differs from the one used by the other two share methods.
        context.startActivity(Intent.createChooser(shareIntent, "دعوت به رأی دادن و معرفی اپلیکیشن صنعت عکاسی"));
    }

    /**
     * SHARING THE APP LINK
     **/
    public void ShareAppLink() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The subject extra is set but empty, so EXTRA_TEXT carries all the content.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "دریافت برترین برنامه صنعت عکاسی از کافه بازار:" + "\n\n" + " https://cafebazaar.ir/app/ir.privivel.photography/?l=fa");
        shareIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(shareIntent, "اشتراک گذاری با ..."));
    }

    /**
     * CHECKING WHETHER THERE IS AN ACTIVE NETWORK
     **/
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Any non-null network info counts as online; its connected state is not consulted.
        return netInfo != null;
    }

    /**
     * FADE IN DOWN ANIMATION
     **/
    public void FadeInDown(Activity activity, int Id) {
        // Runs for 380 ms on the view with the given id in the activity's current layout; the
        // LinearLayout setAnim chains six of these calls.
        YoYo.with(Techniques.FadeInDown)
                .duration(380)
                .playOn(activity.findViewById(Id));
    }

    /**
     * FADE IN ANIMATION
     **/
    public void FadeIn(Activity activity, int Id) {
        // Takes 250 ms, the same as FadeOut.
        YoYo.with(Techniques.FadeIn)
                .duration(250)
                .playOn(activity.findViewById(Id));
    }

    /**
     * FADE OUT ANIMATION
     **/
    public void FadeOut(Activity activity, int Id) {
        // Only an animation is played; this method does not change the view's visibility flag.
        YoYo.with(Techniques.FadeOut)
                .duration(250)
                .playOn(activity.findViewById(Id));
    }

    /**
     * STAND UP ANIMATION
     **/
    public void StandUp(Activity activity, int Id) {
        // At 1500 ms this is far longer than the 50 and 30 ms gaps in the ImageView setAnim, so
        // the three StandUp animations overlap.
        YoYo.with(Techniques.StandUp)
                .duration(1500)
                .playOn(activity.findViewById(Id));
    }

    /**
     * SETTING THE APP FONT FOR TOASTY (TOAST)
     **/
    public void setToasty() {
        // Toasty's Config is a shared singleton, so this font applies to every later Toasty toast
        // in the process, not just to toasts from this object; apply commits the settings.
        Toasty.Config.getInstance()
                .setToastTypeface(typeface)
                .apply();
    }

    /**
     * CHECKING THE FIRST BOX AND UNCHECKING THE OTHERS
     **/
    public void setChecked(AnimateCheckBox Checked, AnimateCheckBox Unchecked1, AnimateCheckBox Unchecked2, AnimateCheckBox Unchecked3) {
        // After this call exactly one of the four boxes is checked.
        Checked.setChecked(true);
        // If the same box is passed as Checked and as one of the unchecked arguments, it ends up
        // unchecked, because the false calls run last.
        Unchecked1.setChecked(false);
        Unchecked2.setChecked(false);
        Unchecked3.setChecked(false);
    }

    /**
     * SHOWING THE FIRST FRAME, HIDING THE OTHERS AND FADING IN THE GIVEN VIEW
     **/
    public void hideFrames(Activity activity, int Id, FrameLayout Shown, FrameLayout Hidden1, FrameLayout Hidden2,
                           FrameLayout Hidden3, FrameLayout Hidden4, FrameLayout Hidden5, FrameLayout Hidden6) {
        // Shown is made visible whatever Id is. INVISIBLE keeps the other frames' space in the
        // layout, unlike GONE.
        Shown.setVisibility(View.VISIBLE);
        // If Shown is also passed as one of the Hidden arguments, the later INVISIBLE call wins
        // and no frame stays visible.
        Hidden1.setVisibility(View.INVISIBLE);
        Hidden2.setVisibility(View.INVISIBLE);
        Hidden3.setVisibility(View.INVISIBLE);
        Hidden4.setVisibility(View.INVISIBLE);
        Hidden5.setVisibility(View.INVISIBLE);
        Hidden6.setVisibility(View.INVISIBLE);
        // The fade targets the view found by Id, which need not be Shown; its 200 ms is shorter
        // than FadeIn's 250 ms.
        YoYo.with(Techniques.FadeIn)
                .duration(200)
                .playOn(activity.findViewById(Id));
    }

    /**
     * SHOWING THE SIX LAYOUTS ONE AFTER ANOTHER WITH A FADE IN DOWN ANIMATION
     **/
    public void setAnim(final Activity activity, final LinearLayout ll1, final LinearLayout ll2, final LinearLayout ll3,
                        final LinearLayout ll4, final LinearLayout ll5, final LinearLayout ll6) {

        //ANIM 1
        new Handler().postDelayed(new Thread() {
            // new Handler() binds to the calling thread's Looper, so the method must be called on
            // a thread that has one, normally the UI thread. Each Thread object serves only as a
            // Runnable: the Handler calls its run, and no thread is started.
            @Override
            public void run() {
                // Runs 150 ms after the call. Each next step is posted only from inside the
                // previous one, so the delays add up and ll2 to ll6 start at 280, 400, 490, 560
                // and 610 ms.
                FadeInDown(activity, R.id.ll1);
                // In this first step the animation starts before the layout becomes visible; the
                // later steps set visibility first.
                ll1.setVisibility(View.VISIBLE);
                //ANIM 2
                new Handler().postDelayed(new Thread() {
                    @Override
                    public void run() {
                        ll2.setVisibility(View.VISIBLE);
                        // FadeInDown looks up fixed resource ids, so each passed layout must be
                        // the view with the matching id for the animated view and the shown view
                        // to be the same.
                        FadeInDown(activity, R.id.ll2);
                        //ANIM 3
                        new Handler().postDelayed(new Thread() {
                            @Override
                            public void run() {
                                ll3.setVisibility(View.VISIBLE);
                                FadeInDown(activity, R.id.ll3);
                                //ANIM 4
                                new Handler().postDelayed(new Thread() {
                                    @Override
                                    public void run() {
                                        ll4.setVisibility(View.VISIBLE);
                                        FadeInDown(activity, R.id.ll4);
                                        //ANIM 5
                                        new Handler().postDelayed(new Thread() {
                                            @Override
                                            public void run() {
                                                ll5.setVisibility(View.VISIBLE);
                                                FadeInDown(activity, R.id.ll5);
                                                //ANIM 6
                                                new Handler().postDelayed(new Thread() {
                                                    @Override
                                                    public void run() {
                                                        // Last step; no further post follows.
                                                        ll6.setVisibility(View.VISIBLE);
                                                        FadeInDown(activity, R.id.ll6);
                                                    }
                                                }, 50);
                                            }
                                        }, 70);
                                    }
                                }, 90);
                            }
                        }, 120);
                    }
                }, 130);
            }
        }, 150);

    }

    /**
     * SOCIAL MEDIA BUTTONS ANIMATION
     **/
    public void setAnim(final Activity activity, final ImageView Telegram, final ImageView Instagram,
                        final ImageView Site) {
        // Telegram starts at once, Instagram after 50 ms and Site 30 ms later, at 80 ms. The
        // ids looked up here must match the passed ImageViews.
        StandUp(activity, R.id.btnTelegram);
        Telegram.setVisibility(View.VISIBLE);

        // Posted to a Handler on the calling thread's Looper; the Thread subclass is never
        // started, and only its run is called.
        new Handler().postDelayed(new Thread() {
            @Override
            public void run() {
                StandUp(activity, R.id.btnInstagram);
                // As with Telegram, visibility is set right after the animation begins.
                Instagram.setVisibility(View.VISIBLE);

                new Handler().postDelayed(new Thread() {
                    @Override
                    public void run() {
                        StandUp(activity, R.id.btnFacbook);
                        Site.setVisibility(View.VISIBLE);
                    }
                }, 30);
            }
        }, 50);
    }

    /**
     * SHORTENING A COUNT TO THOUSANDS (K) OR MILLIONS (M) WITH ONE DECIMAL
     **/
    public String Sub(String Downloads) {
        // Downloads must be a non-null digit string. Its length picks the unit and how many
        // leading digits form the whole part: lengths 4 to 6 give K with 1 to 3 whole digits, and
        // 7 to 9 give M the same way. Any other length, such as "999" or "1234567890", is returned
        // unchanged.
        String sub = "";
        // Example: "1234" keeps "1", takes "2" as the decimal and gives "1.2K". The digit is
        // truncated, not rounded, so "1290" also gives "1.2K".
        if (Downloads.length() == 4) {
            sub = Downloads.substring(1, 2);
            // This plain form is the result when the next digit is 0 or not one of 1 to 9, so
            // "1034" gives "1K" rather than "1.0K".
            Downloads = Downloads.substring(0, 1) + "K";
            // Each branch rebuilds the string from the whole-number prefix, so the "K" appended
            // just above is dropped before the decimal is added.
            if (sub.equals("1"))
                Downloads = Downloads.substring(0, 1) + ".1" + "K";
            else if (sub.equals("2"))
                Downloads = Downloads.substring(0, 1) + ".2" + "K";
            else if (sub.equals("3"))
                Downloads = Downloads.substring(0, 1) + ".3" + "K";
            else if (sub.equals("4"))
                Downloads = Downloads.substring(0, 1) + ".4" + "K";
            else if (sub.equals("5"))
                Downloads = Downloads.substring(0, 1) + ".5" + "K";
            else if (sub.equals("6"))
                Downloads = Downloads.substring(0, 1) + ".6" + "K";
            else if (sub.equals("7"))
                Downloads = Downloads.substring(0, 1) + ".7" + "K";
            else if (sub.equals("8"))
                Downloads = Downloads.substring(0, 1) + ".8" + "K";
            else if (sub.equals("9"))
                Downloads = Downloads.substring(0, 1) + ".9" + "K";
        } else if (Downloads.length() == 5) {
            // Example: "45678" gives the whole part "45" and the decimal "6", so the result is
            // "45.6K".
            sub = Downloads.substring(2, 3);
            Downloads = Downloads.substring(0, 2) + "K";
            if (sub.equals("1"))
                Downloads = Downloads.substring(0, 2) + ".1" + "K";
            else if (sub.equals("2"))
                Downloads = Downloads.substring(0, 2) + ".2" + "K";
            else if (sub.equals("3"))
                Downloads = Downloads.substring(0, 2) + ".3" + "K";
            else if (sub.equals("4"))
                Downloads = Downloads.substring(0, 2) + ".4" + "K";
            else if (sub.equals("5"))
                Downloads = Downloads.substring(0, 2) + ".5" + "K";
            else if (sub.equals("6"))
                Downloads = Downloads.substring(0, 2) + ".6" + "K";
            else if (sub.equals("7"))
                Downloads = Downloads.substring(0, 2) + ".7" + "K";
            else if (sub.equals("8"))
                Downloads = Downloads.substring(0, 2) + ".8" + "K";
            else if (sub.equals("9"))
                Downloads = Downloads.substring(0, 2) + ".9" + "K";
        } else if (Downloads.length() == 6) {
            // Example: "123456" gives "123.4K", and "999999" gives "999.9K", never "1M".
            sub = Downloads.substring(3, 4);
            Downloads = Downloads.substring(0, 3) + "K";
            if (sub.equals("1"))
                Downloads = Downloads.substring(0, 3) + ".1" + "K";
            else if (sub.equals("2"))
                Downloads = Downloads.substring(0, 3) + ".2" + "K";
            else if (sub.equals("3"))
                Downloads = Downloads.substring(0, 3) + ".3" + "K";
            else if (sub.equals("4"))
                Downloads = Downloads.substring(0, 3) + ".4" + "K";
            else if (sub.equals("5"))
                Downloads = Downloads.substring(0, 3) + ".5" + "K";
            else if (sub.equals("6"))
                Downloads = Downloads.substring(0, 3) + ".6" + "K";
            else if (sub.equals("7"))
                Downloads = Downloads.substring(0, 3) + ".7" + "K";
            else if (sub.equals("8"))
                Downloads = Downloads.substring(0, 3) + ".8" + "K";
            else if (sub.equals("9"))
                Downloads = Downloads.substring(0, 3) + ".9" + "K";
        } else if (Downloads.length() == 7) {
            // Millions repeat the thousands pattern three digits further on: "1500000" gives
            // "1.5M".
            sub = Downloads.substring(1, 2);
            Downloads = Downloads.substring(0, 1) + "M";
            if (sub.equals("1"))
                Downloads = Downloads.substring(0, 1) + ".1" + "M";
            else if (sub.equals("2"))
                Downloads = Downloads.substring(0, 1) + ".2" + "M";
            else if (sub.equals("3"))
                Downloads = Downloads.substring(0, 1) + ".3" + "M";
            else if (sub.equals("4"))
                Downloads = Downloads.substring(0, 1) + ".4" + "M";
            else if (sub.equals("5"))
                Downloads = Downloads.substring(0, 1) + ".5" + "M";
            else if (sub.equals("6"))
                Downloads = Downloads.substring(0, 1) + ".6" + "M";
            else if (sub.equals("7"))
                Downloads = Downloads.substring(0, 1) + ".7" + "M";
            else if (sub.equals("8"))
                Downloads = Downloads.substring(0, 1) + ".8" + "M";
            else if (sub.equals("9"))
                Downloads = Downloads.substring(0, 1) + ".9" + "M";
        } else if (Downloads.length() == 8) {
            // Example: "12000000" gives "12M" because its third digit is 0.
            sub = Downloads.substring(2, 3);
            Downloads = Downloads.substring(0, 2) + "M";
            if (sub.equals("1"))
                Downloads = Downloads.substring(0, 2) + ".1" + "M";
            else if (sub.equals("2"))
                Downloads = Downloads.substring(0, 2) + ".2" + "M";
            else if (sub.equals("3"))
                Downloads = Downloads.substring(0, 2) + ".3" + "M";
            else if (sub.equals("4"))
                Downloads = Downloads.substring(0, 2) + ".4" + "M";
            else if (sub.equals("5"))
                Downloads = Downloads.substring(0, 2) + ".5" + "M";
            else if (sub.equals("6"))
                Downloads = Downloads.substring(0, 2) + ".6" + "M";
            else if (sub.equals("7"))
                Downloads = Downloads.substring(0, 2) + ".7" + "M";
            else if (sub.equals("8"))
                Downloads = Downloads.substring(0, 2) + ".8" + "M";
            else if (sub.equals("9"))
                Downloads = Downloads.substring(0, 2) + ".9" + "M";
        } else if (Downloads.length() == 9) {
            // Example: "987654321" gives the whole part "987" and the decimal "6", so the result
            // is "987.6M".
            sub = Downloads.substring(3, 4);
            Downloads = Downloads.substring(0, 3) + "M";
            if (sub.equals("1"))
                Downloads = Downloads.substring(0, 3) + ".1" + "M";
            else if (sub.equals("2"))
                Downloads = Downloads.substring(0, 3) + ".2" + "M";
            else if (sub.equals("3"))
                Downloads = Downloads.substring(0, 3) + ".3" + "M";
            else if (sub.equals("4"))
                Downloads = Downloads.substring(0, 3) + ".4" + "M";
            else if (sub.equals("5"))
                Downloads = Downloads.substring(0, 3) + ".5" + "M";
            else if (sub.equals("6"))
                Downloads = Downloads.substring(0, 3) + ".6" + "M";
            else if (sub.equals("7"))
                Downloads = Downloads.substring(0, 3) + ".7" + "M";
            else if (sub.equals("8"))
                Downloads = Downloads.substring(0, 3) + ".8" + "M";
            else if (sub.equals("9"))
                Downloads = Downloads.substring(0, 3) + ".9" + "M";
        }

        // Returns the rewritten string, or the input itself when no length branch matched.
        return Downloads;
    }

}

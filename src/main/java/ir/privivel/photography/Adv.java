/*
 * Shows the advertising info text, turning two phrases in it into clickable spans. The phrase
 * "helpdesk" opens a web address in whatever app handles ACTION_VIEW, and the phrase "تماس با ما"
 * opens ContactUs. Its makeLinks works the same way as the one in About, matching each phrase to
 * the span at the same index.
 */
package ir.privivel.photography;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class Adv extends AppCompatActivity {

    TextView txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv);

        txt = findViewById(R.id.txt);



        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint tp) {
                // Both spans share this styling, with blue text and no underline, so they look
                // alike in the text.
                tp.setColor(getResources().getColor(R.color.colorBlue));
                tp.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

                String url = "https://chat.example/helpdesk";
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Uri.parse keeps the https scheme, which lets the system pick a browser-type
                // handler.
                i.setData(Uri.parse(url));
                startActivity(i);


            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint tp) {
                tp.setColor(getResources().getColor(R.color.colorBlue));
                tp.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

                // No extras are passed, so ContactUs opens on its second tab, the same as from
                // About.
                startActivity(new Intent(Adv.this,ContactUs.class));

            }
        };

        // The order of the two arrays matters, since the first phrase gets clickableSpan1 and the
        // second gets clickableSpan2.
        makeLinks(txt, new String[]{
                "helpdesk",
                "تماس با ما"
        }, new ClickableSpan[]{
                clickableSpan1,
                clickableSpan2
        });
    }

    /**
     * Locates each phrase with indexOf on the plain text and spans it from that index to index
     * plus length, with exclusive ends on both sides.
     */
    public void makeLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans) {

        SpannableString spannableString = new SpannableString(textView.getText());
        for (int i = 0; i < links.length; i++) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String link = links[i];

            // Only the first match is found, so if "helpdesk" appeared twice in the text, only the
            // earlier occurrence would be clickable.
            int startIndexOfLink = textView.getText().toString().indexOf(link);
            spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }
}

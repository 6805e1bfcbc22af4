/*
 * Shows the about screen, where a button opens ContactUs and an email address inside the text
 * becomes a clickable link. Tapping the link builds a mailto intent with a prefilled subject and
 * body and offers it through a chooser. makeLinks turns each listed substring of the TextView's
 * text into a span paired by index with a ClickableSpan.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

public class About extends AppCompatActivity {

    RelativeLayout btnEmail;
    TextView txt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        btnEmail = findViewById(R.id.btnEmail);
        txt = findViewById(R.id.txt);

        // ContactUs is started with no extras, so its F value stays 0 and it opens on the second
        // tab.
        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               startActivity(new Intent(About.this,ContactUs.class));

            }
        });

        // updateDrawState paints the link blue and drops the underline, overriding the default
        // link style.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint tp) {
                tp.setColor(getResources().getColor(R.color.colorBlue));
                tp.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // ACTION_SENDTO with a mailto Uri limits the chooser to email clients, and
                // Uri.fromParts encodes the address.
                Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contact@mail.example", null));
                i.putExtra(Intent.EXTRA_SUBJECT, "موضوع");
                i.putExtra(Intent.EXTRA_TEXT, "توضیحات");
                startActivity(Intent.createChooser(i, "ارسال ایمیل به مدیر"));


            }
        };

        // The address must appear literally in txt's text, because a missing match gives indexOf
        // -1 and an invalid span start.
        makeLinks(txt, new String[]{
                "contact@mail.example"
        }, new ClickableSpan[]{
                clickableSpan1
        });
    }

    /**
     * Pairs links[i] with clickableSpans[i], so clickableSpans needs at least as many entries as
     * links, and only the first occurrence of each string is marked.
     */
    public void makeLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans) {

        SpannableString spannableString = new SpannableString(textView.getText());
        for (int i = 0; i < links.length; i++) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String link = links[i];

            int startIndexOfLink = textView.getText().toString().indexOf(link);
            spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod, taps never reach the spans' onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }
}

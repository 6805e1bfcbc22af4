/*
 * Photo-submission screen. It turns one phrase in txt into a blue, non-underlined link that opens
 * the conditions dialog. It also offers a button to a Telegram link and a button to an email
 * composer prefilled with a subject and a template body. makeLinks wraps each given phrase of a
 * TextView in the matching ClickableSpan, pairing the two arrays by index.
 */
package Fragments;

import MyInfo.Dialogs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.privivel.photography.R;

public class SendPicFragment extends Fragment {


    RelativeLayout btnTelegram, btnEmail;


    TextView txt;

    Dialogs dialogs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_send_pic, container, false);

        dialogs = new Dialogs(getActivity());

        txt = v.findViewById(R.id.txt);

        btnTelegram = v.findViewById(R.id.btnTelegram);
        btnEmail = v.findViewById(R.id.btnEmail);


        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // The phrase is drawn in colorBlue without the default underline so it reads as a
                // link; getResources needs the fragment to be attached when the span is drawn.
                ds.setColor(getResources().getColor(R.color.colorBlue));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View textView) {
                dialogs.dialogConditions();
            }
        };

        // Must appear exactly in txt's text, because makeLinks finds it with indexOf.
        String textToHighlight = "قوانین ارسال عکس";

        makeLinks(txt, new String[]{textToHighlight}, new ClickableSpan[]{
                clickableSpan
        });


        btnTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("https://t.me/example_pics"));
                startActivity(browserIntent);
            }
        });


        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent emailIntentPic = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "pics@mail.example", null));

                emailIntentPic.putExtra(Intent.EXTRA_SUBJECT, "درخواست بررسی عکس");
                // The body is a template of labelled lines, one per detail, that the sender
                // completes in the mail app, with a closing line about attaching the photos there.
                String body = "نام:\n" +
                        "محل عکاسی:\n" +
                        "دوربین:\n" +
                        "لنز:\n" +
                        "نورپردازی:\n\n" +
                        "تصاویر خود را نیز در همینجا آپلود نمایید.";
                emailIntentPic.putExtra(Intent.EXTRA_TEXT, body);
                startActivity(Intent.createChooser(emailIntentPic, "ارسال ایمیل"));
            }
        });


        return v;
    }


    /**
     * Pairs links[i] with clickableSpans[i], so clickableSpans must be at least as long as links.
     * Only the first occurrence of each phrase gets a span.
     */
    public void makeLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans) {
        SpannableString spannableString = new SpannableString(textView.getText());
        for (int i = 0; i < links.length; i++) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String link = links[i];

            // If the phrase is missing, indexOf returns -1 and setSpan rejects the negative start
            // by throwing IndexOutOfBoundsException. For example, a 16-character phrase found at
            // index 10 gets a span over 10 to 26, with the end exclusive.
            int startIndexOfLink = textView.getText().toString().indexOf(link);
            spannableString.setSpan(clickableSpan, startIndexOfLink,
                    startIndexOfLink + link.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod delivers taps to ClickableSpan.onClick; without it the span only
        // changes how the text looks. The spanned copy then replaces the original text.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }
}

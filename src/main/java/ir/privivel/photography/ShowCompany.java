/*
 * Shows one company passed in through the launching Intent's extras: name, description, an image
 * slider, and buttons to call, open Telegram or open the website. onCreate binds the views and has
 * Data fill the slider by the company id. It then copies phone, telegram and site from the extras
 * into fields that the click listeners read later. Each contact button is disabled and greyed when
 * its value is shorter than three characters, so a blank value never reaches the dial or view
 * intents.
 */
package ir.privivel.photography;

import MyDatas.Data;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;

public class ShowCompany extends AppCompatActivity {

    Data data;
    Bundle bundle;
    TextView topic, des;
    ImageView btnCall, btnTelegram, btnWeb;
    ImageView btnBack;
    SliderLayout sliderLayout;
    /**
     * Read once from the extras; telegram is also rewritten in place by its click handler.
     */
    String phone, telegram, site;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_company);

        data = new Data(ShowCompany.this);
        bundle = getIntent().getExtras();

        sliderLayout = findViewById(R.id.slider);
        topic = findViewById(R.id.topic);
        des = findViewById(R.id.des);
        btnCall = findViewById(R.id.btnCall);
        btnTelegram = findViewById(R.id.btnTelegram);
        btnWeb = findViewById(R.id.btnWeb);
        btnBack = findViewById(R.id.btnBack);


        // Must run after bundle and sliderLayout are assigned, since getSlider reads both.
        getSlider();

        phone = bundle.getString("phone");
        telegram = bundle.getString("telegram");
        site = bundle.getString("site");

        topic.setText(bundle.getString("CompanyName"));
        des.setText(bundle.getString("des"));

        // All three extras must be present: getString returns null for a missing key, and length()
        // on null throws before any listener is set.
        if (telegram.length() < 3) {

            btnTelegram.setEnabled(false);
            btnTelegram.setColorFilter(getResources().getColor(R.color.colorLightGrey));
        }
        if (site.length() < 3) {

            btnWeb.setEnabled(false);
            btnWeb.setColorFilter(getResources().getColor(R.color.colorLightGrey));
        }
        if (phone.length() < 3) {

            btnCall.setEnabled(false);
            btnCall.setColorFilter(getResources().getColor(R.color.colorLightGrey));
        }

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        });
        btnTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    if (!telegram.substring(0, 5).equals("https"))
                        telegram = "https://t.me/" + telegram;


                } catch (Exception ignored) {
                }

                // Any failure to start the view intent, such as no app for the URI, is swallowed.
                try {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(telegram));
                    startActivity(intent);

                } catch (Exception ignored) {
                }

            }
        });
        btnWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // As with Telegram, a site that no app can open makes the tap a no-op.
                try {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(site));
                    startActivity(intent);

                } catch (Exception ignored) {
                }

            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The "id" extra is 0 when absent, since Bundle.getInt defaults to 0; the id and the slider
     * are passed together to data.getCompanyImages.
     */
    void getSlider() {
        int id = bundle.getInt("id");
        data.getCompanyImages(id, sliderLayout);
    }

}

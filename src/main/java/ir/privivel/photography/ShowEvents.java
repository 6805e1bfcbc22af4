/*
 * Displays a single event whose fields all arrive as Intent extras: topic, source, description, a
 * view count and an image URL that Picasso loads. The screen is built entirely from these extras,
 * with no lookup through Data. The back button closes the activity.
 */
package ir.privivel.photography;

import MyDatas.Data;

import MyInfo.Info;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class ShowEvents extends AppCompatActivity {

    Data data;
    Info info;
    ImageView imgEvent;
    TextView txtTopic, txtSource, txtDes, txtShowViewCount;
    int id;
    ImageView btnBack;
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_events);

        data = new Data(this);
        bundle = getIntent().getExtras();
        info = new Info(this);

        txtTopic = findViewById(R.id.txtTopic);
        txtDes = findViewById(R.id.txtDes);
        txtSource = findViewById(R.id.txtSource);
        txtShowViewCount = findViewById(R.id.txtShowViewCount);
        imgEvent = findViewById(R.id.imgEvent);
        btnBack = findViewById(R.id.btnBack);


        // These params give the image full width and content height. They are applied only when
        // the orientation extra is 0; any other value, or a missing extra, which reads as 0,
        // behaves differently only in the first case.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);

        if (bundle.getInt("orientation") == 0) {
            imgEvent.setLayoutParams(params);
        }

        id = bundle.getInt("id");

        txtTopic.setText(bundle.getString("topic"));
        txtSource.setText(bundle.getString("source"));
        txtDes.setText(bundle.getString("des"));
        // The integer view count is turned into text, then passed through info.Sub before display.
        txtShowViewCount.setText(info.Sub(Integer.toString(bundle.getInt("view"))));

        // An exception thrown while starting the Picasso load is swallowed, leaving imgEvent
        // without a picture while the text fields stay filled.
        try {
            Picasso.with(ShowEvents.this).load(bundle.getString("img")).into(imgEvent);
        } catch (Exception ignored) {
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}

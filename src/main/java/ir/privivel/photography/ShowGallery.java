/*
 * Shows a gallery entry from Intent extras: the topic in both the header and the title, a
 * description, a main image loaded by Picasso, and a list filled by data.loadGallery for the given
 * id. The image fade-in comes from a Picasso callback. That callback is gated by an AtomicBoolean
 * that is switched off right after into() is called. The back button finishes the activity.
 */
package ir.privivel.photography;

import MyDatas.Data;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.concurrent.atomic.AtomicBoolean;

public class ShowGallery extends AppCompatActivity {


    Data data;
    RecyclerView recyGallery;
    int id;
    TextView txtHeaderTopic, txtTopic, txtDes;
    ImageView btnBack, imgGallery;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_gallery);

        data = new Data(ShowGallery.this);

        txtHeaderTopic = findViewById(R.id.txtHeaderTopic);
        txtTopic = findViewById(R.id.txtTopic);
        txtDes = findViewById(R.id.txtDes);
        imgGallery = findViewById(R.id.imgGallery);
        btnBack = findViewById(R.id.btnBack);
        recyGallery = findViewById(R.id.recyGallery);

        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt("id");

        txtHeaderTopic.setText(bundle.getString("topic"));
        txtTopic.setText(bundle.getString("topic"));
        txtDes.setText(bundle.getString("description"));

        // The flag is true only while into() runs, so only a success reported before that call
        // returns plays the fade. A later asynchronous success finds it false and shows the image
        // without animation.
        final AtomicBoolean playAnimation = new AtomicBoolean(true);
        Picasso.with(this)
                .load(bundle.getString("img"))
                .into(imgGallery, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (playAnimation.get()) {
                            // Alpha goes from 0 to 1 over 600 ms with acceleration, so the image
                            // starts faint and brightens fastest near the end.
                            Animation anim = new AlphaAnimation(0.0f, 1.0f);
                            anim.setInterpolator(new AccelerateInterpolator());
                            anim.setDuration(600);
                            imgGallery.startAnimation(anim);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
        playAnimation.set(false);

        data.loadGallery(this, recyGallery, id);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}

/*
 * A full-screen splash that checks connectivity three seconds after creation. When online, it
 * opens MainActivity and finishes. When offline, it shows an error toast and fades in a refresh
 * button that repeats the same check. Back is honoured only while offline.
 */
package ir.privivel.photography;

import MyInfo.Info;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

public class SplashScreen extends AppCompatActivity {

    Info info;
    ImageView btnRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.fullScreen();
        setContentView(R.layout.activity_splash_screen);

        info = new Info(this);
        info.setToasty();

        btnRefresh = findViewById(R.id.btnRefresh);

        Handler handler = new Handler();

        // The Thread is used only as a Runnable: the handler calls run() on the main thread after
        // 3000 ms, and no new thread is started.
        handler.postDelayed(new Thread() {
            @Override
            public void run() {
                checkNetwork();
            }
        }, 3000);


        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNetwork();
            }
        });

    }

    void checkNetwork() {

        if (info.isOnline()) {
            startActivity(new Intent(SplashScreen.this, MainActivity.class));
            finish();
        } else {
            Toasty.error(SplashScreen.this, "به اینترنت متصل نیستید!", Toast.LENGTH_SHORT, false).show();
            info.FadeIn(this, R.id.btnRefresh);
            btnRefresh.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Must be called before setContentView, because requestWindowFeature is rejected once content
     * has been set.
     */
    void fullScreen() {

        requestWindowFeature(Window.FEATURE_NO_TITLE); //hide title
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    public void onBackPressed() {

        // While online, back does nothing, leaving the delayed check to open MainActivity.
        if (!info.isOnline())
            super.onBackPressed();
    }
}

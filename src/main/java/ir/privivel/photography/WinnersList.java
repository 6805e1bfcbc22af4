/*
 * Lists winners: onCreate hands this activity and the RecyclerView to data.loadWinners, which
 * fills the list, and the back button finishes the activity.
 */
package ir.privivel.photography;

import MyDatas.Data;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class WinnersList extends AppCompatActivity {

    Data data;
    RecyclerView recyWinners;
    ImageView btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winners_list);

        data = new Data(this);
        recyWinners = findViewById(R.id.recyWinners);
        btnBack = findViewById(R.id.btnBack);

        data.loadWinners(this, recyWinners);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

}

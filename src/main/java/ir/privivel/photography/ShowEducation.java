/*
 * Shows one education topic: it reads the "id" and "topic" extras, passes both to Data's
 * getEduDes, and sets the title from the same topic; the back button finishes the activity.
 */
package ir.privivel.photography;

import MyDatas.Data;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ShowEducation extends AppCompatActivity {

    Data data;
    ImageView btnBack;
    TextView topic;
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_education);

        data = new Data(this);

        btnBack = findViewById(R.id.btnBack);
        topic = findViewById(R.id.txtTopic);

        Bundle bundle = getIntent().getExtras();
        // id is 0 if the extra is missing, since Bundle.getInt defaults to 0.
        id = bundle.getInt("id");

        data.getEduDes(id, bundle.getString("topic"));

        topic.setText(bundle.getString("topic"));

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}

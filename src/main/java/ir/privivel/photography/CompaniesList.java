/*
 * Lists the companies of one category, which arrives in the "cat" and "topic" extras, by asking
 * Data to fill recyCompany. For categories 4 and 5 a state button is shown, and picking a state
 * from a dialog reloads the list through getSearchCompany and remembers the choice in state. The
 * search button hands the category and the remembered state to SearchList. Back first resets a
 * typed search before leaving the screen.
 */
package ir.privivel.photography;

import MyDatas.Data;

import MyInfo.Info;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CompaniesList extends AppCompatActivity {

    TextView topic,txtState;
    EditText etSearch;
    ImageView btnBack,btnSearch;
    RelativeLayout btnState;
    RecyclerView recyCompany;
    Bundle bundle;
    /**
     * state stays "" until a state is picked, and that empty value is what SearchList receives
     * otherwise.
     */
    String Topic,state="";
    int cat;
    Data data;
    Info info;
    ListView listData;
    String [] State;
    boolean isSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companies_list);
        data= new Data(this);
        info= new Info(this);
        bundle = getIntent().getExtras();
        // The activity must be started with extras, because bundle is dereferenced directly, and a
        // missing "cat" falls back to 1.
        cat = bundle.getInt("cat",1);
        Topic = bundle.getString("topic");


        topic = findViewById(R.id.topic);
        txtState = findViewById(R.id.txtState);
        btnState = findViewById(R.id.btnState);
        btnSearch = findViewById(R.id.btnSearch);
        btnBack = findViewById(R.id.btnBack);
        etSearch = findViewById(R.id.etSearch);
        recyCompany = findViewById(R.id.recyCompany);

        // Dialog rows and State share positions, so position 3 in the list maps to State[3],
        // "اصفهان".
        State = new String[]{
                "آذربایجان شرقی","آذربایجان غربی","اردبیل","اصفهان","البرز","ایلام","بوشهر","تهران","خراسان جنوبی",
                "خراسان رضوی","خراسان شمالی","خوزستان","زنجان","سمنان","سیستان و بلوچستان","فارس","قزوین","قم","کردستان","کرمان",
                "کرمانشاه","کهکیلویه و بویراحمد","گلستان","گیلان","لرستان","مازندران","مرکزی","هرمزگان","همدان","یزد"
        };


        // Only categories 4 and 5 reveal the state picker, and in any other case its visibility
        // comes from the layout.
        if (cat == 4 || cat == 5){
            btnState.setVisibility(View.VISIBLE);
        }
        topic.setText(Topic);
        data.getCompanyList(this,recyCompany,cat);

        btnState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogStates();
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                info.setToasty();
                Intent intent = new Intent(CompaniesList.this, SearchList.class);
                // "cat" is fixed at 5, while the real category travels in "page", so SearchList
                // must read both.
                intent.putExtra("cat",5);
                intent.putExtra("page",cat);
                intent.putExtra("state",state);
                startActivity(intent);


            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Builds a fresh untitled dialog with a transparent background on every call, fills it with
     * the state list, and dismisses it after a pick.
     */
    public void  dialogStates(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_data);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        listData  = dialog.findViewById(R.id.listData);

        listData.setAdapter(new StateList());
        listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                txtState.setText(State[position]);
                state = State[position];
                // The state button is only visible for cat 4 or 5, so this branch always searches
                // with the current category.
                if (cat == 4){
                    data.getSearchCompany(CompaniesList.this,recyCompany,State[position],4);
                }
                else {
                    data.getSearchCompany(CompaniesList.this,recyCompany,State[position],5);
                }

                dialog.dismiss();
            }
        });


        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Uses the State array as its data and inflates row_data for each position, showing the name
     * at that position.
     */
    class StateList extends ArrayAdapter<String> {

        public StateList() {
            super(CompaniesList.this, R.layout.row_data, State);

        }
        @NonNull
        @Override
        public View getView(int position,  View convertView,  ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.row_data, null);
            TextView txtstate = rowView.findViewById(R.id.txtstate);
            txtstate.setText(State[position]);


            return rowView;
        }
    }

    /**
     * When etSearch has text, the press reloads the unfiltered list for cat and clears the field
     * rather than closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (etSearch.getText().length()>0){
            data.getCompanyList(this,recyCompany,cat);
            etSearch.setText("");
        }
        else
        super.onBackPressed();
    }
}

/*
 * Shows five category buttons that share one click handler. Each button opens the CompaniesList
 * activity with an integer category from 1 to 5 in the extra "cat" and that category's title in
 * the extra "topic".
 */
package Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ir.privivel.photography.CompaniesList;
import ir.privivel.photography.R;

public class CompaniesFragment extends Fragment implements View.OnClickListener {

    RelativeLayout btnC1, btnC2, btnC3, btnC4, btnC5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_companies, container, false);
        btnC1 = v.findViewById(R.id.btnC1);
        btnC2 = v.findViewById(R.id.btnC2);
        btnC3 = v.findViewById(R.id.btnC3);
        btnC4 = v.findViewById(R.id.btnC4);
        btnC5 = v.findViewById(R.id.btnC5);


        btnC1.setOnClickListener(this);
        btnC2.setOnClickListener(this);
        btnC3.setOnClickListener(this);
        btnC4.setOnClickListener(this);
        btnC5.setOnClickListener(this);


        return v;
    }

    /**
     * Only the five buttons registered above use this listener, so each tap matches one of the
     * five cases.
     */
    @Override
    public void onClick(View view) {
        // One intent is built per tap and filled by the switch; for example, a tap on btnC3 sends
        // cat 3 with the third title string.
        Intent intent = new Intent(getActivity(), CompaniesList.class);
        switch (view.getId()) {
            case R.id.btnC1:
                intent.putExtra("cat", 1);
                intent.putExtra("topic", "نمایندگان اصلی و رسمی برندها");
                break;
            case R.id.btnC2:
                intent.putExtra("cat", 2);
                intent.putExtra("topic", "فروشگاه ها و شرکت های برتر");
                break;
            case R.id.btnC3:
                intent.putExtra("cat", 3);
                intent.putExtra("topic", "لابراتوارهای برتر");
                break;
            case R.id.btnC4:
                intent.putExtra("cat", 4);
                intent.putExtra("topic", "آموزشگاه های برتر");
                break;
            case R.id.btnC5:
                intent.putExtra("cat", 5);
                intent.putExtra("topic", "آتلیه های برتر");
                break;
            default:
                break;
        }
        startActivity(intent);
    }
}

/*
 * Inflates the advanced-education screen and has Data fill its list through getEducationAdvanced,
 * passing an empty string.
 */
package Fragments;

import MyDatas.Data;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.privivel.photography.R;

public class AdvancedFragment extends Fragment {

    /**
     * Static, so it holds the list from the most recent onCreateView and can be reached through
     * the class name without this fragment instance.
     */
    public static RecyclerView recyAdvanced;
    Data data;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_advanced, container, false);
        data = new Data(getActivity());


        recyAdvanced = v.findViewById(R.id.recyAdvanced);


        data.getEducationAdvanced(getActivity(), recyAdvanced, "");


        return v;
    }

}

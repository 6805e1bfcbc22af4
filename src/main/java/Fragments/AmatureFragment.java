/*
 * Inflates the amateur-education screen and has Data fill its list through getEducationAmature,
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

public class AmatureFragment extends Fragment {


    /**
     * Static, so it holds the list from the most recent onCreateView and can be reached through
     * the class name without this fragment instance.
     */
    public static RecyclerView recyAmature;
    Data data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_amature, container, false);
        data = new Data(getActivity());

        recyAmature = v.findViewById(R.id.recyAmature);


        data.getEducationAmature(getActivity(), recyAmature, "");

        return v;
    }
}

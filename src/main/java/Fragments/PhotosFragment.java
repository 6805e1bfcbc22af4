package Fragments;

import MyDatas.Data;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.privivel.photography.R;

public class PhotosFragment extends Fragment {


    RecyclerView recyPhotos;

    Data data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_photos, container, false);

        data = new Data(getActivity());
        recyPhotos = v.findViewById(R.id.recyPhotos);

        // Data receives the activity and the list and does the filling. This fragment keeps no
        // adapter of its own.
        data.loadPhotos(getActivity(),recyPhotos);


        return v;
    }
}

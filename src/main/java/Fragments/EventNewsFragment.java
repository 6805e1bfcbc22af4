package Fragments;

import MyDatas.Data;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.privivel.photography.R;

public class EventNewsFragment extends Fragment {

    /**
     * Static, so every instance shares it; each onCreateView overwrites it with the latest list
     * view.
     */
    public static RecyclerView recyEventNews;


    Data data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_event_news, container, false);

        data = new Data(getActivity());


        recyEventNews = v.findViewById(R.id.recyEventNews);


        // Data receives the activity and this list and fills it.
        data.loadEvents(getActivity(), recyEventNews);

        return v;
    }

}

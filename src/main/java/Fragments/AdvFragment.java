/*
 * Builds the advertisement screen: it inflates the layout, finds the arrow overlay, the list and
 * three contact icons, and asks Data to fill the list. Each scroll event fades the arrow overlay
 * in through Info and schedules a fade-out 2.5 seconds later.
 */
package Fragments;

import MyDatas.Data;

import MyInfo.Info;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ir.privivel.photography.R;

public class AdvFragment extends Fragment {

    ImageView btnCall, btnWeb, btnTelegram;

    RelativeLayout llArrows;

    RecyclerView recyAdv;
    Data data;
    Info info;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_adv, container, false);

        data = new Data(getActivity());
        info = new Info(getActivity());

        llArrows = v.findViewById(R.id.llArrows);

        recyAdv = v.findViewById(R.id.recyAdv);

        btnCall = v.findViewById(R.id.btnCall);
        btnTelegram = v.findViewById(R.id.btnTelegram);
        btnWeb = v.findViewById(R.id.btnWeb);

        // Data receives both the activity and the list and fills recyAdv itself; this fragment
        // sets no adapter of its own.
        data.loadAdv(getActivity(), recyAdv);


        recyAdv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Show the scroll arrows briefly, then fade them out again
                try {
                    info.FadeIn(getActivity(),R.id.llArrows);
                    // Each onScrolled call posts its own fade-out, so a long scroll queues many of
                    // them, and the last one fires 2500 ms after the final scroll event. The
                    // Thread is only passed as a Runnable and is never started; Handler() posts it
                    // to the main thread's looper, where onScrolled runs.
                    new Handler().postDelayed(new Thread() {
                        @Override
                        public void run() {
                            info.FadeOut(getActivity(), R.id.llArrows);
                        }
                    }, 2500);
                }catch (Exception e){

                }

            }
        });


        return v;
    }



}

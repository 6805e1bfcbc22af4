/*
 * Shows the chosen-shot screen. Data fills a header, made of an image plus sponsor, subject, gift,
 * respite and vote texts, and also fills a list below it. An expandable panel opens when the view
 * is created and folds up 5.5 seconds later. Taps on btnExpan toggle the panel through
 * toggleStart, which shares isExpand with the timed collapse. A details dialog is shown when the
 * stored isLoaded preference reads false.
 */
package Fragments;

import MyDatas.Data;

import MyInfo.Dialogs;
import MyInfo.SharedPrefs;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.privivel.photography.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ChoosenShotFragment extends Fragment {


    ImageView imgShot, imgArrow;

    TextView txtSponsor, txtSubject, txtGift, txtRespite, txtVote;
    LinearLayout btnExpan, ll;

    RecyclerView recyChoosenShot;

    ExpandableLayout expandable_layout_start;
    Dialogs dialogs;
    Data data;
    SharedPrefs sharedPrefs;

    /**
     * Copied once from shared preferences in onCreateView; it decides whether the details dialog
     * is shown.
     */
    boolean isLoaded = false;
    /**
     * Follows taps on btnExpan and the automatic expand and collapse in onCreateView.
     */
    boolean isExpand = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_choosen_shot, container, false);

        data = new Data(getActivity());
        dialogs = new Dialogs(getActivity());
        sharedPrefs = new SharedPrefs(getActivity());

        // Defaults to false when the key is absent, so a fresh install shows the dialog.
        isLoaded = sharedPrefs.getPreferences().getBoolean("isLoaded", false);

        recyChoosenShot = v.findViewById(R.id.recyChoosenShot);

        expandable_layout_start = v.findViewById(R.id.expandable_layout_start);
        ll = v.findViewById(R.id.ll);
        btnExpan = v.findViewById(R.id.btnExpan);
        imgShot = v.findViewById(R.id.imgShot);
        imgArrow = v.findViewById(R.id.imgArrow);

        txtSponsor = v.findViewById(R.id.txtSponsor);
        txtSubject = v.findViewById(R.id.txtSubject);
        txtGift = v.findViewById(R.id.txtGift);
        txtRespite = v.findViewById(R.id.txtRespite);
        txtVote = v.findViewById(R.id.txtVote);


        data.getFChoosenHeader(imgShot, txtSponsor, txtSubject, txtGift, txtRespite, txtVote);
        data.loadChoosenShot(getActivity(), recyChoosenShot);

        // Opening with isExpand set to true means a tap before the timer fires collapses the panel
        // instead of expanding it again.
        expandable_layout_start.expand();
        isExpand = true;

        // The timed collapse runs even if the user has toggled the panel in the meantime. After
        // 5500 ms the panel is collapsed with the down arrow, and isExpand is reset so the next
        // tap expands it.
        new Handler().postDelayed(new Thread() {
            @Override
            public void run() {
                expandable_layout_start.collapse();
                isExpand = false;
                imgArrow.setImageResource(R.drawable.icarrow_down);
            }
        }, 5500);

        // The dialog opens here when the value read above is false, and isChoosenLoaded(true) is
        // called right after it.
        if (!isLoaded) {
            dialogs.dialogDetails();
            sharedPrefs.isChoosenLoaded(true);
        }


        btnExpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleStart();
            }
        });


        return v;
    }


    /**
     * Expands when isExpand is false, collapses otherwise, and keeps the arrow icon in step.
     */
    void toggleStart() {
        if (!isExpand) {
            expandable_layout_start.expand();
            isExpand = true;
            imgArrow.setImageResource(R.drawable.ic_arrow_up);
        } else {
            expandable_layout_start.collapse();
            isExpand = false;
            imgArrow.setImageResource(R.drawable.icarrow_down);
        }
    }

}

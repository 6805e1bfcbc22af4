/*
 * Runs the app's home screen and switches between it and six content sections, each shown in its
 * own FrameLayout with its own fragment. onCreate reads the saved flags and user name, binds every
 * view, creates the six fragments once and routes all clicks to onClick; a delayed task and the
 * slider loader finish start-up. onClick adds a section's fragment to its frame on the first visit
 * only, sets which headers are visible, and calls info.hideFrames with the chosen frame first; one
 * transaction is committed at the end of each click. The static isHome flag records whether the
 * home frame is showing, and getHome and onBackPressed restore the home views and set it back to
 * true. The search buttons open SearchList with a category number and the education fragment's
 * current page.
 */
package ir.privivel.photography;

import Fragments.AdvFragment;
import Fragments.ChoosenShotFragment;
import Fragments.CompaniesFragment;
import Fragments.EducationFragment;
import Fragments.EventNewsFragment;
import Fragments.PhotosFragment;

import MyDatas.Data;

import MyInfo.Dialogs;
import MyInfo.Info;
import MyInfo.SharedPrefs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.ronash.pushe.Pushe;

import com.daimajia.slider.library.SliderLayout;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Being static, these views are reachable as MainActivity.name from other classes, and each
     * onCreate overwrites them with the views of the newest instance.
     */
    public static FrameLayout mainFrame, advFrame, photosFrame, eduFrame, eventFrame, choosenFrame, CompanyFrame;
    public static RelativeLayout bottomBar, headerTopPhotos, headerAdv, headerChoosen, headerTopCompanies, btnADV;
    public static RelativeLayout rlEdu, rlEvents;
    public static TextView txtViewCount, txtShowCount;
    public static TextView txtUser;
    public static RelativeLayout btnUser;
    /**
     * True while the home frame is showing. Every section click sets it false, and getHome or a
     * Back press that is not refreshing photos sets it true again. Being static, it keeps its
     * value across instances and starts as true.
     */
    public static boolean isHome = true;
    public static LinearLayout llSocial;
    /**
     * When true, the next Back press refreshes the photos section instead of leaving it, and
     * onBackPressed clears the flag after that one use.
     */
    public static boolean isPhotos;
    boolean isSigned = false;
    boolean isFirst = false;
    String activate, cat, name;
    LinearLayout ll1, ll2, ll3, ll4, ll5, ll6, btnHome, btnAbout, btnMainShare, btnContactUs;
    AdvFragment advFragment;
    PhotosFragment photosFragment;
    EducationFragment educationFragment;
    EventNewsFragment eventNewsFragment;
    ChoosenShotFragment choosenShotFragment;
    CompaniesFragment companiesFragment;
    ImageView btnBack1, btnBack2, btnBack3, btnBack4, btnBack5, btnTelegram, btnInstagram, btnSite;
    ImageView btnSearch1, btnSearch2, btnSearch3, btnSearch;
    /**
     * Category number that btnSearch sends: 2 education, 3 photos, 4 events, 5 companies. ll1 and
     * ll6 leave it unchanged, so it keeps the last section's number, or 0 if no numbered section
     * has been opened yet.
     */
    int Cat;
    Dialogs dialogs;
    Info info;
    Data data;
    SliderLayout sliderShow;
    database db;
    SharedPrefs sharedPrefs;
    TextView btnConditions;
    TextView btnDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Pushe.initialize(this,true);

        db = new database(this);
        db.useable();

        data = new Data(this);
        info = new Info(this);
        dialogs = new Dialogs(this);

        sharedPrefs = new SharedPrefs(this);
        // Missing keys fall back to false and to fixed default strings, so on a first run the
        // default name is shown and the optional dialog below opens.
        isSigned = sharedPrefs.getPreferences().getBoolean("isSigned", false);
        isFirst = sharedPrefs.getPreferences().getBoolean("isFirst", false);
        name = sharedPrefs.getPreferences().getString("name", "کاربر مهمان");
        activate = sharedPrefs.getPreferences().getString("activate", "آتلیه");

        data.getChoosenHeader();


        mainFrame = findViewById(R.id.mainFrame);
        advFrame = findViewById(R.id.advFrame);
        photosFrame = findViewById(R.id.photosFrame);
        eduFrame = findViewById(R.id.eduFrame);
        eventFrame = findViewById(R.id.eventFrame);
        choosenFrame = findViewById(R.id.choosenFrame);
        CompanyFrame = findViewById(R.id.CompanyFrame);

        bottomBar = findViewById(R.id.bottomBar);
        btnUser = findViewById(R.id.btnUser);

        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        ll5 = findViewById(R.id.ll5);
        ll6 = findViewById(R.id.ll6);

        headerTopPhotos = findViewById(R.id.headerTopPhotos);
        headerAdv = findViewById(R.id.headerAdv);
        rlEvents = findViewById(R.id.rlEvents);
        txtViewCount = findViewById(R.id.txtViewCount);
        btnConditions = findViewById(R.id.btnConditions);
        txtShowCount = findViewById(R.id.txtShowCount);
        headerTopCompanies = findViewById(R.id.headerTopCompanies);
        btnDetails = findViewById(R.id.btnDetails);
        headerChoosen = findViewById(R.id.headerChoosen);
        rlEdu = findViewById(R.id.rlEdu);

        btnHome = findViewById(R.id.btnHome);
        btnAbout = findViewById(R.id.btnAbout);

        txtUser = findViewById(R.id.txtUser);

        llSocial = findViewById(R.id.llSocial);

        btnTelegram = findViewById(R.id.btnTelegram);
        btnADV = findViewById(R.id.btnADV);
        btnInstagram = findViewById(R.id.btnInstagram);


        btnSearch1 = findViewById(R.id.btnSearch1);
        btnSearch2 = findViewById(R.id.btnSearch2);
        btnSearch3 = findViewById(R.id.btnSearch3);
        btnSearch = findViewById(R.id.btnSearch);

        btnBack1 = findViewById(R.id.btnBack1);
        btnBack2 = findViewById(R.id.btnBack2);
        btnBack3 = findViewById(R.id.btnBack3);
        btnBack4 = findViewById(R.id.btnBack4);
        btnBack5 = findViewById(R.id.btnBack5);


        // The view with id btnFacbook is kept in btnSite, and onClick's btnFacbook case opens the
        // web site link for it.
        btnSite = findViewById(R.id.btnFacbook);
        btnMainShare = findViewById(R.id.btnMainShare);
        btnContactUs = findViewById(R.id.btnContactUs);

        sliderShow = findViewById(R.id.mainSlider);
        // Auto cycling is stopped before data.getSlider fills the slider at the end of onCreate.
        sliderShow.stopAutoCycle();


        info.setAnim(this, ll1, ll2, ll3, ll4, ll5, ll6);
        txtUser.setText(name);


        // Each fragment is created once here. onClick adds it to its frame on the first visit and
        // reuses it afterwards; photosFragment is the only one that onBackPressed may replace with
        // a new instance.
        advFragment = new AdvFragment();
        photosFragment = new PhotosFragment();
        educationFragment = new EducationFragment();
        eventNewsFragment = new EventNewsFragment();
        choosenShotFragment = new ChoosenShotFragment();
        companiesFragment = new CompaniesFragment();


        // Every clickable view below routes to this activity's onClick, which dispatches on the
        // view id.
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
        ll6.setOnClickListener(this);
        btnMainShare.setOnClickListener(this);

        btnUser.setOnClickListener(this);

        btnConditions.setOnClickListener(this);
        btnDetails.setOnClickListener(this);

        btnContactUs.setOnClickListener(this);

        btnTelegram.setOnClickListener(this);
        btnInstagram.setOnClickListener(this);
        btnSite.setOnClickListener(this);

        btnHome.setOnClickListener(this);
        btnAbout.setOnClickListener(this);

        btnADV.setOnClickListener(this);

        // back buttons
        btnBack1.setOnClickListener(this);
        btnBack2.setOnClickListener(this);
        btnBack3.setOnClickListener(this);
        btnBack4.setOnClickListener(this);
        btnBack5.setOnClickListener(this);

        // search buttons
        btnSearch1.setOnClickListener(this);
        btnSearch2.setOnClickListener(this);
        btnSearch3.setOnClickListener(this);
        btnSearch.setOnClickListener(this);


        headerChoosen.setOnClickListener(this);
        rlEdu.setOnClickListener(this);
        headerTopPhotos.setOnClickListener(this);
        headerTopCompanies.setOnClickListener(this);
        headerAdv.setOnClickListener(this);
        rlEvents.setOnClickListener(this);


        // The Thread object serves only as a Runnable: the Handler calls its run on the main
        // thread after 1500 ms, and no separate thread is started. The optional dialog opens here
        // with true only while isFirst is false, whereas btnUser opens it with false.
        new Handler().postDelayed(new Thread() {
            @Override
            public void run() {
                if (!isFirst)
                    dialogs.dialogOptional(true);

                info.setAnim(MainActivity.this, btnTelegram, btnInstagram, btnSite);

            }
        }, 1500);

        data.getSlider(this, sliderShow);


    }


    @Override
    public void onClick(View view) {

        // One transaction is opened for every click and committed at the end of onClick, even when
        // the case added nothing to it.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        Intent intent;

        switch (view.getId()) {

            // Advertisements section. Unlike the other sections, it also hides the bottom bar,
            // which getHome and the home branch of Back make visible again. It leaves Cat and cat
            // unchanged.
            case R.id.ll1:
                isHome = false;
                data.setAdvViewCount();
                bottomBar.setVisibility(View.GONE);
                headerTopPhotos.setVisibility(View.GONE);
                headerChoosen.setVisibility(View.GONE);
                llSocial.setVisibility(View.GONE);
                rlEvents.setVisibility(View.GONE);

                headerAdv.setVisibility(View.VISIBLE);
                // The fragment is added only on the first visit, because adding an already added
                // fragment makes the FragmentManager throw. Both branches then pass hideFrames the
                // chosen frame's id and view first, followed by the other six frames.
                if (!advFragment.isAdded()) {
                    transaction.add(R.id.advFrame, advFragment);
                    info.hideFrames(this, R.id.advFrame, advFrame, mainFrame, photosFrame, eduFrame, eventFrame, choosenFrame, CompanyFrame);
                } else
                    info.hideFrames(this, R.id.advFrame, advFrame, mainFrame, photosFrame, eduFrame, eventFrame, choosenFrame, CompanyFrame);
                break;
            // Education section; Cat 2 selects SearchList's education branch when btnSearch is
            // pressed.
            case R.id.ll2:
                isHome = false;
                cat = "education";
                Cat = 2;

                rlEdu.setVisibility(View.VISIBLE);
                llSocial.setVisibility(View.GONE);
                headerAdv.setVisibility(View.GONE);
                headerTopPhotos.setVisibility(View.GONE);
                rlEvents.setVisibility(View.GONE);
                headerChoosen.setVisibility(View.GONE);
                if (!educationFragment.isAdded()) {
                    transaction.add(R.id.eduFrame, educationFragment);
                    info.hideFrames(this, R.id.eduFrame, eduFrame, mainFrame, advFrame, photosFrame, eventFrame, choosenFrame, CompanyFrame);
                } else
                    info.hideFrames(this, R.id.eduFrame, eduFrame, mainFrame, advFrame, photosFrame, eventFrame, choosenFrame, CompanyFrame);
                break;
            // Photos section; Cat 3 selects SearchList's photo search.
            case R.id.ll3:
                isHome = false;
                cat = "photos";
                Cat = 3;
                llSocial.setVisibility(View.GONE);
                headerAdv.setVisibility(View.GONE);
                headerChoosen.setVisibility(View.GONE);
                rlEvents.setVisibility(View.GONE);

                headerTopPhotos.setVisibility(View.VISIBLE);
                if (!photosFragment.isAdded()) {
                    transaction.add(R.id.photosFrame, photosFragment);
                    info.hideFrames(this, R.id.photosFrame, photosFrame, mainFrame, advFrame, eduFrame, eventFrame, choosenFrame, CompanyFrame);
                } else
                    info.hideFrames(this, R.id.photosFrame, photosFrame, mainFrame, advFrame, eduFrame, eventFrame, choosenFrame, CompanyFrame);
                break;
            // Events section; Cat 4 selects the event search. This section shows both the events
            // header and the photos header.
            case R.id.ll4:
                isHome = false;
                cat = "events";
                Cat = 4;
                llSocial.setVisibility(View.GONE);
                headerAdv.setVisibility(View.GONE);
                headerChoosen.setVisibility(View.GONE);
                rlEvents.setVisibility(View.VISIBLE);
                headerTopPhotos.setVisibility(View.VISIBLE);
                if (!eventNewsFragment.isAdded()) {
                    transaction.add(R.id.eventFrame, eventNewsFragment);
                    info.hideFrames(this, R.id.eventFrame, eventFrame, mainFrame, advFrame, eduFrame, photosFrame, choosenFrame, CompanyFrame);
                } else
                    info.hideFrames(this, R.id.eventFrame, eventFrame, mainFrame, advFrame, eduFrame, photosFrame, choosenFrame, CompanyFrame);
                break;
            // Companies section; Cat 5 selects the company search. Its frame list ends with
            // eventFrame because CompanyFrame is the frame being shown.
            case R.id.ll5:
                isHome = false;
                cat = "company";
                Cat = 5;
                headerTopCompanies.setVisibility(View.VISIBLE);
                llSocial.setVisibility(View.GONE);
                headerAdv.setVisibility(View.GONE);
                headerChoosen.setVisibility(View.GONE);
                rlEvents.setVisibility(View.GONE);
                headerTopPhotos.setVisibility(View.GONE);
                if (!companiesFragment.isAdded()) {
                    transaction.add(R.id.CompanyFrame, companiesFragment);
                    info.hideFrames(this, R.id.CompanyFrame, CompanyFrame, mainFrame, advFrame, eduFrame, photosFrame, choosenFrame, eventFrame);
                } else {
                    info.hideFrames(this, R.id.CompanyFrame, CompanyFrame, mainFrame, advFrame, eduFrame, photosFrame, choosenFrame, eventFrame);
                }
                break;
            // Chosen-shot section. It sets cat but not Cat, so a btnSearch press after it sends
            // the previous section's number.
            case R.id.ll6:
                isHome = false;
                cat = "choosen_shot";
                llSocial.setVisibility(View.GONE);
                headerAdv.setVisibility(View.GONE);
                headerChoosen.setVisibility(View.VISIBLE);
                rlEvents.setVisibility(View.GONE);
                headerTopPhotos.setVisibility(View.GONE);
                if (!choosenShotFragment.isAdded()) {
                    transaction.add(R.id.choosenFrame, choosenShotFragment);
                    info.hideFrames(this, R.id.choosenFrame, choosenFrame, mainFrame, advFrame, eduFrame, photosFrame, eventFrame, CompanyFrame);
                } else {
                    info.hideFrames(this, R.id.choosenFrame, choosenFrame, mainFrame, advFrame, eduFrame, photosFrame, eventFrame, CompanyFrame);
                }

                break;

            case R.id.btnMainShare:
                info.ShareAppLink();
                break;

            case R.id.btnConditions:
                dialogs.dialogConditions();
                break;
            case R.id.btnDetails:
                dialogs.dialogDetails();
                break;

            case R.id.btnContactUs:
                startActivity(new Intent(this, ContactUs.class));
                break;

            // Opens the optional dialog with false, while start-up passes true.
            case R.id.btnUser:
                dialogs.dialogOptional(false);
                break;

            case R.id.btnADV:
                startActivity(new Intent(this, Adv.class));
                break;
            case R.id.btnFacbook:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://photo-app.example")));
                break;
            case R.id.btnInstagram:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://Instagram.com/photo_app_example")));
                break;
            case R.id.btnTelegram:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://t.me/photo_app_example"));
                startActivity(intent);
                break;
            case R.id.btnHome:
                getHome();
                break;
            case R.id.btnAbout:
                startActivity(new Intent(this, About.class));
                break;

            // These search buttons send fixed categories, whatever section was last opened:
            // btnSearch1 sends education (2), btnSearch2 events (4) and btnSearch3 photos (3).
            case R.id.btnSearch1:
                getMyIntent(2);
                break;
            case R.id.btnSearch2:
                getMyIntent(4);
                break;
            case R.id.btnSearch3:
                getMyIntent(3);
                break;
            // Sends Cat from the last numbered section click. For example, after ll5 it sends cat
            // 5, and SearchList runs a company search using the current page.
            case R.id.btnSearch:
                intent = new Intent(this, SearchList.class);
                intent.putExtra("cat", Cat);
                // The page sent is always EducationFragment.currentPage, including for categories
                // other than education.
                intent.putExtra("page", EducationFragment.currentPage);
                startActivity(intent);
                break;

            // All five back buttons return home the same way, through getHome.
            case R.id.btnBack1:
                getHome();
                break;
            case R.id.btnBack2:
                getHome();
                break;
            case R.id.btnBack3:
                getHome();
                break;
            case R.id.btnBack4:
                getHome();
                break;
            case R.id.btnBack5:
                getHome();
                break;

        }

        transaction.commit();
    }

    /**
     * Starts SearchList for a fixed category with the education fragment's current page, the same
     * as the btnSearch case but without reading Cat.
     */
    void getMyIntent(int category) {
        Intent intent = new Intent(this, SearchList.class);
        intent.putExtra("cat", category);
        intent.putExtra("page", EducationFragment.currentPage);
        startActivity(intent);
    }

    /**
     * Headers are reset first on every Back. Away from home, a set isPhotos swaps in a fresh
     * PhotosFragment and keeps the section open with its header, and the next Back returns home.
     * At home, the default behaviour finishes the activity.
     */
    @Override
    public void onBackPressed() {
        headerTopPhotos.setVisibility(View.GONE);
        headerAdv.setVisibility(View.GONE);
        headerTopCompanies.setVisibility(View.GONE);
        headerChoosen.setVisibility(View.GONE);
        rlEdu.setVisibility(View.GONE);
        rlEvents.setVisibility(View.GONE);
        btnMainShare.setVisibility(View.VISIBLE);
        if (!isHome) {
            if (!isPhotos) {
                bottomBar.setVisibility(View.VISIBLE);
                llSocial.setVisibility(View.VISIBLE);
                // Passing mainFrame first to hideFrames brings the home frame back in place of the
                // section frame.
                info.hideFrames(this, R.id.mainFrame, mainFrame, advFrame, photosFrame, eduFrame, eventFrame, choosenFrame, CompanyFrame);
                isHome = true;
            } else {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace removes whatever fragment photosFrame holds and puts a new instance in
                // its place; the field keeps it, so ll3 doesn't add the old one again.
                photosFragment = new PhotosFragment();
                fragmentTransaction.replace(R.id.photosFrame, photosFragment);
                fragmentTransaction.commit();
                // All headers were hidden at the top of this method, so the photos header is shown
                // again for the section that stays open.
                headerTopPhotos.setVisibility(View.VISIBLE);
                isPhotos = false;
            }

        } else
            super.onBackPressed();
    }

    /**
     * Applies the same reset as the non-photo branch of Back. It does nothing when home is already
     * showing, and it never checks isPhotos or finishes the activity.
     */
    void getHome() {
        if (!isHome) {
            headerTopPhotos.setVisibility(View.GONE);
            headerAdv.setVisibility(View.GONE);
            headerTopCompanies.setVisibility(View.GONE);
            headerChoosen.setVisibility(View.GONE);
            rlEdu.setVisibility(View.GONE);
            rlEvents.setVisibility(View.GONE);
            btnMainShare.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            llSocial.setVisibility(View.VISIBLE);
            info.hideFrames(this, R.id.mainFrame, mainFrame, advFrame, photosFrame, eduFrame, eventFrame, choosenFrame, CompanyFrame);
            isHome = true;
        }
    }
}

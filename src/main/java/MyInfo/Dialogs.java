/*
 * Builds and shows four dialogs on the given context: a profile form, a photo viewer, a conditions
 * notice and a details panel. dialogOptional fills the form from SharedPrefs and routes its rows,
 * check boxes and two buttons to this object's onClick. The form views and the Activate choice are
 * therefore state shared by the two methods, and onClick needs dialogOptional to have run first.
 * On submit, the fields are validated through isValidEmail and fixed phone rules, sent with
 * Data.sendInfo, and written back to SharedPrefs. The details panel hands the filling of its views
 * to Data.getChoosenHeader.
 */
package MyInfo;

import MyDatas.Data;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hanks.library.AnimateCheckBox;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import ir.privivel.photography.ContactUs;
import ir.privivel.photography.R;
import ir.privivel.photography.WinnersList;

public class Dialogs implements View.OnClickListener {

    Context context;
    Info info;
    Data data;
    /**
     * Each show method creates a new Dialog and stores it here, replacing the earlier reference;
     * the button listeners dismiss through these fields.
     */
    Dialog diGallery,diConditions,diOptional, diDetails;
    EditText etName,etEmail,etPhone;
    RelativeLayout akkas,ateliyeh,sherkat,alaqemand;
    AnimateCheckBox ch1,ch2,ch3,ch4;
    SharedPrefs sharedPrefs;
    TextView btnSendInfo,btnCancel;
    /**
     * Current activity choice. It starts as a single space, which fails the length check on submit
     * until dialogOptional or a click sets one of the four labels.
     */
    String Activate = " ";

    /**
     * Info, Data and SharedPrefs are created once on the same context and shared by every dialog
     * this object shows.
     */
    public Dialogs(Context context) {
        this.context = context;
        info = new Info(context);
        data = new Data(context);
        sharedPrefs = new SharedPrefs(context);
    }

    /**
     * edit is true when the form is opened for editing; when it is false and the stored isSigned
     * flag is true, the email field is disabled.
     */
    public void dialogOptional(boolean edit){
        diOptional = new Dialog(context);

        // The window feature must be requested before setContentView. The transparent background
        // lets the layout's own shape show instead of the default dialog frame.
        diOptional.requestWindowFeature(Window.FEATURE_NO_TITLE);
        diOptional.setContentView(R.layout.dialog_optional);
        diOptional.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        etName = diOptional.findViewById(R.id.etName);
        etEmail = diOptional.findViewById(R.id.etEmail);
        etPhone = diOptional.findViewById(R.id.etPhone);

        akkas = diOptional.findViewById(R.id.akkas);
        ateliyeh = diOptional.findViewById(R.id.ateliyeh);
        sherkat = diOptional.findViewById(R.id.sherkat);
        alaqemand = diOptional.findViewById(R.id.alaqemand);
        btnSendInfo = diOptional.findViewById(R.id.btnSendInfo);
        btnCancel = diOptional.findViewById(R.id.btnCancel);

        ch1 = diOptional.findViewById(R.id.ch_1);
        ch2 = diOptional.findViewById(R.id.ch_2);
        ch3 = diOptional.findViewById(R.id.ch_3);
        ch4 = diOptional.findViewById(R.id.ch_4);

        // A signed-in user may only change the email when editing
        if (!edit){
            if (sharedPrefs.getPreferences().getBoolean("isSigned",false)){ etEmail.setEnabled(false);}
        }

        // Each field is prefilled from its stored key, or left empty when the key is absent.
        etName.setText(sharedPrefs.getPreferences().getString("name",""));
        etEmail.setText(sharedPrefs.getPreferences().getString("email",""));
        etPhone.setText(sharedPrefs.getPreferences().getString("phone",""));

        // Restores the saved activity by ticking its box and setting Activate to the same label.
        // Any other stored value, including an absent key, falls back to ch2 and its label; a
        // fresh install therefore opens with ch2 checked.
        if (sharedPrefs.getPreferences().getString("activate","").equals("شرکت")) {ch1.setChecked(true); Activate = "شرکت";}
        else if (sharedPrefs.getPreferences().getString("activate","").equals("عکاس")) {ch4.setChecked(true); Activate = "عکاس";}
        else if (sharedPrefs.getPreferences().getString("activate","").equals("آتلیه")) {ch3.setChecked(true); Activate = "آتلیه";}
        else {ch2.setChecked(true); Activate = "علاقمند";}

        // Once isFirst has been stored as true, the cancel button is hidden and the submit button
        // gets its other label.
        if (sharedPrefs.getPreferences().getBoolean("isFirst",false)){
            btnCancel.setVisibility(View.GONE);
            btnSendInfo.setText("ویرایش اطلاعات");
        }

        // Rows and check boxes all go to onClick, so tapping a row or its box selects the same
        // activity.
        akkas.setOnClickListener(this);
        ateliyeh.setOnClickListener(this);
        sherkat.setOnClickListener(this);
        alaqemand.setOnClickListener(this);

        ch1.setOnClickListener(this);
        ch2.setOnClickListener(this);
        ch3.setOnClickListener(this);
        ch4.setOnClickListener(this);

        btnSendInfo.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Moving focus to the email field checks the name typed before it. Fewer than 3 characters
        // shows an error and outlines the name in red; otherwise the normal outline and colour
        // return. This only marks the field and does not stop typing.
        etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onFocusChange(View view, boolean b) {

                if (b){
                    if (etName.getText().length() < 3){
                        Toasty.error(context,"نام خود را درست وارد نمایید!",Toast.LENGTH_SHORT,false).show();
                        etName.setBackground(context.getResources().getDrawable(R.drawable.shape_outline_red));
                        etName.setTextColor(context.getResources().getColor(R.color.colorRed));
                    }
                    else{
                        etName.setBackground(context.getResources().getDrawable(R.drawable.shape_outline));
                        etName.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                    }
                }
            }
        });

        // Same check, one field later: when the phone field gains focus, the email is run through
        // isValidEmail. The style changes apply only on API 16 and up.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    if (!isValidEmail(etEmail.getText().toString())){
                        Toasty.error(context,"ایمیل نامعتبر است!",Toast.LENGTH_SHORT,false).show();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            etEmail.setBackground(context.getResources().getDrawable(R.drawable.shape_outline_red));
                            etEmail.setTextColor(context.getResources().getColor(R.color.colorRed));
                        }
                    }
                    else{
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            etEmail.setBackground(context.getResources().getDrawable(R.drawable.shape_outline));
                            etEmail.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                        }
                    }
                }
            }
        });

        // A tap outside the dialog is ignored, but the back key still cancels it.
        diOptional.setCanceledOnTouchOutside(false);
        diOptional.setCancelable(true);
        diOptional.show();
    }

    @Override
    public void onClick(View view) {
        // Each row and check box sets Activate to its label and passes its own box first to
        // info.setChecked, followed by the other three boxes.
        switch (view.getId()){
            case R.id.sherkat:
                Activate = "شرکت";
                info.setChecked(ch1,ch3,ch2,ch4);
                break;

            case R.id.akkas:
                Activate = "عکاس";
                info.setChecked(ch4,ch3,ch2,ch1);
                break;

            case R.id.alaqemand:
                Activate = "علاقمند";
                info.setChecked(ch2,ch3,ch4,ch1);
                break;
            case R.id.ateliyeh:
                Activate = "آتلیه";
                info.setChecked(ch3,ch4,ch2,ch1);
                break;

            case R.id.ch_1:
                Activate = "شرکت";
                info.setChecked(ch1,ch3,ch2,ch4);
                break;

            case R.id.ch_2:
                Activate = "علاقمند";
                info.setChecked(ch2,ch4,ch3,ch1);
                break;

            case R.id.ch_3:
                Activate = "آتلیه";
                info.setChecked(ch3,ch1,ch2,ch4);
                break;

            case R.id.ch_4:
                Activate = "عکاس";
                info.setChecked(ch4,ch3,ch2,ch1);
                break;

            // Checks run in order: name, email, then phone length, then prefix, then activity.
            // Only the first failure is reported.
            case R.id.btnSendInfo:{
                // Uses the same name rule as the email focus check: under 3 characters fails.
                if (etName.getText().length() < 3)
                    Toasty.error(context,"نام خود را درست وارد نمایید!",Toast.LENGTH_SHORT,false).show();
                else if (isValidEmail(etEmail.getText().toString())){

                    // Length 11 is checked before the prefix test, which keeps substring(0,3) in
                    // bounds. For example, "09123456789" has 11 characters and the prefix "091",
                    // so it passes. "0812345678" has 10 and stops here with the incomplete-number
                    // error.
                    if (etPhone.getText().length() == 11){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            etPhone.setBackground(context.getResources().getDrawable(R.drawable.shape_outline));
                            etPhone.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                        }

                        // Only mobile prefixes are accepted
                        if (etPhone.getText().toString().substring(0,3).equals("090") ||
                                etPhone.getText().toString().substring(0,3).equals("091") ||
                                etPhone.getText().toString().substring(0,3).equals("092") ||
                                etPhone.getText().toString().substring(0,3).equals("093") ||
                                etPhone.getText().toString().substring(0,3).equals("099")){

                            // The starting single space has length 1 and fails; each of the four
                            // labels is longer than three characters and passes.
                            if (Activate.length() > 3){
                                // Both branches send the same values and differ only in sendInfo's
                                // last flag, which is the isSigned value read here. Both then
                                // store isFirst and save the entered profile as signed, so a later
                                // open with edit false disables the email field.
                                if (!sharedPrefs.getPreferences().getBoolean("isSigned",false)){
                                    data.sendInfo(etName.getText().toString(),
                                            etEmail.getText().toString(),etPhone.getText().toString(),Activate,diOptional,false);
                                    sharedPrefs.setFirst(true);
                                    sharedPrefs.isSigned(true,etName.getText().toString(),
                                            Activate,etEmail.getText().toString(),etPhone.getText().toString());
                                }
                                else{
                                    data.sendInfo(etName.getText().toString(),
                                            etEmail.getText().toString(),etPhone.getText().toString(),Activate, diOptional,true);

                                    sharedPrefs.setFirst(true);

                                    sharedPrefs.isSigned(true,etName.getText().toString(),
                                            Activate,etEmail.getText().toString(),etPhone.getText().toString());

                                }

                            }
                            else{
                                Toasty.error(context,"زمینه فعالیت را انتخاب نکرده اید!",Toast.LENGTH_SHORT,false).show();
                            }

                        }
                        else{
                            Toasty.error(context,"شماره موبایل نامعتبر است!",Toast.LENGTH_SHORT,false).show();
                        }
                    }
                    else{
                        Toasty.error(context,"شماره موبایل کامل وارد نشده است!",Toast.LENGTH_SHORT,false).show();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            etPhone.setBackground(context.getResources().getDrawable(R.drawable.shape_outline_red));
                            etPhone.setTextColor(context.getResources().getColor(R.color.colorRed));
                        }
                    }

                }
                else{
                    // Only the background turns red here; the text colour is left unchanged.
                    Toasty.error(context,"ایمیل نامعتبر است!",Toast.LENGTH_SHORT,false).show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        etEmail.setBackground(context.getResources().getDrawable(R.drawable.shape_outline_red));
                    }
                }

                break;
            }

            // Cancelling stores a fixed name and activity label with empty email and phone, marked
            // as not signed. It still stores isFirst, so the next time the form opens, this cancel
            // button is hidden.
            case R.id.btnCancel:{
                diOptional.dismiss();

                sharedPrefs.isSigned(false,"کاربر مهمان","آتلیه","","");
                sharedPrefs.setFirst(true);
                break;
            }

        }
    }

    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Either a tap outside the dialog or btnClose dismisses the viewer.
     */
    public void dialogGallery(String Url){
        diGallery = new Dialog(context);

        diGallery.requestWindowFeature(Window.FEATURE_NO_TITLE);
        diGallery.setContentView(R.layout.dialog_gallery);

        diGallery.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView imgPhoto = diGallery.findViewById(R.id.imgPhoto);
        ImageView btnClose = diGallery.findViewById(R.id.btnClose);

        // Picasso fills imgPhoto asynchronously, so the dialog can appear before the image does.
        Picasso.with(context).load(Url).into(imgPhoto);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                diGallery.dismiss();
            }
        });

        diGallery.setCanceledOnTouchOutside(true);
        diGallery.setCancelable(true);
        diGallery.show();
    }


    public void dialogConditions(){
        diConditions = new Dialog(context);

        diConditions.requestWindowFeature(Window.FEATURE_NO_TITLE);
        diConditions.setContentView(R.layout.dialog_conditions);

        diConditions.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView btnOK = diConditions.findViewById(R.id.btnOK);
        TextView btnGoToPic = diConditions.findViewById(R.id.btnGoToPic);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                diConditions.dismiss();
            }
        });

        // Opens ContactUs with the int extra F set to 1, then dismisses this dialog.
        btnGoToPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ContactUs.class);
                intent.putExtra("F",1);
                context.startActivity(intent);
                diConditions.dismiss();
            }
        });

        diConditions.setCanceledOnTouchOutside(true);
        diConditions.setCancelable(true);
        diConditions.show();
    }


    public void dialogDetails() {
        diDetails = new Dialog(context);

        diDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        diDetails.setContentView(R.layout.dialog_details);

        diDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txtSponsor = diDetails.findViewById(R.id.txtSponsor);
        TextView txtGift = diDetails.findViewById(R.id.txtGift);
        TextView txtRespite = diDetails.findViewById(R.id.txtRespite);
        TextView txtObserver = diDetails.findViewById(R.id.txtObserver);
        TextView txtVote = diDetails.findViewById(R.id.txtVote);
        TextView txtSubject = diDetails.findViewById(R.id.txtSubject);
        TextView txtFooter = diDetails.findViewById(R.id.txtFooter);

        TextView btnWinners = diDetails.findViewById(R.id.btnWinners);

        ImageView imgShot = diDetails.findViewById(R.id.imgShot);
        TextView txtNextSubject = diDetails.findViewById(R.id.txtNextSubject);
        TextView txtResp = diDetails.findViewById(R.id.txtResp);
        TextView btnOkey = diDetails.findViewById(R.id.btnOkey);


        // Data.getChoosenHeader fills the image and text views passed in; this method only looks
        // them up and wires the two buttons.
        data.getChoosenHeader(imgShot,txtSponsor,txtGift,txtRespite,txtVote,txtSubject,txtFooter,
                txtNextSubject,txtResp,txtObserver);

        // Starts WinnersList and then dismisses the panel.
        btnWinners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, WinnersList.class));
                diDetails.dismiss();
            }
        });

        btnOkey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                diDetails.dismiss();
            }
        });

        // As with the profile form, only the back key cancels; outside taps are ignored.
        diDetails.setCanceledOnTouchOutside(false);
        diDetails.setCancelable(true);
        diDetails.show();
    }

}

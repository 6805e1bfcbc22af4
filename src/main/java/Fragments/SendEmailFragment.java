/*
 * Contact screen. A form of name, phone, email, subject and description is checked and then passed
 * to Data.sendMessage, and two buttons open an email composer or a Telegram link instead. The
 * checks run in the order phone, subject, description and stop at the first failure with an error
 * toast; name and email are not checked. A valid tap copies the fields into instance strings
 * through setData and sends those values 300 ms later on the main thread.
 */
package Fragments;

import MyDatas.Data;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import ir.privivel.photography.R;

public class SendEmailFragment extends Fragment {


    /**
     * Static, so these refer to the fields of the most recently created view; setData and the send
     * handler read them through the class.
     */
    public static EditText etName, etPhone, etEmail, etSubject, etDes;

    RelativeLayout btnEmail, btnTelegram;
    TextView btnSend;

    Data data;

    /**
     * Filled by setData on each valid send; the send handler copies them into final locals before
     * posting the delayed call.
     */
    String name;
    String phone;
    String email;
    String subject;
    String des;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_send_email, container, false);
        data = new Data(getActivity());

        etName = v.findViewById(R.id.etName);
        etPhone = v.findViewById(R.id.etPhone);
        etEmail = v.findViewById(R.id.etEmail);
        etSubject = v.findViewById(R.id.etSubject);
        etDes = v.findViewById(R.id.etDes);

        btnSend = v.findViewById(R.id.btnSend);
        btnEmail = v.findViewById(R.id.btnEmail);
        btnTelegram = v.findViewById(R.id.btnTelegram);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the length is checked, so any text of 11 or more characters passes:
                // 12345678901 (11 chars) passes and 1234567890 (10 chars) fails.
                if (etPhone.getText().length() < 11) {

                    Toasty.error(getActivity(), "شماره تماس خود را صحیح وارد کنید.", Toast.LENGTH_SHORT, false).show();
                } else if (etSubject.getText().length() < 1) {
                    // A length below 1 means the field is empty, so a single space already passes;
                    // the description check below works the same way.
                    Toasty.error(getActivity(), "موضوع پیغام خود را وارد کنید.", Toast.LENGTH_SHORT, false).show();

                } else if (etDes.getText().length() < 1) {

                    Toasty.error(getActivity(), "توضیحات خود را وارد کنید.", Toast.LENGTH_SHORT, false).show();
                } else {

                    // Copies the field text now, and each send keeps its own copy, so the delayed
                    // send uses the values from its tap even after a second tap within 300 ms.
                    setData();
                    final String name = SendEmailFragment.this.name, phone = SendEmailFragment.this.phone,
                            email = SendEmailFragment.this.email, subject = SendEmailFragment.this.subject,
                            des = SendEmailFragment.this.des;

                    // Handler() binds to the calling thread's looper, here the main thread, so
                    // sendMessage runs on the UI thread after 300 ms; the Thread only serves as a
                    // Runnable.
                    new Handler().postDelayed(new Thread() {
                        @Override
                        public void run() {
                            data.sendMessage(name, phone, email, subject, des);
                        }
                    }, 300);
                }


            }
        });


        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ACTION_SENDTO with a mailto Uri limits the chooser to apps that handle mailto.
                // The subject and body are fixed strings and are not taken from the form fields.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "admin@mail.example", null));

                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "موضوع");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "توضیحات");
                startActivity(Intent.createChooser(emailIntent, "ارسال ایمیل به مدیر"));


            }
        });


        btnTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with an https Uri lets the system choose a browser or another app
                // that opens the link.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);


                browserIntent.setData(Uri.parse("https://t.me/example_contact"));
                startActivity(browserIntent);

            }
        });


        return v;
    }


    /**
     * Copies the current text of all five fields, including name and email, which were not checked
     * and may be empty.
     */
    void setData() {
        this.name = etName.getText().toString();
        this.phone = etPhone.getText().toString();
        this.email = etEmail.getText().toString();
        this.subject = etSubject.getText().toString();
        this.des = etDes.getText().toString();
    }
}

/*
 * Hosts two tabs in a ViewPager, SendPicFragment at index 0 and SendEmailFragment at index 1, with
 * the extra "F" choosing the opening tab. An F of 0 or a missing F opens index 1, and any other
 * value opens index 0.
 */
package ir.privivel.photography;

import Adapters.ViewPagerAdapter;

import Fragments.SendEmailFragment;
import Fragments.SendPicFragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

public class ContactUs extends AppCompatActivity {

    TabLayout tablayout;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    int F =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        // When the activity has no extras, getExtras() returns null and the exception is
        // swallowed, so F keeps 0.
        try {
            F = getIntent().getExtras().getInt("F",0);
        }catch (Exception e){

        }


        tablayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        viewPagerAdapter.addFragments(new SendPicFragment(),"ارسال عکس");
        viewPagerAdapter.addFragments(new SendEmailFragment(),"تماس با ما");

        viewPager.setAdapter(viewPagerAdapter);
        tablayout.setupWithViewPager(viewPager);
        // A limit of 4 is more than the two pages, so neither fragment is destroyed while
        // switching tabs.
        viewPager.setOffscreenPageLimit(4);

        if (F==0){
            viewPager.setCurrentItem(1);
        }else {
            viewPager.setCurrentItem(0);
        }


    }
}

/*
 * Builds the education screen from a ViewPager of three child fragments linked to a TabLayout,
 * plus a static currentPage that follows the selected tab. currentPage is reset to the pager's
 * current item each time the view is created, and the page listener updates it on every selection.
 */
package Fragments;

import Adapters.ViewPagerAdapter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.privivel.photography.R;

/**
 * Three tabs of education: 0 advanced, 1 amateur, 2 all.
 */
public class EducationFragment extends Fragment {

    /**
     * The tab showing; MainActivity sends it to SearchList as "page".
     */
    public static int currentPage;

    TabLayout tablayout;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_education, container, false);

        tablayout = v.findViewById(R.id.tablayout);
        viewPager = v.findViewById(R.id.viewPager);

        // The child fragment manager is used because the pages live inside this fragment.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.addFragments(new AdvancedFragment(), "پیشرفته");
        viewPagerAdapter.addFragments(new AmatureFragment(), "آماتور");
        viewPagerAdapter.addFragments(new AllEducationFragment(), "همه");

        viewPager.setAdapter(viewPagerAdapter);
        tablayout.setupWithViewPager(viewPager);
        // A limit of 3 covers both of the other pages, so none of the three tab fragments is torn
        // down while swiping.
        viewPager.setOffscreenPageLimit(3);
        currentPage = viewPager.getCurrentItem();

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });

        return v;
    }
}

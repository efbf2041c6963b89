/*
 * Builds the launcher screen. A ViewPager holds two pages, tab1 first and Tab2 second, titled
 * Results and Number Graph, and two buttons each start their own activity through an explicit
 * Intent.
 */
package com.cyraro.roulett;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyraro.roulett.fragment.Tab2;
import com.cyraro.roulett.fragment.tab1;

/**
 * The launcher: results by date and the number graph as two tabs, and buttons that open the
 * Todays Result and Upcomming Spin screens.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, or they find no views and
        // return null.
        setContentView(R.layout.activity_main);

        ViewPager pager = findViewById(R.id.pager);
        // FragmentPagerAdapter calls getItem only for a page whose fragment the fragment manager
        // doesn't hold yet, so returning a new fragment on each call doesn't give a page two
        // fragments.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives Tab2, and getCount keeps positions to 0 and 1.
                return position == 0 ? new tab1() : new Tab2();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles follow the same position rule as getItem, so title 0 names tab1's page.
                return position == 0 ? "Results" : "Number Graph";
            }
        });

        findViewById(R.id.btn_todays_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Intent names its target class directly, and AppJobsTest reads that class
                // back from the started Intent.
                startActivity(new Intent(MainActivity.this, TodayResultActivity.class));
            }
        });
        findViewById(R.id.btn_upcomming_spin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, UpcommingSpinActivity.class));
            }
        });
    }
}

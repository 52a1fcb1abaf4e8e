/*
 * Main screen whose pages sit in a ViewPager driven by a TabLayout. It starts Wi-Fi monitoring on
 * create. It keeps currentSelectedFragmentIndex equal to the visible page, so broadcasts, page
 * changes and Wi-Fi edits refresh only that page's fragment. Fragments call back through
 * MainScreenInterface to switch pages or to open ChooseWifiActivity, and onActivityResult handles
 * the result of that screen.
 */
package com.zennora.logger.work.hours.logger.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.zennora.logger.work.hours.logger.R;
import com.zennora.logger.work.hours.logger.adapters.MainPagerAdapter;
import com.zennora.logger.work.hours.logger.data.AppConstants;
import com.zennora.logger.work.hours.logger.data.WifiMonitorManager;
import com.zennora.logger.work.hours.logger.model.WifiModel;
import com.zennora.logger.work.hours.logger.screens.base.BaseMainScreenFragment;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class MainScreenActivity extends AppCompatActivity implements BaseMainScreenFragment.MainScreenInterface {

    /**
     * Index of the page shown. It is updated in onPageSelected and picks the fragment to refresh,
     * and it stays 0 until a page is selected.
     */
    int currentSelectedFragmentIndex = 0;

    private MainPagerAdapter mainPagerAdapter;
    ViewPager screensPager;
    private TabLayout tabLayout;
    /**
     * Created in onCreate, which runs before onResume registers the receiver with it.
     */
    LocalBroadcastManager bManager;

    private BroadcastReceiver bReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the currently selected page is refreshed, and only when the adapter holds it.
            if(intent.getAction().equals(RECEIVE_JSON)
                    && mainPagerAdapter.getRegisteredFragment(currentSelectedFragmentIndex) != null) {
                mainPagerAdapter.getRegisteredFragment(currentSelectedFragmentIndex).refresh();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVE_JSON);
        // Registered here and unregistered in onPause, so broadcasts refresh pages only while the
        // screen is in the foreground.
        bManager.registerReceiver(bReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bManager.unregisterReceiver(bReceiver);
    }


    /**
     * Action the receiver listens for. Senders must use this same string with
     * LocalBroadcastManager.
     */
    static public final String RECEIVE_JSON = "com.your.package.RECEIVE_JSON";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bManager = LocalBroadcastManager.getInstance(getActivityContext());
        // Passes the application context, which outlives this activity.
        WifiMonitorManager.getInstance().startMonitor(getApplicationContext());
        setContentView(R.layout.activity_main);

        tabLayout = findViewById(R.id.tab_layout);
        screensPager = findViewById(R.id.pager);

        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());

        screensPager.setAdapter(mainPagerAdapter);

        tabLayout.setupWithViewPager(screensPager);

        // Selecting a tab moves the pager to the tab's position, so tab positions map directly to
        // page positions.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                screensPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        screensPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Recorded before the refresh, so the receiver and onWifiSelected target the new
                // page. The fragment can be null when the adapter has not registered it, hence the
                // check.
                currentSelectedFragmentIndex = position;
                if(mainPagerAdapter.getRegisteredFragment(currentSelectedFragmentIndex) != null) {
                    mainPagerAdapter.getRegisteredFragment(currentSelectedFragmentIndex).refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if (savedInstanceState == null) {
            // First start opens on Home. After a restore the pager keeps its saved page.
            screensPager.setCurrentItem(AppConstants.FragmentTypes.SCREEN_HOME);
        }

    }

    private void Test() {
        List<Integer> listTest = new LinkedList<Integer>();
        listTest.add(0);
        listTest.add(1);
        listTest.add(2);
        for (ListIterator<Integer> it = listTest.listIterator(); it.hasNext();) {
            Integer t1 = it.next();
            Integer t2 = it.next();
            it.add(4);
            it.add(5);
        }
    }

    @Override
    public void openAddWifiScreen(int requestCode) {
        // The request code comes back in onActivityResult, where
        // CHOOSE_WIFI_REQUEST_FROM_HOME_SCREEN switches the pager to the Config page.
        startActivityForResult(new Intent(getBaseContext(), ChooseWifiActivity.class), requestCode);
    }

    @Override
    public void showFragment(int fragmentIndex) {
        // Only the three known page constants move the pager. Any other index is ignored.
        switch (fragmentIndex) {
            case AppConstants.FragmentTypes.SCREEN_CONFIG:
                screensPager.setCurrentItem(AppConstants.FragmentTypes.SCREEN_CONFIG);
                break;
            case AppConstants.FragmentTypes.SCREEN_HOME:
                screensPager.setCurrentItem(AppConstants.FragmentTypes.SCREEN_HOME);
                break;
            case AppConstants.FragmentTypes.SCREEN_LOG:
                screensPager.setCurrentItem(AppConstants.FragmentTypes.SCREEN_LOG);
                break;
        }
    }

    @Override
    public void onWifiSelected(WifiModel wifi) {
        // Saves the edited network first, then refreshes the page currently shown so that it
        // reflects the change.
        WifiMonitorManager.getInstance().modifyWifi(wifi);
        mainPagerAdapter.getRegisteredFragment(currentSelectedFragmentIndex).refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // the home tab opened the add-wifi screen
        if (requestCode == AppConstants.CHOOSE_WIFI_REQUEST_FROM_HOME_SCREEN) {
            // Goes to the Config page whatever the result code, a cancelled choice included.
            screensPager.setCurrentItem(AppConstants.FragmentTypes.SCREEN_CONFIG);
        }
    }

    @Override
    public Activity getActivityContext() {
        // Returns this activity. onCreate uses it to get the LocalBroadcastManager.
        return this;
    }
}

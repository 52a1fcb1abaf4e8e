/*
 * Home tab that shows saved wifis through HomeAdapter under a row of category filter buttons. A
 * local broadcast receiver calls refresh when a RECEIVE_JSON broadcast arrives. refresh resets the
 * filter to "all", shows either the add-first-wifi button or the filter panel, and reloads the
 * adapter. filterByCategory switches the adapter's category and selects the matching button.
 */
package com.zennora.logger.work.hours.logger.screens.pager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zennora.logger.work.hours.logger.Layout;
import com.zennora.logger.work.hours.logger.R;
import com.zennora.logger.work.hours.logger.adapters.HomeAdapter;
import com.zennora.logger.work.hours.logger.data.AppConstants;
import com.zennora.logger.work.hours.logger.data.WifiMonitorManager;
import com.zennora.logger.work.hours.logger.screens.base.BaseMainScreenFragment;

import java.util.List;

@Layout(R.layout.home_tab)
public class HomeTab extends BaseMainScreenFragment {

    RecyclerView listView;
    HomeAdapter adapter;
    Button buttonAddWifi;
    View panelofButtons;
    int selectedButton;

    /**
     * Index 0 is the "all" button; indices 1..6 follow DialogWithIcons' category order, whose ids
     * start at 1.
     */
    final int NUMBER_OF_FILTER_BUTTONS = 7;
    final Integer[] buttonsIds = new Integer[] {
            R.id.button_all,
            R.id.button_home,
            R.id.button_work,
            R.id.button_academy,
            R.id.button_parents,
            R.id.button_friends,
            R.id.button_friend2
    };
    ImageView [] buttons = new ImageView[NUMBER_OF_FILTER_BUTTONS];


    @Override
    public void initViews(View view) {
        selectedButton = 0;

        LocalBroadcastManager.getInstance(view.getContext()).registerReceiver(bReceiver,
                new IntentFilter(RECEIVE_JSON));

        listView = view.findViewById(R.id.list);
        buttonAddWifi = view.findViewById(R.id.add_first_wifi);
        panelofButtons = view.findViewById(R.id.bottomPanel);

        for(int i=0 ; i<NUMBER_OF_FILTER_BUTTONS; i++) {
            buttons[i] = view.findViewById(buttonsIds[i]);
        }
        buttonAddWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks an add-wifi request from the home tab, as opposed to ConfigTab's.
                openAddWifiScreen(AppConstants.CHOOSE_WIFI_REQUEST_FROM_HOME_SCREEN);
            }
        });

        setListeners();

        adapter = new HomeAdapter(getContext());
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter);
        refresh();
    }

    private void setListeners() {
        for(int i=0 ; i<NUMBER_OF_FILTER_BUTTONS ; i++) {
            // Copies i into a final local so each listener keeps its own button index, which is
            // passed straight on as the category id.
            final int j = i;

            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterByCategory(j);
                }
            });
        }
    }

    public static final String RECEIVE_JSON = "com.your.package.RECEIVE_JSON";

    private BroadcastReceiver bReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only RECEIVE_JSON, so this check passes for every delivered
            // intent; the refresh also drops any active category filter.
            if (intent.getAction().equals(RECEIVE_JSON)) {
                refresh();
            }
        }
    };

    @Override
    protected void openAddWifiScreen(int requestCode) {
        activity.openAddWifiScreen(requestCode);
    }


    /**
     * Sets the adapter's category before refreshData so the reload uses it, and selects the button
     * at the same index; e.g. 2 selects the work button.
     */
    public void filterByCategory(int newCategoryId) {
        adapter.categoryId = newCategoryId;
        selectedButton = newCategoryId;
        setFilterButtonVisibility(newCategoryId);
        adapter.refreshData();
    }

    public void refresh() {
        adapter.categoryId = 0;
        selectedButton = 0;

        // With no saved wifis only the add-first-wifi button shows; otherwise the filter panel
        // replaces it.
        if(WifiMonitorManager.getInstance().getListSize() == 0) {
            buttonAddWifi.setVisibility(View.VISIBLE);
            panelofButtons.setVisibility(View.GONE);
        } else {
            panelofButtons.setVisibility(View.VISIBLE);
            buttonAddWifi.setVisibility(View.GONE);
        }
        // Runs after the reset above, so after a refresh the "all" button is the selected one.
        setFilterButtonVisibility(selectedButton);
        adapter.refreshData();
    }

    private void setFilterButtonVisibility(int pos) {
        // Each entry is used directly as a button index, so it must be within 0..6.
        List<Integer> wifiTypes = WifiMonitorManager.getInstance().getSavedWifisTypesList();
        int length = wifiTypes.size();
        // Hides and deselects every button first, so buttons for categories that are no longer
        // saved disappear.
        for(int i=0 ; i<NUMBER_OF_FILTER_BUTTONS; i++) {
            buttons[i].setSelected(false);
            buttons[i].setVisibility(View.GONE);
        }
        buttons[0].setVisibility(View.VISIBLE);
        for(int i=0; i<length; i++) {
            buttons[wifiTypes.get(i)].setVisibility(View.VISIBLE);
        }
        buttons[pos].setSelected(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the adapter's subscription while paused; onResume's refresh reloads the data.
        adapter.clearSubscription();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initViews registers the receiver for each new view, so it is released with the view.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(bReceiver);
    }
}

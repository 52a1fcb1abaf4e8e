/*
 * Config tab that lists the saved wifis from WifiMonitorManager in a RecyclerView through
 * ConfigAdapter. The add button asks the host to open the wifi chooser. The adapter calls back
 * editItem to reopen the category dialog for a wifi and deleteItem to remove it from both the
 * manager and the adapter. The list is reloaded on each resume and on refresh.
 */
package com.zennora.logger.work.hours.logger.screens.pager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.zennora.logger.work.hours.logger.Layout;
import com.zennora.logger.work.hours.logger.R;
import com.zennora.logger.work.hours.logger.adapters.ConfigAdapter;
import com.zennora.logger.work.hours.logger.data.AppConstants;
import com.zennora.logger.work.hours.logger.data.WifiMonitorManager;
import com.zennora.logger.work.hours.logger.model.WifiModel;
import com.zennora.logger.work.hours.logger.screens.WifiListScreen;
import com.zennora.logger.work.hours.logger.screens.base.BaseMainScreenFragment;

import java.util.ArrayList;

@Layout(value = R.layout.wifi_config_tab)
public class ConfigTab extends BaseMainScreenFragment implements ConfigAdapter.ISelectedWifisAdapter {
    RecyclerView selectedWifisListview;
    ConfigAdapter adapter;
    Button addWifi;

    public ConfigTab(){
    }

    @Override
    public void initViews(View view) {
        addWifi = view.findViewById(R.id.add_wifi);
        selectedWifisListview = view.findViewById(R.id.selected_wifi_list);
        adapter = new ConfigAdapter(getActivity(), WifiMonitorManager.getInstance().getSavedWifisList(), this);
        selectedWifisListview.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        selectedWifisListview.setAdapter(adapter);
        addWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks an add-wifi request from this tab; HomeTab uses its own request code.
                openAddWifiScreen(AppConstants.CHOOSE_WIFI_REQUEST);
            }
        });
    }

    public void refreshList() {
        // Gives the adapter a new list copied from the manager's, so later changes to the
        // manager's list reach the adapter only on the next refresh.
        adapter.data = new ArrayList<>( WifiMonitorManager.getInstance().getSavedWifisList());
        adapter.notifyDataSetChanged();
    }

    public void refresh() {
        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
        // Hands this tab to the adapter again on each resume, after the list has been reloaded.
        adapter.register(this);
    }

    @Override
    public void editItem(WifiModel wifi) {
        // Passes true as the modify flag, because an existing saved wifi is being edited.
        WifiListScreen.displaySetCategoryIconDialog(wifi, true, getActivity());
    }

    @Override
    public void deleteItem(WifiModel wifi) {
        // Removes the wifi from the manager first, then from the adapter's own list, so both stay
        // in step without a full reload.
        WifiMonitorManager.getInstance().removeWifi(wifi);
        adapter.deleteItem(wifi);
    }
}

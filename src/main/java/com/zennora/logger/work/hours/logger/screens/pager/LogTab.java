/*
 * Log tab that shows a RecyclerView backed by LogAdapter; refresh reloads the adapter on each
 * resume, after the pause has cleared the adapter's previous subscription.
 */
package com.zennora.logger.work.hours.logger.screens.pager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennora.logger.work.hours.logger.Layout;
import com.zennora.logger.work.hours.logger.R;
import com.zennora.logger.work.hours.logger.adapters.LogAdapter;
import com.zennora.logger.work.hours.logger.screens.base.BaseFragment;

@Layout(R.layout.log_tab)
public class LogTab extends BaseFragment {

    RecyclerView listView;
    LogAdapter adapter;

    @Override
    public void initViews(View view) {
        listView = view.findViewById(R.id.mlist);
        adapter = new LogAdapter(getContext());
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter);
    }

    public void refresh() {
        adapter.refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.clearSubscription();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }
}

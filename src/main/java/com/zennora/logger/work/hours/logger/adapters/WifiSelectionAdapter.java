/*
 * Shows a list of Wi-Fi networks by SSID and reports a tapped row to the IWifiSelectionAdapter
 * supplied at construction. The list is copied once in the constructor and never changes
 * afterwards.
 */
package com.zennora.logger.work.hours.logger.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennora.logger.work.hours.logger.R;
import com.zennora.logger.work.hours.logger.model.WifiModel;

import java.util.ArrayList;
import java.util.List;

public class WifiSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<WifiModel> data;

    private static class WifiItemHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView icon;
        public TextView mac;

        WifiItemHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.name);
        }
    }

    private IWifiSelectionAdapter listener;


    /**
     * A null list becomes an empty list, so getItemCount can call size without a null check.
     */
    public WifiSelectionAdapter(Context context, List<WifiModel> data, IWifiSelectionAdapter iWifiSelectionAdapter) {

        inflater = LayoutInflater.from(context);

        if (data != null) {
            this.data = new ArrayList<>(data);
        } else
            this.data = new ArrayList<>();
        listener = iWifiSelectionAdapter;
    }

    /**
     * Callback through which the hosting screen receives the network the user tapped.
     */
    public interface IWifiSelectionAdapter {
        void onWifiSelected(WifiModel selectedWifi);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new WifiItemHolder(inflater.inflate(R.layout.wifi_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (data == null) return;

        final WifiModel wifi = data.get(position);
        final WifiItemHolder vh = (WifiItemHolder) holder;
        vh.title.setText(wifi.ssid);

        // The listener is attached again on every bind, replacing the one from the holder's
        // previous item.
        vh.itemView.setOnClickListener(view -> {
            // Looks up the holder's current adapter position at click time instead of the bound
            // position, so the lookup still follows the row if items shift.
            int adapterposition = holder.getAdapterPosition();
            WifiModel selectedWifi = data.get(adapterposition);
            onSelectedWifi(selectedWifi);
        });
    }

    void onSelectedWifi(WifiModel selectedWifi) {
        listener.onWifiSelected(selectedWifi);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

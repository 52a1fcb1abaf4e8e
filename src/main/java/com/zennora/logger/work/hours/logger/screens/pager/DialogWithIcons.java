/*
 * Shows a category picker for a wifi: an AlertDialog lists six category names with button icons,
 * and the chosen row becomes a WifiCategory passed to the host's onWifiSelected. In modify mode
 * the given model is updated in place; otherwise a new WifiModel copying its ssid and MAC address
 * is sent.
 */
package com.zennora.logger.work.hours.logger.screens.pager;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;

import com.zennora.logger.work.hours.logger.R;
import com.zennora.logger.work.hours.logger.adapters.ArrayAdapterWithIcon;
import com.zennora.logger.work.hours.logger.model.WifiCategory;
import com.zennora.logger.work.hours.logger.model.WifiModel;
import com.zennora.logger.work.hours.logger.screens.WifiListScreen;

public class DialogWithIcons {

    /**
     * items, icons and icons_button are parallel: index i in each describes the same category, so
     * they must keep the same order and length.
     */
    public static final String[] items = {"Home","Work","Academy","Parents","Man","Woman"};

    public static final Integer[] icons = {
            R.drawable.ic_home,
            R.drawable.ic_work,
            R.drawable.ic_academy,
            R.drawable.ic_parents,
            R.drawable.ic_friends,
            R.drawable.ic_friend2
    };

    public static final Integer[] icons_button = {
            R.drawable.ic_home_button,
            R.drawable.ic_work_button,
            R.drawable.ic_academy_button,
            R.drawable.ic_parents_button,
            R.drawable.ic_friends_button,
            R.drawable.ic_friend2_button
    };

    boolean isModify;
    WifiModel model;
    Context context;

    public DialogWithIcons(WifiModel model, boolean isModify, Context context) {
        this.isModify = isModify;
        this.model = model;
        this.context = context;
    }

    /**
     * The dialog is built on the context passed here, while dataHandler reports the choice through
     * the constructor's context, which must implement WifiChooserActivity or the cast throws
     * ClassCastException.
     */
    public void show(Context context) {
        ListAdapter adapter = new ArrayAdapterWithIcon(context, items, icons_button);
        new AlertDialog.Builder(context)
                .setTitle("Select wifi category")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Shifts the zero-based row to a one-based category id, e.g. tapping
                        // "Work" (row 1) gives id 2.
                        dataHandler(item + 1);
                    }
                }).show();
    }

    void dataHandler(final int selectedcategoryId) {
        // Subtracting 1 turns the id back into an array index, so the id must be within 1..6.
        String selectedWifiCategoryName = items[selectedcategoryId - 1];

        if (isModify) {
            this.model.category = new WifiCategory();
            this.model.category.typeName = selectedWifiCategoryName;
            this.model.category.typeId = selectedcategoryId;
            ((WifiListScreen.WifiChooserActivity) context)
                    .onWifiSelected(this.model);
        } else {
            WifiModel wifiModel = new WifiModel();
            wifiModel.category = new WifiCategory();
            wifiModel.category.typeName = selectedWifiCategoryName;
            wifiModel.category.typeId = selectedcategoryId;

            wifiModel.ssid = this.model.ssid;
            wifiModel.macAddress = this.model.macAddress;
            ((WifiListScreen.WifiChooserActivity) context)
                    .onWifiSelected(wifiModel);
        }
    }
}

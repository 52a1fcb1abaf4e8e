/*
 * Fragment that lists the device's wifi networks from WifiEnumerator in a RecyclerView and opens
 * the icon dialog when one is picked. An empty list shows one of two dialogs, depending on whether
 * wifi is enabled. The disabled case launches the system wifi picker with request code 2, and
 * onActivityResult rebuilds the list when it returns. The static dialog helpers cast their Context
 * to WifiChooserActivity to hand back the chosen model, so that Context must implement it.
 */
package com.zennora.logger.work.hours.logger.screens;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zennora.logger.work.hours.logger.Layout;
import com.zennora.logger.work.hours.logger.R;
import com.zennora.logger.work.hours.logger.adapters.WifiSelectionAdapter;
import com.zennora.logger.work.hours.logger.data.WifiEnumerator;
import com.zennora.logger.work.hours.logger.model.WifiCategory;
import com.zennora.logger.work.hours.logger.model.WifiModel;
import com.zennora.logger.work.hours.logger.screens.base.BaseFragment;
import com.zennora.logger.work.hours.logger.screens.pager.DialogWithIcons;

import java.util.List;

@Layout(R.layout.wifi_list_tab)
public class WifiListScreen extends BaseFragment implements WifiSelectionAdapter.IWifiSelectionAdapter{

    /**
     * Always returns true once the dialog is shown, so the result carries no outcome.
     */
    public static boolean displaySetCategoryIconDialog(final WifiModel current, boolean fromCategoryName , Context c){

         new DialogWithIcons(current,fromCategoryName,c).show(c);
        return true;
    }

    public static void displaySetCategoryDialog(final WifiModel current, boolean fromCategoryName ,Context c){
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        LayoutInflater inflater = LayoutInflater.from(c);
        View dialogView = inflater.inflate(R.layout.set_category_dlg,null,false);
        final EditText txt = dialogView.findViewById(R.id.name);
        txt.setMaxEms(15);
        // Prefills the existing category name when renaming a category, otherwise the ssid;
        // current.category must be non-null when fromCategoryName is true.
        if(fromCategoryName && current.category.typeName != null) {
            txt.append(current.category.typeName);
        } else {
            txt.append(current.ssid);
        }
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked}, // checked
                new int[] { } // default
        };

        // With fromCategoryName, the passed model is changed in place and gets a fresh category.
        // Otherwise a new model copies only ssid and MAC, leaving nickname null. In both cases the
        // category's typeId stays 0, and c must implement WifiChooserActivity or the cast throws
        // ClassCastException.
        builder.setPositiveButton("ADD", (dialog, id) -> {
            if(fromCategoryName) {
                String name = txt.getText().toString();
                WifiCategory cat = new WifiCategory();
                cat.typeName = name;
                current.category = cat;
                ((WifiChooserActivity) c).onWifiSelected(current);
            } else {
                // Save the category
                String name = txt.getText().toString();
                WifiModel ret = new WifiModel();
                WifiCategory cat = new WifiCategory();
                cat.typeName = name;
                ret.category = cat;
                ret.ssid = current.ssid;
                ret.macAddress = current.macAddress;
                ((WifiChooserActivity) c).onWifiSelected(ret);
            }
        })
        .setNegativeButton("CLOSE", (dialog, id) -> {
            // Do nothing for now
        })
        .setView(dialogView).show();
    }

    public static String getMacAddress(WifiConfiguration config){
        return config.SSID;
    }

    WifiChooserActivity activity;
    RecyclerView wifiList;

    WifiSelectionAdapter adapter;

    /**
     * The adapter gets this fragment as its selection listener; the emptiness check runs after the
     * list is attached.
     */
    @Override
    public void initViews(View view) {
        wifiList = view.findViewById(R.id.wifi_list);
        List<WifiModel> list = WifiEnumerator.getWifiList(getActivity());
        adapter = new WifiSelectionAdapter(getActivity(),list,this);
        wifiList.setLayoutManager(new LinearLayoutManager(getActivity()));
        wifiList.setAdapter(adapter);

        // empty list
        if(list.isEmpty()){
            enumerateListIsEmpty(); } }


     /**
      * Reached only for an empty list and splits on whether wifi is enabled: enabled means nothing
      * has been recorded yet, disabled means the user must turn wifi on.
      */
     public void enumerateListIsEmpty(){

         // 2 options => one about wifi state ,  and the other when all apped is good but still empty ...

         if(wifiState()){    // <----------------------------------- 1
             AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
             // The dialog is cancelable, so back or an outside touch closes the whole hosting
             // activity.
             alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                 @Override
                 public void onCancel(DialogInterface dialog) {
                     getActivity().finish();
                 }
             });
             alertDialogBuilder.setMessage("device wifi list is empty - the list will be updated only after initial connections. ");
             alertDialogBuilder.setCancelable(true);
             AlertDialog decision_object = alertDialogBuilder.create();
             decision_object.show();
         }else{  // <----------------       2.
             // Not cancelable, so the button is the only way out; request code 2 routes the
             // picker's return to onActivityResult.
             AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
             String  message = "device wifi list is empty - because your wifi setting has been disabled. \n Turn your wifi ON in order to choose one of you favorite wifi . ";
             builder.setMessage(message)
                     .setCancelable(false)
                     .setPositiveButton("Enable Wi-Fi Setting",new DialogInterface.OnClickListener(){
                         public void onClick(DialogInterface dialog, int id) {
                             startActivityForResult(new Intent("android.net.wifi.PICK_WIFI_NETWORK"),2);
                             // open the wifi picker - the user returns to the same screen, then the list
                             // is rebuilt in onActivityResult
                         }
                     });
             AlertDialog alert = builder.create();
             alert.show();
         }


    }

    /**
     * Reads WifiManager through the application context; getContext() requires the fragment to be
     * attached.
     */
    public boolean wifiState(){
        return ((WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }


    /**
     * Adapter callback that passes fromCategoryName false and the host activity as the Context the
     * dialog later casts.
     */
    @Override
    public void onWifiSelected(WifiModel wifi) {
        displaySetCategoryIconDialog(wifi,false,getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored, so the list is re-read whether or not the user changed wifi in
        // the picker.
        if(requestCode == 2){
            // Skips the rebuild if initViews has not yet set up the views.
            if(adapter == null || wifiList == null){
                return;
            }

            List<WifiModel> list = WifiEnumerator.getWifiList(getActivity());
            // A new adapter replaces the old one. If the list is still empty, the same dialogs
            // appear again, and the disabled-wifi one can relaunch the picker.
            adapter = new WifiSelectionAdapter(getActivity(),list,this);
            wifiList.setLayoutManager(new LinearLayoutManager(getActivity()));
            wifiList.setAdapter(adapter);

            // empty list
            if(list.isEmpty()){
                enumerateListIsEmpty(); }


        }
    }

    @Override
    public void refresh() {
    }

    /**
     * Callback the static dialog helpers expect their Context to implement.
     */
    public static interface WifiChooserActivity{
        void onWifiSelected(WifiModel wifi);
    }
}

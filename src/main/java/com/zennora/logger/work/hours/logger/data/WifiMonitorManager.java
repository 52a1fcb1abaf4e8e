/*
 * Holds the saved Wi-Fi list in memory in a static instance created by init, together with the
 * distinct category type ids found in that list. Each add, modify or remove changes the in-memory
 * list, writes the whole list back through LocalDataManager, and then rebuilds the type id list,
 * so both stay in step with storage. startMonitor registers the connectivity receiver.
 */
package com.zennora.logger.work.hours.logger.data;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zennora.logger.work.hours.logger.model.WifiModel;
import com.zennora.logger.work.hours.logger.service.NetworkChangedReceiver;

import java.util.ArrayList;
import java.util.List;

public class WifiMonitorManager {

    /**
     * This is null until init runs, and calling init again replaces it and reloads the list from
     * storage.
     */
    static WifiMonitorManager instance;
    public static void init(){
        instance = new WifiMonitorManager();
    }
    public static WifiMonitorManager getInstance(){
        return instance;
    }

    List<WifiModel> savedWifisList;
    List<Integer> diffTypelist;
    NetworkChangedReceiver networkChangedReceiver;

    private WifiMonitorManager(){
        savedWifisList = LocalDataManager.getSavedWifiList();
        diffTypelist = new ArrayList<>();

        // LocalDataManager.getSavedWifiList returns null when nothing has been stored, so an empty
        // list is used instead.
        if(savedWifisList == null){
            savedWifisList = new ArrayList<>();
        }
        // create list of wifi types
        updateDiffTypeList();
    }

    public List<WifiModel> getSavedWifisList(){
        return savedWifisList;
    }

    public List<Integer> getSavedWifisTypesList(){
        return diffTypelist;
    }

    public int getListSize(){
        return savedWifisList != null ? savedWifisList.size() : 0;
    }

    /**
     * Registers one NetworkChangedReceiver for connectivity changes; a later call adds none.
     */
    public void startMonitor(Context context){
        if (networkChangedReceiver == null) {
            networkChangedReceiver = new NetworkChangedReceiver();
            context.registerReceiver(networkChangedReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void stopMonitor(Context context){

    }

    public void addWifi(WifiModel newWifi){
        // Entries are matched by MAC address. For an address that already exists, only the
        // category is updated and the new model object is not added.
        if(isExist(newWifi)){
            modifyWifi(newWifi);
        } else {
            savedWifisList.add(newWifi);
            LocalDataManager.storeWifiList(savedWifisList);
            updateDiffTypeList();
        }
    }

    public boolean isExist(WifiModel modified){
        boolean isExist = false;
        for (WifiModel model: savedWifisList){
            if(model.macAddress.equals(modified.macAddress)){
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    public void modifyWifi(WifiModel modified){
        for (WifiModel model: savedWifisList){
            if(model.macAddress.equals(modified.macAddress)){
                // Only the category name and id are copied, and every entry with this MAC address
                // gets them.
                model.category.typeName = modified.category.typeName;
                model.category.typeId = modified.category.typeId;
            }
        }
        LocalDataManager.storeWifiList(savedWifisList);
        updateDiffTypeList();
    }

    public void removeWifi(WifiModel removed){
        // List.remove(Object) drops the first element that WifiModel's equals matches to the given
        // model.
        savedWifisList.remove(removed);
        LocalDataManager.storeWifiList(savedWifisList);

        updateDiffTypeList();
    }

    public void updateDiffTypeList(){
        // The list is rebuilt from scratch in first-seen order, so for example entries with type
        // ids 2, 1, 2 give [2, 1].
        diffTypelist.clear();
        for (WifiModel wifiModel : savedWifisList) {
            if (!diffTypelist.contains(wifiModel.category.typeId))
                diffTypelist.add(wifiModel.category.typeId) ;
        }
    }
}

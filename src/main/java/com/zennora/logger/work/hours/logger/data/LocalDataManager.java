/*
 * Loads and saves the saved Wi-Fi list and the connection-time records as Gson JSON strings
 * through PrefsHelper, one key per list. The read methods turn any parse failure into an empty
 * list, and connection records are converted between ConnInfo and plain DataInfo on the way in and
 * out.
 */
package com.zennora.logger.work.hours.logger.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennora.logger.work.hours.logger.model.ConnInfo;
import com.zennora.logger.work.hours.logger.model.DataInfo;
import com.zennora.logger.work.hours.logger.model.OldConnInfo;
import com.zennora.logger.work.hours.logger.model.WifiModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LocalDataManager {
    private static final String WIFI_LIST = "WIFI_LIST";
    private static final String WIFI_CATEGORIES = "SAVED_WIFIS_CATEGORIES";
    private static final String TIME_LIST = "TIME_LIST";



    public static List<WifiModel> getSavedWifiList (){
        List<WifiModel> list;
        try {
            Type type = new TypeToken<List<WifiModel>>(){}.getType();
            // An absent key yields "", which Gson parses to null, so this method can return null;
            // WifiMonitorManager replaces that null with an empty list.
            list = new Gson().fromJson(PrefsHelper.getInstance().getString(WIFI_LIST, ""), type);
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;
    }

    public static void storeWifiList(List<WifiModel> list){
        PrefsHelper.getInstance().storeObject(WIFI_LIST, list);
    }


    public static List<ConnInfo> getSavedConInfoList (){
        List<ConnInfo> list;
        try {
            // Records are parsed as DataInfo, then each one is converted to a ConnInfo by the
            // ConnInfo copy constructor.
            Type type = new TypeToken<List<DataInfo>>(){}.getType();
            List<DataInfo> list2 = new Gson().fromJson(PrefsHelper.getInstance().getString(TIME_LIST, ""), type);
            if(list2 == null)
                list2 = new ArrayList<>();
            list = new ArrayList<>();
            for (DataInfo dataInfo: list2) {
                list.add(new ConnInfo(dataInfo));
            }
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;
    }

    public static void storeConInfoList(List<? extends DataInfo> list){
        List<DataInfo> list2 = new ArrayList<>();
        for (DataInfo dataInfo: list) {
            // Each entry is rebuilt as a plain DataInfo before serializing, so the stored JSON has
            // the DataInfo shape that getSavedConInfoList parses back.
            list2.add(new DataInfo(dataInfo));
        }
        PrefsHelper.getInstance().storeObject(TIME_LIST, list2);
    }




    /**
     * Reads the same TIME_LIST key as getSavedConInfoList but parses it as OldConnInfo records;
     * missing or unreadable data gives an empty list.
     */
    public static List<OldConnInfo> OldgetSavedConInfoList (){
        List<OldConnInfo> list;
        try {
            Type type = new TypeToken<List<OldConnInfo>>(){}.getType();
            list = new Gson().fromJson(PrefsHelper.getInstance().getString(TIME_LIST, ""), type);
            if(list == null)
                list = new ArrayList<>();
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;
    }

    public static void OldstoreConInfoList(List<OldConnInfo> list){
        PrefsHelper.getInstance().storeObject(TIME_LIST, list);
    }

}

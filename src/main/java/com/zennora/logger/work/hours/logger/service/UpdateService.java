/*
 * Records each network change as a ConnInfo appended to the list kept by LocalDataManager, then
 * announces the change locally. onStartCommand runs handleStart directly. handleStart unpacks the
 * extras written by NetworkChangedReceiver and passes them to tomer for storage. Only after that
 * does it send a RECEIVE_JSON local broadcast. The service then stops its start id and asks not to
 * be restarted.
 */
package com.zennora.logger.work.hours.logger.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.zennora.logger.work.hours.logger.data.LocalDataManager;
import com.zennora.logger.work.hours.logger.model.ConnInfo;

import java.util.ArrayList;
import java.util.List;

public class UpdateService extends Service {
	/** Static Public variables */
    public static final String RECEIVE_JSON = "com.your.package.RECEIVE_JSON";
    
    @Override
    public void onCreate()
    {

    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        handleStart(intent, startId);
        // handleStart has finished its work, so this start no longer keeps the service running.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void handleStart(Intent intent, int startId)
    {
    	// Relies on the extras that NetworkChangedReceiver puts on every intent it starts.
    	Bundle extras = intent.getExtras();
    	String conState = extras.getString("state");
    	String ssid = extras.getString("ssid");
    	String extra = extras.getString("extra");
    	String macAddr = extras.getString("macAddr");
    	boolean isWifi = extras.getBoolean("isWifi");
    	int iState = extras.getInt("iState");
    	tomer(macAddr, conState, ssid, extra, isWifi, iState);
    	
    	// Sent only after the record is stored, so receivers that read LocalDataManager see the
    	// new entry.
    	Intent broadcastIntent = new Intent(RECEIVE_JSON);
    	LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
    }

    /**
     * Builds one record, normalizes its SSID, appends it to the saved list and writes the whole
     * list back on each call.
     */
    void tomer(String macAddr, String conState, String ssid, String extra, Boolean isWifi, int iState )
    {
			ConnInfo conData = new ConnInfo(true);
	        conData.macAddress = macAddr;
	        conData.isWifi = isWifi;
	        conData.istate = iState;
	        conData.isRegularRec = true;
	        
	        if (ssid != null)
	        {
	        	// For example, "<unknown ssid>" becomes "---", and a quoted "Office" loses its
	        	// quotes to become Office; a null SSID also becomes "---".
	        	if (ssid.equals("<unknown ssid>"))
	        		ssid = "---";
	        	ssid = ssid.replace("\"", "");
	        }
	        else 
	        	ssid = "---";
	        
	        conData.ssid = ssid;
	        
	        List<ConnInfo> savedConInfoList = LocalDataManager.getSavedConInfoList();
	        // When nothing is saved yet, an empty list is stored and read back, so the append
	        // below always has a list.
	        if (savedConInfoList == null)
	        {
	        	LocalDataManager.storeConInfoList(new ArrayList<ConnInfo>()); 
	        	savedConInfoList = LocalDataManager.getSavedConInfoList();
	        }

	        // Without a known SSID, reuse the network of the previous record
	        if (savedConInfoList.size() > 0)
	        {
	        	// The test uses the normalized value, so both a null SSID and "<unknown ssid>"
	        	// take the previous record's ssid and macAddress.
	        	if (ssid.equals("---"))
	        	{
	        		ConnInfo prevRecord = savedConInfoList.get(savedConInfoList.size() - 1);
	        		conData.ssid = prevRecord.ssid;
	        		conData.macAddress = prevRecord.macAddress;
	        	}
	        }
	        
        	savedConInfoList.add(conData);
        	LocalDataManager.storeConInfoList(savedConInfoList);
    }
    
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy()
	{

	}
}

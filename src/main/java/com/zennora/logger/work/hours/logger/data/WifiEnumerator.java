/*
 * Builds WifiModel entries from the device's configured Wi-Fi networks. It keeps only the networks
 * for which WifiListScreen.getMacAddress gives a non-empty value, and stores each SSID without its
 * quote marks.
 */
package com.zennora.logger.work.hours.logger.data;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.zennora.logger.work.hours.logger.model.WifiModel;
import com.zennora.logger.work.hours.logger.screens.WifiListScreen;

import java.util.ArrayList;
import java.util.List;

public class WifiEnumerator {

	ArrayList<WifiConfiguration> listSelected = new ArrayList<WifiConfiguration>();
	


	public static List<WifiModel> getWifiList(Context context) {
		// get the WifiManager
		WifiManager myWifiManager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		List<WifiModel> resList = new ArrayList<>();
		if (myWifiManager != null) {

			List<WifiConfiguration> list = myWifiManager
					.getConfiguredNetworks();
			// getConfiguredNetworks can return null, and in that case the result stays empty.
			if(list != null)
			for (WifiConfiguration config : list){
				String macAddress = WifiListScreen.getMacAddress(config);
				if (!TextUtils.isEmpty(macAddress)){
					WifiModel model = new WifiModel();
					model.macAddress = macAddress;
					model.ssid = getSSIDFromWifiConfig(config);
					resList.add(model);
				}
			}
		}

		return resList;
	}

	private static String getSSIDFromWifiConfig(WifiConfiguration config) {
		// Android stores named SSIDs wrapped in double quotes, so for example "\"Office\"" becomes
		// "Office".
		return config.SSID.replace("\"", "");
	}


}

/*
 * Sets up shared helpers when the process starts, and moves saved connection records from the old
 * format to the new one once. RunOnce checks a preference flag. While the flag is unset, it copies
 * every OldConnInfo into a ConnInfo, stores both lists and then sets the flag.
 */
package com.zennora.logger.work.hours.logger;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zennora.logger.work.hours.logger.data.LocalDataManager;
import com.zennora.logger.work.hours.logger.data.PrefsHelper;
import com.zennora.logger.work.hours.logger.data.WifiMonitorManager;
import com.zennora.logger.work.hours.logger.model.ConnInfo;
import com.zennora.logger.work.hours.logger.model.OldConnInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class WifiLoggerApplication extends Application {
  /**
   * Set in onCreate, so it is non-null once the process has started. MainActivity reaches RunOnce
   * through it.
   */
  public static WifiLoggerApplication app;
  public static final String CONVERT_DATA_BASE_NUMBER = "CONVERT_1";
  @Override
  public void onCreate() {
     app = this;
     super.onCreate();
     PrefsHelper.init(this);
     WifiMonitorManager.init();
  }

  public void RunOnce() {
    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
    // The flag is written only after convertToNewDb returns, so a conversion that throws runs
    // again on the next call.
    if (p.getBoolean(CONVERT_DATA_BASE_NUMBER, false) == false) {
        convertToNewDb();
      SharedPreferences.Editor editor = p.edit();
      editor.putBoolean(CONVERT_DATA_BASE_NUMBER, true);
      editor.commit();
    }
  }


  private void convertToNewDb() {
    List<OldConnInfo> oldDb = new ArrayList<>(LocalDataManager.OldgetSavedConInfoList());
    List<ConnInfo> extList = new ArrayList<>();
    for (ListIterator<OldConnInfo> it = oldDb.listIterator(); it.hasNext();) {
      OldConnInfo  oldConInfo = it.next();
      ConnInfo extConnInfo = new ConnInfo();
      Copy( oldConInfo, extConnInfo);
      // Each record is removed as it is copied, so oldDb is empty after the loop and the old store
      // is rewritten with an empty list.
      it.remove();
      extList.add( extConnInfo);
    }
    LocalDataManager.OldstoreConInfoList( oldDb);
    LocalDataManager.storeConInfoList( extList);
  }

  private void Copy( OldConnInfo oldConInfo, ConnInfo extConnInfo) {
    extConnInfo.macAddress = oldConInfo.macAddress;
    extConnInfo.isWifi = oldConInfo.isWifi;
    extConnInfo.ssid = oldConInfo.ssid;
    extConnInfo.istate = oldConInfo.istate;
    extConnInfo.ms_since_1970 = oldConInfo.ms_since_1970;
    extConnInfo.Time = oldConInfo.Time;
    extConnInfo.time_day = oldConInfo.time_day;
    extConnInfo.time_month = oldConInfo.time_month;
    extConnInfo.time_year = oldConInfo.time_year;
    extConnInfo.timer_hour = oldConInfo.timer_hour;
    extConnInfo.timer_min = oldConInfo.timer_min;
    extConnInfo.timer_sec = oldConInfo.timer_sec;
    // The day of the week comes from the old extra_2 field.
    extConnInfo.time_dayOfTheWeek = oldConInfo.extra_2;
  }
}

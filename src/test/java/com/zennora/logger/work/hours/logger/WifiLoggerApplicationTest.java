/*
 * Checks that saved wifis and connection records are read back from storage when the application's
 * onCreate runs again, as after a process restart.
 */
package com.zennora.logger.work.hours.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.zennora.logger.work.hours.logger.data.LocalDataManager;
import com.zennora.logger.work.hours.logger.data.WifiMonitorManager;
import com.zennora.logger.work.hours.logger.model.ConnInfo;
import com.zennora.logger.work.hours.logger.model.WifiModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiLoggerApplicationTest {

  @Test
  public void savedWifisAndRecordsSurviveARestart() {
    TestSupport.saveWifi("Office", 2);
    TestSupport.storeRecords(TestSupport.record("Office", 1, 15, 12, 9, 0));
    WifiMonitorManager before = WifiMonitorManager.getInstance();

    // Running onCreate again replaces the WifiMonitorManager instance, so the assertions below
    // read what was reloaded from storage, not the objects saved above.
    WifiLoggerApplication.app.onCreate();

    assertNotSame(before, WifiMonitorManager.getInstance());
    List<WifiModel> wifis = WifiMonitorManager.getInstance().getSavedWifisList();
    assertEquals(1, wifis.size());
    assertEquals("\"Office\"", wifis.get(0).macAddress);
    assertEquals(2, wifis.get(0).category.typeId);
    // After the reload, the types list must also hold the category id 2 that was given to
    // saveWifi.
    assertEquals(2, (int) WifiMonitorManager.getInstance().getSavedWifisTypesList().get(0));
    List<ConnInfo> records = LocalDataManager.getSavedConInfoList();
    assertEquals(1, records.size());
    assertEquals("Office", records.get(0).ssid);
    assertEquals("09:00", records.get(0).Time);
  }
}

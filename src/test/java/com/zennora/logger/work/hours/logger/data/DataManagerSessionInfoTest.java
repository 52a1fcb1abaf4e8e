/*
 * Feeds lists of connection records to DataManager_SessionInfo.procSessionInfoList and checks the
 * sessions it builds. Real sessions are described as "ssid start-end", and the date entries placed
 * before each day's sessions as "day N". The expected strings show the newest day and session
 * first.
 */
package com.zennora.logger.work.hours.logger.data;

import static com.zennora.logger.work.hours.logger.TestSupport.record;
import static com.zennora.logger.work.hours.logger.TestSupport.saveWifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennora.logger.work.hours.logger.model.ConnInfo;
import com.zennora.logger.work.hours.logger.model.SessionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataManagerSessionInfoTest {

  /**
   * Wraps the records in an ArrayList, so the processor gets a modifiable list instead of the
   * fixed-size one from Arrays.asList.
   */
  private static List<SessionInfo> sessions(ConnInfo... records) {
    List<SessionInfo> sessions = new ArrayList<>();
    DataManager_SessionInfo.procSessionInfoList(0, new ArrayList<>(Arrays.asList(records)), sessions);
    return sessions;
  }

  private static String describe(List<SessionInfo> sessions) {
    List<String> shown = new ArrayList<>();
    for (SessionInfo s : sessions) {
      shown.add(s.isReal ? s.con.ssid + " " + s.con.Time + "-" + s.dis.Time : "day " + s.con.time_day);
    }
    return shown.toString();
  }

  @Test
  public void reconnectsToOneWifiMergeNoiseIsDroppedAndUnsavedNetworksJoin() {
    saveWifi("Work", 2);

    // The two Work sessions around a 30-minute gap merge into one, 08:00-12:00. The four-minute
    // Cafe connection is dropped. The unsaved Bar and Pub, back to back, join into Bar
    // 13:00-15:00.
    assertEquals("[day 15, Bar 13:00-15:00, Work 08:00-12:00]", describe(sessions(
        record("Work", 1, 15, 12, 8, 0), record("Work", 4, 15, 12, 10, 0),
        record("Work", 1, 15, 12, 10, 30), record("Work", 4, 15, 12, 12, 0),
        record("Cafe", 1, 15, 12, 12, 0), record("Cafe", 4, 15, 12, 12, 4),
        record("Bar", 1, 15, 12, 13, 0), record("Bar", 4, 15, 12, 14, 0),
        record("Pub", 1, 15, 12, 14, 0), record("Pub", 4, 15, 12, 15, 0))));
  }

  @Test
  public void strayRecordsAreDroppedAndARunOfDisconnectsEndsAtItsLast() {
    ConnInfo suspended = record("Work", 2, 15, 12, 9, 0);
    ConnInfo unknownState = record("Work", 20, 15, 12, 9, 30);
    ConnInfo noNetwork = record("Work", 30, 15, 12, 9, 40);

    // The 07:00 disconnect before any connect leaves no trace, and so do the records of states 2,
    // 20 and 30. Of the two disconnects at 10:00 and 10:05, the later one ends the session.
    assertEquals("[day 15, Work 08:00-10:05]", describe(sessions(
        record("Work", 4, 15, 12, 7, 0), record("Work", 1, 15, 12, 8, 0),
        suspended, unknownState, noNetwork,
        record("Work", 4, 15, 12, 10, 0), record("Work", 4, 15, 12, 10, 5))));
  }

  @Test
  public void newYearsDayGetsItsOwnDateRecord() {
    saveWifi("Work", 2);

    // The first of January comes out before the thirty-first of December, and each of the two days
    // gets its own date entry.
    assertEquals("[day 1, Work 09:00-17:00, day 31, Work 09:00-17:00]", describe(sessions(
        record("Work", 1, 31, 12, 9, 0), record("Work", 4, 31, 12, 17, 0),
        record("Work", 1, 1, 1, 9, 0), record("Work", 4, 1, 1, 17, 0))));
  }

  @Test
  public void openConnectionLastsUntilNow() {
    ConnInfo connected = new ConnInfo(true);
    connected.ms_since_1970 -= 3600;
    connected.ssid = "Work";
    connected.macAddress = "\"Work\"";
    connected.istate = 1;
    long now = System.currentTimeMillis() / 1000;

    // A placeholder record after the connect, such as another network's CONNECTING.
    List<SessionInfo> sessions = sessions(connected, record("Mobile", 20, 15, 12, 9, 0));

    SessionInfo newest = sessions.get(1);
    // The open connection is closed by a made-up disconnect with state 4, stamped within five
    // seconds of the present.
    assertEquals(4, newest.dis.istate);
    assertTrue(Math.abs(newest.dis.ms_since_1970 - now) < 5);
  }
}

/*
 * Follows connectivity changes from the broadcast through to storage and the Log tab. A
 * CONNECTIVITY_ACTION broadcast makes NetworkChangedReceiver start UpdateService with the state,
 * and the service, run here by hand, appends a ConnInfo record. Other tests check the state codes
 * the receiver sends for unusual broadcasts, that the monitor registers its receiver only once,
 * and that a record with an unknown SSID takes the previous record's network.
 */
package com.zennora.logger.work.hours.logger.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.zennora.logger.work.hours.logger.R;
import com.zennora.logger.work.hours.logger.TestSupport;
import com.zennora.logger.work.hours.logger.activities.MainScreenActivity;
import com.zennora.logger.work.hours.logger.data.LocalDataManager;
import com.zennora.logger.work.hours.logger.data.WifiMonitorManager;
import com.zennora.logger.work.hours.logger.model.ConnInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkLoggingTest {
  @Rule public TestSupport.ImmediateRx rx = new TestSupport.ImmediateRx();

  private final Application app = RuntimeEnvironment.getApplication();

  private void networkChanges(NetworkInfo.State state) {
    // Builds a wifi NetworkInfo whose extra info holds the quoted SSID. The stored record gets the
    // SSID unquoted and keeps the quoted form in macAddress.
    NetworkInfo info = ShadowNetworkInfo.newInstance(
        null, ConnectivityManager.TYPE_WIFI, 0, true, state);
    info.setExtraInfo("\"Office\"");
    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
        .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
    TestSupport.idle();
    // Robolectric records started services without running them, so the intent the receiver sent
    // is taken from the queue and its service is run with startCommand. Idling then lets the Log
    // tab refresh.
    Intent start = shadowOf(app).getNextStartedService();
    Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
    TestSupport.idle();
  }

  @Test
  public void connectivityChangesAreStoredAndShownOnLogTab() {
    MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
    ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();

    networkChanges(NetworkInfo.State.CONNECTED);
    networkChanges(NetworkInfo.State.DISCONNECTED);

    List<ConnInfo> stored = LocalDataManager.getSavedConInfoList();
    assertEquals(2, stored.size());
    for (ConnInfo record : stored) {
      assertEquals("Office", record.ssid);
      assertEquals("\"Office\"", record.macAddress);
    }
    // The connect is stored with state 1 and the disconnect with state 4, in that order.
    assertEquals(1, stored.get(0).istate);
    assertEquals(4, stored.get(1).istate);

    RecyclerView log = main.findViewById(R.id.mlist);
    ConnInfo conn = stored.get(0);
    // The expected rows are built from the stored records' fields, because the records are stamped
    // with the real clock.
    assertEquals(Arrays.asList(
        conn.time_day + "/" + conn.time_month + "|||",
        "  " + stored.get(1).Time + "||Office|disc",
        "  " + conn.Time + "|)) |Office|conn"), TestSupport.rows(log));
  }

  @Test
  public void changeBeforeThePagesAreLaidOutIsStillStored() {
    // create, start and resume without setup() skip the remaining lifecycle steps, so the pages
    // are not laid out when the change arrives.
    Robolectric.buildActivity(MainScreenActivity.class).create().start().resume();

    networkChanges(NetworkInfo.State.CONNECTED);

    assertEquals(1, LocalDataManager.getSavedConInfoList().size());
  }

  @Test
  public void secondStartRegistersNoSecondReceiver() {
    // startMonitor is called twice; the shadow application must still hold a single receiver for
    // the action.
    WifiMonitorManager.getInstance().startMonitor(app);
    WifiMonitorManager.getInstance().startMonitor(app);

    assertEquals(1, shadowOf(app).getReceiversForIntent(
        new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
  }

  @Test
  public void broadcastWithUnknownStateOrNoNetworkIsSentAsPlaceholder() {
    // A CONNECTING wifi must be sent as state 20, and a broadcast with no network info as state
    // 30; the started services are read back in the order they were sent.
    NetworkInfo connecting = ShadowNetworkInfo.newInstance(
        null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING);
    new NetworkChangedReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
        .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, connecting));
    new NetworkChangedReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

    assertEquals(20, shadowOf(app).getNextStartedService().getIntExtra("iState", -1));
    assertEquals(30, shadowOf(app).getNextStartedService().getIntExtra("iState", -1));
  }

  @Test
  public void recordWithoutKnownSsidTakesThePreviousRecordsNetwork() {
    // The last stored record has SSID Office and state 2; the new record takes its network.
    TestSupport.storeRecords(TestSupport.record("Office", 1, 15, 12, 9, 0),
        TestSupport.record("Office", 2, 15, 12, 10, 0));
    Intent start = new Intent(app, UpdateService.class)
        .putExtra("ssid", "<unknown ssid>").putExtra("iState", 4).putExtra("isWifi", true);

    Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);

    // Index 2 is the new record after the two stored ones. It carries the borrowed ssid and quoted
    // macAddress but keeps its own state, 4.
    ConnInfo stored = LocalDataManager.getSavedConInfoList().get(2);
    assertEquals("Office", stored.ssid);
    assertEquals("\"Office\"", stored.macAddress);
    assertEquals(4, stored.istate);
  }
}

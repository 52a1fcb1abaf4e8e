/*
 * Checks the launcher entry activity. It finishes at once and starts MainScreenActivity, which
 * opens with three tabs and Home, the middle one, selected. On launch it also converts connection
 * records kept in an older JSON form under TIME_LIST in the "pref" preferences. It then sets
 * CONVERT_1 in the default preferences and does not convert again on later launches.
 */
package com.zennora.logger.work.hours.logger.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;

import com.zennora.logger.work.hours.logger.R;
import com.zennora.logger.work.hours.logger.TestSupport;
import com.zennora.logger.work.hours.logger.data.LocalDataManager;
import com.zennora.logger.work.hours.logger.model.ConnInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Rule public TestSupport.ImmediateRx rx = new TestSupport.ImmediateRx();

  private final Context app = RuntimeEnvironment.getApplication();

  /** Launches MainActivity as the launcher does and returns the screen that it opens. */
  private Intent launch() {
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    Activity launcher = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    // The entry activity must finish itself; the screen it started is then read from the shadow's
    // started-activity queue.
    assertTrue(launcher.isFinishing());
    return shadowOf(launcher).getNextStartedActivity();
  }

  @Test
  public void launcherOpensMainScreenOnHomeTab() {
    Intent next = launch();
    assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());

    MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class, next).setup().get();
    TabLayout tabs = main.findViewById(R.id.tab_layout);
    assertEquals(3, tabs.getTabCount());
    assertEquals("Config", tabs.getTabAt(0).getText());
    assertEquals("Home", tabs.getTabAt(1).getText());
    assertEquals("Log", tabs.getTabAt(2).getText());
    assertEquals(1, tabs.getSelectedTabPosition());
  }

  /**
   * Builds one record in the older JSON layout, which holds the day of the week under extra_2; the
   * conversion must carry it into time_dayOfTheWeek.
   */
  private static String oldRecord(int state, int hour, long seconds) {
    return "{\"ssid\":\"Office\",\"macAddress\":\"\\\"Office\\\"\",\"isWifi\":true,\"istate\":" + state
        + ",\"time_day\":3,\"time_month\":11,\"time_year\":2026,\"timer_hour\":" + hour
        + ",\"timer_min\":0,\"Time\":\"" + String.format("%02d:00", hour) + "\",\"extra_2\":\"Tue\",\"ms_since_1970\":"
        + seconds + "}";
  }

  @Test
  public void launchConvertsOldRecordsOnce() {
    long nineOClock = 1793696400L; // 3 November 2026, 09:00 UTC
    // commit() writes synchronously, so the old list is in place before the launch reads it.
    app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("TIME_LIST",
        "[" + oldRecord(1, 9, nineOClock) + "," + oldRecord(4, 17, nineOClock + 8 * 3600) + "]")
        .commit();

    // Converting records must not change which screen the launch opens.
    assertEquals(MainScreenActivity.class.getName(), launch().getComponent().getClassName());

    List<ConnInfo> converted = LocalDataManager.getSavedConInfoList();
    assertEquals(2, converted.size());
    assertEquals("Tue", converted.get(0).time_dayOfTheWeek);
    assertEquals("Tue", converted.get(1).time_dayOfTheWeek);
    assertEquals(4, converted.get(1).istate);
    assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("CONVERT_1", false));

    // A record is stored in the new shape after the first launch. The second launch must leave its
    // Wed untouched, which shows that CONVERT_1 stops a second conversion.
    ConnInfo newShape = TestSupport.record("Office", 1, 4, 11, 9, 0);
    newShape.time_dayOfTheWeek = "Wed";
    TestSupport.storeRecords(newShape);
    launch();
    assertEquals("Wed", LocalDataManager.getSavedConInfoList().get(0).time_dayOfTheWeek);
  }
}

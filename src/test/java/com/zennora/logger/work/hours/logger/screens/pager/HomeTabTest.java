package com.zennora.logger.work.hours.logger.screens.pager;

import static com.zennora.logger.work.hours.logger.TestSupport.record;
import static com.zennora.logger.work.hours.logger.TestSupport.rows;
import static com.zennora.logger.work.hours.logger.TestSupport.saveWifi;
import static com.zennora.logger.work.hours.logger.TestSupport.storeRecords;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.zennora.logger.work.hours.logger.R;
import com.zennora.logger.work.hours.logger.TestSupport;
import com.zennora.logger.work.hours.logger.activities.MainScreenActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
  @Rule public TestSupport.ImmediateRx rx = new TestSupport.ImmediateRx();

  private MainScreenActivity main;

  private RecyclerView openHomeTab() {
    main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
    return main.findViewById(R.id.list);
  }

  @Test
  public void workFilterShowsEachSessionsOwnStartBelowTheDaySummary() {
    saveWifi("Work1", 2);
    saveWifi("Work2", 2);
    storeRecords(
        record("Work1", 1, 15, 12, 8, 0), record("Work1", 4, 15, 12, 12, 0),
        record("Cafe", 1, 15, 12, 12, 0), record("Cafe", 4, 15, 12, 13, 0),
        record("Work2", 1, 15, 12, 13, 0), record("Work2", 4, 15, 12, 17, 30));
    RecyclerView list = openHomeTab();

    main.findViewById(R.id.button_work).performClick();

    assertEquals(Arrays.asList(
        "15/12  Tue||",
        "ic_work:  08:00 - 17:30|08:30:00|09:30:00",
        "ic_plus:  13:00 - 17:30|04:30:00|",
        "ic_plus:  08:00 - 12:00|04:00:00|"), rows(list));
  }

  @Test
  public void sessionOverTwoMidnightsShowsOnEachDay() {
    saveWifi("Home", 1);
    storeRecords(record("Home", 1, 10, 12, 22, 0), record("Home", 4, 12, 12, 7, 0));

    assertEquals(Arrays.asList(
        "12/12  Sat||",
        "ic_home_sleep:  00:00 - 07:00|07:00:00|",
        "11/12  Fri||",
        "ic_home_sleep:  00:00 - 23:59|23:59:59|",
        "10/12  Thu||",
        "ic_home:  22:00 - 23:59|01:59:59|"), rows(openHomeTab()));
  }

  @Test
  public void sessionOverOneMidnightShowsOnBothDays() {
    saveWifi("Home", 1);
    storeRecords(record("Home", 1, 10, 12, 22, 0), record("Home", 4, 11, 12, 7, 0));

    assertEquals(Arrays.asList(
        "11/12  Fri||",
        "ic_home_sleep:  00:00 - 07:00|07:00:00|",
        "10/12  Thu||",
        "ic_home:  22:00 - 23:59|01:59:59|"), rows(openHomeTab()));
  }
}

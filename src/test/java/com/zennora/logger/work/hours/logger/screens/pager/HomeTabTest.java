/*
 * Builds MainScreenActivity on stored records and saved wifis and reads its day list. Each day has
 * a date row, followed by that day's sessions, newest first, as icon, time span and length. The
 * bottom panel's filter buttons narrow the list to one category. With no saved wifi, only the
 * add-first-wifi button shows, and a destroyed screen must ignore later refresh broadcasts.
 */
package com.zennora.logger.work.hours.logger.screens.pager;

import static com.zennora.logger.work.hours.logger.TestSupport.record;
import static com.zennora.logger.work.hours.logger.TestSupport.rows;
import static com.zennora.logger.work.hours.logger.TestSupport.saveWifi;
import static com.zennora.logger.work.hours.logger.TestSupport.storeRecords;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zennora.logger.work.hours.logger.R;
import com.zennora.logger.work.hours.logger.TestSupport;
import com.zennora.logger.work.hours.logger.activities.ChooseWifiActivity;
import com.zennora.logger.work.hours.logger.activities.MainScreenActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
  @Rule public TestSupport.ImmediateRx rx = new TestSupport.ImmediateRx();

  private MainScreenActivity main;

  private RecyclerView openHomeTab() {
    main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
    return main.findViewById(R.id.list);
  }

  @Test
  public void workFilterKeepsWorkSessionsEachWithItsOwnStart() {
    saveWifi("Work1", 2);
    saveWifi("Work2", 2);
    storeRecords(
        record("Work1", 1, 15, 12, 8, 0), record("Work1", 4, 15, 12, 12, 0),
        record("Cafe", 1, 15, 12, 12, 0), record("Cafe", 4, 15, 12, 13, 0),
        record("Work2", 1, 15, 12, 13, 0), record("Work2", 4, 15, 12, 17, 30));
    RecyclerView list = openHomeTab();

    // With only work wifis saved, the panel shows just the All and Work buttons, and All starts
    // selected.
    assertEquals(Arrays.asList(R.id.button_all, R.id.button_work), shownFilterButtons());
    assertTrue(main.findViewById(R.id.button_all).isSelected());

    main.findViewById(R.id.button_work).performClick();

    assertTrue(main.findViewById(R.id.button_work).isSelected());
    assertFalse(main.findViewById(R.id.button_all).isSelected());
    // Under Work the day begins with a summary row. 08:00 - 17:30 runs from the first start to the
    // last end, 08:30:00 equals 04:00 + 04:30 of the two sessions, and 09:30:00 equals the
    // 08:00-17:30 span. Each work session follows with the plus icon.
    assertEquals(Arrays.asList(
        "15/12  Tue||",
        "ic_work:  08:00 - 17:30|08:30:00|09:30:00",
        "ic_plus:  13:00 - 17:30|04:30:00|",
        "ic_plus:  08:00 - 12:00|04:00:00|"), rows(list));

    main.findViewById(R.id.button_all).performClick();

    assertTrue(main.findViewById(R.id.button_all).isSelected());
    // Under All, the unsaved Cafe session is back as a walk icon between the two work sessions,
    // and the summary row is gone.
    assertEquals(Arrays.asList(
        "15/12  Tue||",
        "ic_work:  13:00 - 17:30|04:30:00|",
        "ic_walk:  12:00 - 13:00|01:00:00|",
        "ic_work:  08:00 - 12:00|04:00:00|"), rows(list));
  }

  /**
   * Ids of the bottom panel's visible children, in layout order.
   */
  private List<Integer> shownFilterButtons() {
    List<Integer> shown = new ArrayList<>();
    ViewGroup panel = main.findViewById(R.id.bottomPanel);
    for (int i = 0; i < panel.getChildCount(); i++) {
      if (panel.getChildAt(i).getVisibility() == View.VISIBLE) shown.add(panel.getChildAt(i).getId());
    }
    return shown;
  }

  @Test
  public void allCategoriesShowEachDaysSessionsWithTheirIcons() {
    saveWifi("Home", 1);
    saveWifi("Work", 2);
    storeRecords(
        record("Work", 1, 14, 12, 9, 0), record("Work", 4, 14, 12, 17, 0),
        record("Cafe", 1, 14, 12, 17, 0), record("Cafe", 4, 14, 12, 18, 0),
        record("Home", 1, 14, 12, 18, 30), record("Home", 4, 14, 12, 23, 0),
        record("Work", 1, 15, 12, 9, 0), record("Work", 4, 15, 12, 12, 0));

    // Records over two days give two date rows, 15/12 Tue above 14/12 Mon. Home, Work and the
    // unsaved Cafe each get their own icon.
    assertEquals(Arrays.asList(
        "15/12  Tue||",
        "ic_work:  09:00 - 12:00|03:00:00|",
        "14/12  Mon||",
        "ic_home:  18:30 - 23:00|04:30:00|",
        "ic_walk:  17:00 - 18:00|01:00:00|",
        "ic_work:  09:00 - 17:00|08:00:00|"), rows(openHomeTab()));
  }

  @Test
  public void withNoSavedWifiOnlyAddFirstWifiShowsAndReturnLandsOnConfig() {
    openHomeTab();
    // With no saved wifi, the filter panel is hidden and the add-first-wifi button is shown.
    assertEquals(View.VISIBLE, main.findViewById(R.id.add_first_wifi).getVisibility());
    assertEquals(View.GONE, main.findViewById(R.id.bottomPanel).getVisibility());

    main.findViewById(R.id.add_first_wifi).performClick();
    ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
    assertEquals(ChooseWifiActivity.class.getName(), chooser.intent.getComponent().getClassName());
    // Request code 142 marks the Home tab's chooser. A RESULT_OK for it must switch the pager to
    // the Config tab at position 0.
    assertEquals(142, chooser.requestCode);

    shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, null);
    TestSupport.idle();
    assertEquals(0, ((TabLayout) main.findViewById(R.id.tab_layout)).getSelectedTabPosition());
  }

  @Test
  public void closedHomeTabNoLongerRefreshes() {
    ActivityController<MainScreenActivity> screen =
        Robolectric.buildActivity(MainScreenActivity.class).setup();
    View addFirstWifi = screen.get().findViewById(R.id.add_first_wifi);
    screen.pause().stop().destroy();

    saveWifi("Home", 1);
    // sendBroadcastSync delivers at once, so a receiver still registered would have refreshed the
    // view before the check.
    LocalBroadcastManager.getInstance(screen.get()).sendBroadcastSync(new Intent(HomeTab.RECEIVE_JSON));

    // The view kept from before destroy still shows add-first-wifi, so no refresh reached it.
    assertEquals(View.VISIBLE, addFirstWifi.getVisibility());
  }

  @Test
  public void sessionOverTwoMidnightsShowsOnEachDay() {
    saveWifi("Home", 1);
    storeRecords(record("Home", 1, 10, 12, 22, 0), record("Home", 4, 12, 12, 7, 0));

    // A Home session from 22:00 on the 10th to 07:00 on the 12th is split at each midnight. The
    // 10th gets 22:00-23:59, the 11th a full 00:00-23:59, and the 12th 00:00-07:00; parts that
    // start at midnight get the sleep icon. Lengths end at 23:59:59, so the part from 22:00 gives
    // 01:59:59.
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

    // Over one midnight, only the evening part and the morning part appear, the latter with the
    // sleep icon.
    assertEquals(Arrays.asList(
        "11/12  Fri||",
        "ic_home_sleep:  00:00 - 07:00|07:00:00|",
        "10/12  Thu||",
        "ic_home:  22:00 - 23:59|01:59:59|"), rows(openHomeTab()));
  }
}

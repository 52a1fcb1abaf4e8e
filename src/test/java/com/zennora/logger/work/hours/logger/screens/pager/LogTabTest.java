/*
 * Checks the Log tab of MainScreenActivity. Stored records are listed newest first under a row per
 * day, each showing its time, a marker, the network name, and conn or disc.
 */
package com.zennora.logger.work.hours.logger.screens.pager;

import static com.zennora.logger.work.hours.logger.TestSupport.record;
import static com.zennora.logger.work.hours.logger.TestSupport.rows;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;

import com.zennora.logger.work.hours.logger.R;
import com.zennora.logger.work.hours.logger.TestSupport;
import com.zennora.logger.work.hours.logger.activities.MainScreenActivity;
import com.zennora.logger.work.hours.logger.model.ConnInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LogTabTest {
  @Rule public TestSupport.ImmediateRx rx = new TestSupport.ImmediateRx();

  @Test
  public void showsRecordsNewestFirstWithDayDividersAndMarkerOnNewestConnect() {
    // A non-wifi record, whose name internet is shown as given.
    ConnInfo mobile = record("internet", 1, 16, 12, 8, 5);
    mobile.isWifi = false;
    TestSupport.storeRecords(
        record("Office", 1, 15, 12, 9, 0), record("Office", 4, 15, 12, 17, 0), mobile);
    MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();

    ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();

    // State 1 reads as conn and state 4 as disc. The non-wifi and the wifi connects show different
    // markers, and the newest connect also carries a trailing sign, which the disconnect lacks.
    assertEquals(Arrays.asList(
        "16/12|||",
        "  08:05|  A  |internet|conn \u22d8",
        "15/12|||",
        "  17:00||Office|disc",
        "  09:00|)) |Office|conn"), rows(main.findViewById(R.id.mlist)));
  }
}

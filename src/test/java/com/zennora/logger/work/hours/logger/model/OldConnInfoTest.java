/*
 * Checks that RoundUp, on an old-format record with only its date set, sets the time to 23:59 and
 * keeps timer_hour at 23.
 */
package com.zennora.logger.work.hours.logger.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OldConnInfoTest {

  @Test
  public void endOfDayKeepsTheHourOfTheDay() {
    OldConnInfo record = new OldConnInfo();
    record.time_year = 2026;
    record.time_month = 11;
    record.time_day = 3;

    record.RoundUp();

    assertEquals("23:59", record.Time);
    assertEquals(23, record.timer_hour);
  }
}

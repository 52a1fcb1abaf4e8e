package com.zennora.logger.work.hours.logger.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.zennora.logger.work.hours.logger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void launcherOpensMainScreenOnHomeTab() {
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    ActivityController<MainActivity> launcher =
        Robolectric.buildActivity(MainActivity.class, launch).setup();

    Intent next = shadowOf(launcher.get()).getNextStartedActivity();
    assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(launcher.get().isFinishing());

    MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class, next).setup().get();
    TabLayout tabs = main.findViewById(R.id.tab_layout);
    assertEquals(3, tabs.getTabCount());
    assertEquals("Config", tabs.getTabAt(0).getText());
    assertEquals("Home", tabs.getTabAt(1).getText());
    assertEquals("Log", tabs.getTabAt(2).getText());
    assertEquals(1, tabs.getSelectedTabPosition());
  }
}

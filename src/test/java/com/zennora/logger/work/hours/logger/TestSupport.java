package com.zennora.logger.work.hours.logger;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennora.logger.work.hours.logger.data.LocalDataManager;
import com.zennora.logger.work.hours.logger.data.WifiMonitorManager;
import com.zennora.logger.work.hours.logger.model.ConnInfo;
import com.zennora.logger.work.hours.logger.model.WifiCategory;
import com.zennora.logger.work.hours.logger.model.WifiModel;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.rules.ExternalResource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Shared helpers of the tests: immediate RxJava, stored records and wifis, rows on screen. */
public final class TestSupport {

  /** Runs the lists' background loads at once, on the calling thread. */
  public static class ImmediateRx extends ExternalResource {
    @Override
    protected void before() {
      RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
      RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @Override
    protected void after() {
      RxJavaPlugins.reset();
      RxAndroidPlugins.reset();
    }
  }

  /** A record as UpdateService stores it, of a wifi whose SSID is ssid, on day/month of 2026. */
  public static ConnInfo record(String ssid, int state, int day, int month, int hour, int min) {
    Calendar c = Calendar.getInstance();
    c.clear();
    c.set(2026, month - 1, day, hour, min, 0);
    ConnInfo r = new ConnInfo();
    r.ssid = ssid;
    r.macAddress = "\"" + ssid + "\"";
    r.isWifi = true;
    r.istate = state;
    r.time_day = day;
    r.time_month = month;
    r.time_year = 2026;
    r.timer_hour = hour;
    r.timer_min = min;
    r.ms_since_1970 = c.getTimeInMillis() / 1000;
    r.Time = String.format(Locale.ROOT, "%02d:%02d", hour, min);
    r.time_dayOfTheWeek = new SimpleDateFormat("EE").format(c.getTime());
    return r;
  }

  public static void storeRecords(ConnInfo... records) {
    LocalDataManager.storeConInfoList(Arrays.asList(records));
  }

  /** Saves a wifi, as the choose-wifi screen does, with the SSID quoted as Android gives it. */
  public static WifiModel saveWifi(String ssid, int categoryId) {
    WifiModel wifi = new WifiModel();
    wifi.ssid = ssid;
    wifi.macAddress = "\"" + ssid + "\"";
    wifi.category = new WifiCategory();
    wifi.category.typeId = categoryId;
    wifi.category.typeName = ssid;
    WifiMonitorManager.getInstance().addWifi(wifi);
    return wifi;
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
  }

  /** The rows that a list shows, each as the texts of its TextViews joined by "|". */
  public static List<String> rows(RecyclerView list) {
    idle();
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      rows.add(texts(list.getChildAt(i)));
    }
    return rows;
  }

  /** A row's texts, joined by "|", after the name of the image that it shows, if any. */
  private static String texts(View view) {
    if (view instanceof TextView) {
      return ((TextView) view).getText().toString();
    }
    List<String> texts = new ArrayList<>();
    String image = "";
    ViewGroup group = (ViewGroup) view;
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      if (child instanceof TextView) {
        texts.add(texts(child));
      } else if (child instanceof ImageView && child.getVisibility() == View.VISIBLE
          && image.isEmpty()) {
        image = imageName((ImageView) child) + ":";
      }
    }
    return image + String.join("|", texts);
  }

  /** The resource name of the image that view shows, or "" when it shows none of the app's. */
  private static String imageName(ImageView view) {
    int id = view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    return id == 0 ? "" : view.getResources().getResourceEntryName(id);
  }

  private TestSupport() {}
}

/*
 * Drives the wifi chooser screen through Robolectric. Networks configured on the shadow
 * WifiManager become rows of its list. Tapping a row opens a category dialog whose choice saves
 * the wifi and finishes the screen with RESULT_OK. With no configured network the screen shows a
 * notice instead. With wifi off, that notice can open the system wifi picker, and the picker's
 * result makes the list rebuild.
 */
package com.zennora.logger.work.hours.logger.activities;

import static com.zennora.logger.work.hours.logger.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zennora.logger.work.hours.logger.R;
import com.zennora.logger.work.hours.logger.TestSupport;
import com.zennora.logger.work.hours.logger.data.LocalDataManager;
import com.zennora.logger.work.hours.logger.model.WifiCategory;
import com.zennora.logger.work.hours.logger.model.WifiModel;
import com.zennora.logger.work.hours.logger.screens.WifiListScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseWifiActivityTest {
  /**
   * Puts the computation and main-thread schedulers on the calling thread, so the chooser's list
   * is filled before rows() reads it.
   */
  @Rule public TestSupport.ImmediateRx rx = new TestSupport.ImmediateRx();

  private final WifiManager wifiManager =
      (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);

  /**
   * Adds a configured network with its SSID in quotes. The chooser shows it unquoted; the leading
   * ':' in expected rows comes from a visible image that is not one of the app's resources.
   */
  private void configureNetwork(String ssid) {
    WifiConfiguration config = new WifiConfiguration();
    config.SSID = "\"" + ssid + "\"";
    wifiManager.addNetwork(config);
  }

  /**
   * Idles the main looper first, so a dialog posted by setup or by a click is showing before it is
   * fetched.
   */
  private static AlertDialog latestDialog() {
    TestSupport.idle();
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  private static String message(Dialog dialog) {
    return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
  }

  @Test
  public void chosenNetworkIsSavedWithThePickedCategory() {
    configureNetwork("Office");
    configureNetwork("Home");
    ChooseWifiActivity activity = Robolectric.buildActivity(ChooseWifiActivity.class).setup().get();
    RecyclerView list = activity.findViewById(R.id.wifi_list);
    List<String> shown = rows(list);
    assertEquals(2, shown.size());
    assertTrue(shown.containsAll(Arrays.asList(":Office", ":Home")));

    // The row's position is looked up rather than assumed, because the check above does not fix
    // the order of the two networks.
    list.getChildAt(shown.indexOf(":Office")).performClick();
    AlertDialog dialog = latestDialog();
    assertEquals("Select wifi category",
        ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
    ListView categories = dialog.getListView();
    // Clicks the second category (position 1), which the assertions below expect to be saved as
    // type id 2 named Work.
    categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 1);

    WifiModel saved = LocalDataManager.getSavedWifiList().get(0);
    assertEquals("Office", saved.ssid);
    assertEquals("\"Office\"", saved.macAddress);
    assertEquals(2, saved.category.typeId);
    assertEquals("Work", saved.category.typeName);
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void noNetworkWithWifiOnShowsNoticeWhoseCancelClosesTheScreen() {
    ChooseWifiActivity activity = Robolectric.buildActivity(ChooseWifiActivity.class).setup().get();
    AlertDialog notice = latestDialog();
    assertTrue(message(notice).startsWith("device wifi list is empty - the list will be updated"));

    // Cancelling the notice, not pressing a button, must close the screen. Idling lets the cancel
    // handling run before the check.
    notice.cancel();
    TestSupport.idle();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void noNetworkWithWifiOffOpensThePickerAndRebuildsTheListOnReturn() {
    // With wifi disabled, the notice instead offers a positive button that opens the system wifi
    // picker.
    wifiManager.setWifiEnabled(false);
    ChooseWifiActivity activity = Robolectric.buildActivity(ChooseWifiActivity.class).setup().get();
    AlertDialog dialog = latestDialog();
    assertEquals("Enable Wi-Fi Setting",
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    TestSupport.idle();
    ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals("android.net.wifi.PICK_WIFI_NETWORK", picker.intent.getAction());
    // Only the low 16 bits of the recorded request code are compared, so any bits above them do
    // not affect the check.
    assertEquals(2, picker.requestCode & 0xffff);

    // Wifi is turned back on and one network is configured before the result arrives, so the list
    // rebuilt on return holds exactly that network.
    wifiManager.setWifiEnabled(true);
    configureNetwork("Office");
    shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, null);
    assertEquals(Arrays.asList(":Office"), rows(activity.findViewById(R.id.wifi_list)));
  }

  @Test
  public void categoryNameDialogSavesTheTypedName() {
    configureNetwork("Gym1");
    ChooseWifiActivity activity = Robolectric.buildActivity(ChooseWifiActivity.class).setup().get();
    WifiModel wifi = new WifiModel();
    wifi.ssid = "Gym1";
    wifi.macAddress = "\"Gym1\"";
    wifi.category = new WifiCategory();
    wifi.category.typeName = "Sport";

    // Called with true, the dialog's name field must start with the wifi's current category name,
    // Sport; only that prefix is checked.
    WifiListScreen.displaySetCategoryDialog(wifi, true, activity);
    AlertDialog named = latestDialog();
    assertTrue(((EditText) named.findViewById(R.id.name)).getText().toString().startsWith("Sport"));
    named.dismiss();

    // The second call, with false, gives the dialog whose positive button saves the typed name and
    // finishes the screen.
    WifiListScreen.displaySetCategoryDialog(wifi, false, activity);
    AlertDialog dialog = latestDialog();
    EditText name = dialog.findViewById(R.id.name);
    name.setText("Gym");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    TestSupport.idle();

    WifiModel saved = LocalDataManager.getSavedWifiList().get(0);
    // The wifi is stored under its quoted SSID, even though the dialog was handed the WifiModel
    // directly.
    assertEquals("\"Gym1\"", saved.macAddress);
    assertEquals("Gym", saved.category.typeName);
    assertTrue(activity.isFinishing());
  }
}

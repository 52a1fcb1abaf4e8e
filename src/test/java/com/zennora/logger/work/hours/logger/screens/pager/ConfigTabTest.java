/*
 * Opens MainScreenActivity on its Config tab with two saved wifis and works on the selected-wifi
 * list. Each row shows the category icon and the SSID. The add button starts ChooseWifiActivity.
 * Each row's popup menu either edits the category through an icon dialog or deletes the wifi, and
 * both actions change the list as well as storage.
 */
package com.zennora.logger.work.hours.logger.screens.pager;

import static com.zennora.logger.work.hours.logger.TestSupport.rows;
import static com.zennora.logger.work.hours.logger.TestSupport.saveWifi;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.zennora.logger.work.hours.logger.R;
import com.zennora.logger.work.hours.logger.TestSupport;
import com.zennora.logger.work.hours.logger.activities.ChooseWifiActivity;
import com.zennora.logger.work.hours.logger.activities.MainScreenActivity;
import com.zennora.logger.work.hours.logger.data.LocalDataManager;
import com.zennora.logger.work.hours.logger.model.WifiModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigTabTest {
  @Rule public TestSupport.ImmediateRx rx = new TestSupport.ImmediateRx();

  private MainScreenActivity main;
  private RecyclerView list;

  @Before
  public void openConfigTab() {
    saveWifi("Home", 1);
    saveWifi("Work", 2);
    main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
    ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(0).select();
    list = main.findViewById(R.id.selected_wifi_list);
  }

  /** Taps the row of wifi number row and the popup's item. */
  private void tapRowAndPopupItem(int row, int item) {
    // Lays out the list first so the row exists. The popup opened by the click is the latest
    // shadow popup menu, and idling lets the chosen action's dialog or list update run.
    rows(list);
    list.getChildAt(row).performClick();
    PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
    popup.getMenu().performIdentifierAction(item, 0);
    TestSupport.idle();
  }

  @Test
  public void showsSavedWifisAndAddOpensTheChooser() {
    // Home's category 1 and Work's category 2 show as the home and work button icons, in the order
    // they were saved.
    assertEquals(Arrays.asList("ic_home_button:  Home", "ic_work_button:  Work"), rows(list));

    main.findViewById(R.id.add_wifi).performClick();
    ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
    assertEquals(ChooseWifiActivity.class.getName(), chooser.intent.getComponent().getClassName());
    // The add button starts the chooser with request code 141; the Home tab's first-wifi button
    // uses 142.
    assertEquals(141, chooser.requestCode);
  }

  @Test
  public void editStoresTheCategoryPickedInTheIconDialog() {
    tapRowAndPopupItem(1, R.id.edit_item);
    ListView categories = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    // Picks the fourth icon (position 3). The test expects category id 4 named Parents to be
    // stored, with the row's icon changing while its name stays Work.
    categories.performItemClick(categories.getAdapter().getView(3, null, categories), 3, 3);

    assertEquals(Arrays.asList("ic_home_button:  Home", "ic_parents_button:  Work"), rows(list));
    WifiModel stored = LocalDataManager.getSavedWifiList().get(1);
    assertEquals("\"Work\"", stored.macAddress);
    assertEquals(4, stored.category.typeId);
    assertEquals("Parents", stored.category.typeName);
  }

  @Test
  public void deleteRemovesTheWifiFromListAndStorage() {
    rows(list);
    // The deleted row's view is kept so it can be clicked again while it leaves the list; that
    // click must not bring the wifi back.
    View deletedRow = list.getChildAt(0);
    tapRowAndPopupItem(0, R.id.delete_item);
    // A second tap on the row while it leaves the list.
    deletedRow.performClick();

    assertEquals(Arrays.asList("ic_work_button:  Work"), rows(list));
    List<WifiModel> stored = LocalDataManager.getSavedWifiList();
    assertEquals(1, stored.size());
    assertEquals("\"Work\"", stored.get(0).macAddress);
  }
}

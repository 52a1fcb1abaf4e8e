/*
 * Hosts WifiListScreen. When the fragment reports a chosen network, it saves that network to
 * WifiMonitorManager and closes with RESULT_OK.
 */
package com.zennora.logger.work.hours.logger.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.zennora.logger.work.hours.logger.R;
import com.zennora.logger.work.hours.logger.data.WifiMonitorManager;
import com.zennora.logger.work.hours.logger.model.WifiModel;
import com.zennora.logger.work.hours.logger.screens.WifiListScreen;

public class ChooseWifiActivity extends AppCompatActivity implements WifiListScreen.WifiChooserActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.choose_wifi_activity);
    // After recreation the fragment manager restores the fragment itself, so adding it here as
    // well would stack a second copy.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(
              R.id.parent_view,
              new WifiListScreen(),
              "fragment_tag")
          .commit();
    }
  }

  @Override
  public void onWifiSelected(WifiModel wifi) {
    // The caller's onActivityResult sees RESULT_OK only on this path. Backing out gives the
    // default cancelled result.
    setResult(RESULT_OK);
    WifiMonitorManager.getInstance().addWifi(wifi);
    finish();
  }
}

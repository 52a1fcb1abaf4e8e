/*
 * Base for main-screen tabs that need their host activity: onAttach casts the context to
 * MainScreenInterface and keeps it, and the navigation and add-wifi helpers forward to it with
 * fixed fragment ids from AppConstants.
 */
package com.zennora.logger.work.hours.logger.screens.base;

import android.app.Activity;
import android.content.Context;

import com.zennora.logger.work.hours.logger.data.AppConstants;
import com.zennora.logger.work.hours.logger.screens.WifiListScreen;

public abstract class BaseMainScreenFragment extends BaseFragment {

    public MainScreenInterface activity;

    public interface MainScreenInterface extends WifiListScreen.WifiChooserActivity{
        Activity getActivityContext();
        void showFragment(int fragmentId);
        void openAddWifiScreen(int requestCode);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement MainScreenInterface; the field
        // stays null until attach, so the helpers below depend on it having happened.
        activity = ((MainScreenInterface)context);
    }

    protected void openAddWifiScreen(int requestCode) {
        activity.openAddWifiScreen(requestCode);
    }

    public Activity getActivityContext() {
        return activity.getActivityContext();
    }

    public void navigateHome() {
        activity.showFragment(AppConstants.FragmentTypes.SCREEN_HOME);
    }

    public void navigateToConfig() {
        activity.showFragment(AppConstants.FragmentTypes.SCREEN_CONFIG);
    }

    public void navigateToLogs() {
        activity.showFragment(AppConstants.FragmentTypes.SCREEN_LOG);
    }
}

/*
 * Request codes for choosing a Wi-Fi network, and the tab positions used by MainPagerAdapter.
 */
package com.zennora.logger.work.hours.logger.data;

public class AppConstants {

    public static final int CHOOSE_WIFI_REQUEST = 141;

    public static final int CHOOSE_WIFI_REQUEST_FROM_HOME_SCREEN = 142;

    public static class FragmentTypes {
        public static final int SCREEN_CONFIG = 0;
        public static final int SCREEN_HOME = 1;
        public static final int SCREEN_LOG = 2;

    }
}

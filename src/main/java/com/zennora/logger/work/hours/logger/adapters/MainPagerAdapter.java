/*
 * Supplies the three main tabs (config, home and log) at the positions given in
 * AppConstants.FragmentTypes. It also keeps a position-to-fragment map of the pages that are
 * currently instantiated. The map is filled in instantiateItem and emptied in destroyItem, so
 * getRegisteredFragment returns null for a page that is not alive.
 */
package com.zennora.logger.work.hours.logger.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.zennora.logger.work.hours.logger.data.AppConstants;
import com.zennora.logger.work.hours.logger.screens.base.BaseFragment;
import com.zennora.logger.work.hours.logger.screens.pager.ConfigTab;
import com.zennora.logger.work.hours.logger.screens.pager.HomeTab;
import com.zennora.logger.work.hours.logger.screens.pager.LogTab;

public class MainPagerAdapter extends FragmentPagerAdapter {

    SparseArray<BaseFragment> registeredFragments = new SparseArray<>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case AppConstants.FragmentTypes.SCREEN_CONFIG:
                return new ConfigTab();

            case AppConstants.FragmentTypes.SCREEN_HOME:
                return new HomeTab();

            case AppConstants.FragmentTypes.SCREEN_LOG:
                return new LogTab();

        }
        // Reached only for positions outside 0–2, which getCount never produces.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case AppConstants.FragmentTypes.SCREEN_CONFIG:
                return "Config";
            case AppConstants.FragmentTypes.SCREEN_HOME:
                return "Home";
            case AppConstants.FragmentTypes.SCREEN_LOG:
                return "Log";
            default:
                return "fff";
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back an existing fragment that FragmentManager restored, not one
        // created by getItem. Registering here records those too.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The cast requires every tab to be a BaseFragment.
        registeredFragments.put(position, (BaseFragment) fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Must match the number of cases in getItem and getPageTitle.
        return 3;
    }

    public BaseFragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }


}

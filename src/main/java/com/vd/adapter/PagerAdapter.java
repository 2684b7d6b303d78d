/*
 * Supplies pages to a view pager. The page count is whatever the constructor received; position 0
 * yields a new EnglishFragment and any other position yields null. Returning POSITION_NONE makes
 * the pager treat every existing page as removed, so a data change rebuilds all pages.
 */
package com.vd.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.vd.db.MyDatabase;
import com.vd.fragment.EnglishFragment;

public class PagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    public MyDatabase myDatabase;

    public PagerAdapter(FragmentManager fm, int NumOfTabs, MyDatabase myDatabase) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.myDatabase = myDatabase;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new EnglishFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}

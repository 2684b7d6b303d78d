/*
 * Builds the navigation drawer's list and ties it to a DrawerLayout and the toolbar toggle.
 * onCreate loads the row titles from resources, onCreateView shows them in a ListView, and setUp,
 * which the host calls once its layout exists, stores the drawer layout and this fragment's view
 * and attaches the toggle. A row tap hands the position to the listener given through
 * setDrawerListener and then closes the drawer, so both the listener and setUp must be in place
 * before the first tap.
 */
package com.vd.pocketenglishdictionary;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vd.dto.NavDrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation drawer of SearchByWord: one row per title of R.array.nav_drawer_labels. A tap
 * tells the listener the row's position and closes the drawer.
 */
public class FragmentDrawer extends Fragment {

    /**
     * Static, so getData can read it without an instance; it holds null until some instance's
     * onCreate has run.
     */
    private static String[] titles = null;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private View containerView;
    private FragmentDrawerListener drawerListener;

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    /**
     * Wraps each loaded title in a NavDrawerItem, keeping the resource order.
     */
    public static List<NavDrawerItem> getData() {
        List<NavDrawerItem> data = new ArrayList<NavDrawerItem>();
        for (String title : titles) {
            data.add(new NavDrawerItem(title));
        }
        return data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles = getResources().getStringArray(R.array.nav_drawer_labels);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView drawerList = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // Each row is test_item with its title in lblTstItem, so the position passed to the
        // listener is the index into titles.
        drawerList.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.test_item, R.id.lblTstItem, titles));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerListener.onDrawerItemSelected(view, position);
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        return drawerList;
    }

    /**
     * Joins the drawer to the toolbar's toggle. fragmentId is this fragment's view in the layout.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Deferred with post so that the toggle icon is synced after the current main-thread work,
        // once the drawer's open or closed state is settled.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }
}

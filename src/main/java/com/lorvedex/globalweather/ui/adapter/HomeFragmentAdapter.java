/*
 * Supplies a ViewPager2 with HomePageFragment pages from a caller-owned list and uses each
 * fragment's hash code as its item id. A second caller-owned list of hash codes decides which ids
 * still count as present. The caller must keep both lists in step whenever pages are added,
 * removed or replaced.
 */
package com.lorvedex.globalweather.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lorvedex.globalweather.ui.fragment.HomePageFragment;

import java.util.List;

public class HomeFragmentAdapter extends FragmentStateAdapter {

    private List<HomePageFragment> fragments;
    /**
     * Read by containsItem. It must hold the hashCode of every fragment currently in fragments, or
     * FragmentStateAdapter may treat a live page as removed.
     */
    private List<Integer> mFragmentHashCodes;

    public HomeFragmentAdapter(FragmentActivity fragmentActivity,
                               List<HomePageFragment> fragments, List<Integer> mFragmentHashCodes) {
        super(fragmentActivity);
        this.fragments = fragments;
        this.mFragmentHashCodes = mFragmentHashCodes;
    }


    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * The int hash code widens to long here, and containsItem narrows it back. The two methods
     * must agree for FragmentStateAdapter to keep or discard saved page state correctly.
     */
    @Override
    public long getItemId(int position) {//通过重新getItemId的方法使ViewPager重新加载新的Fragment
        return fragments.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        // ids are int hash codes, so compare as Integer
        return mFragmentHashCodes.contains((int) itemId);
    }
}

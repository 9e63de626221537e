package com.ralvalor.scservice.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralvalor.scservice.presenter.fragment.MyBaseFragment;

import java.util.List;

/**
 * The main screen's pages: one fragment per chip, in the order of the list.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    private final List<MyBaseFragment> fragmentList;

    public PagerAdapter(FragmentManager fm, List<MyBaseFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public MyBaseFragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}

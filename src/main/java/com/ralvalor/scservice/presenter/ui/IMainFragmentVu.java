package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.adapter.PagerAdapter;
import com.ralvalor.scservice.presenter.command.IMainFragmentCommand;
import com.ralvalor.scservice.presenter.fragment.MyBaseFragment;

import java.util.List;

/**
 * Main pager activity view. The presenter sets the adapter with the fragment list, moves between
 * pages and colours the window.
 */
public interface IMainFragmentVu extends ActivityVu<IMainFragmentCommand> {
    /**
     * 判断是否有新版本
     */
    void hasNewVersion();
    /**
     * 设置viewPager状态
     * @param scrollState 状态
     */
    void setViewPagerAdapter(int scrollState);
    /**
     * 获取view当前的位置
     * @return int
     */
    int getCurrentItem();
    /**
     * 设置view当前的位置
     * @param item 位置
     */
    void setCurrentItem(int item);

    /**
     *设置adapter
     *@param adapter PagerAdapter
     *@param list List<MyBaseFragment>
     * */
    void setAdapter(PagerAdapter adapter,List<MyBaseFragment> list);

    /**
     * 设置window状态
     * @param fragment MyBaseFragment
     */
    void setWindowSate(MyBaseFragment fragment);

    /**
     *设置颜色
     *@param color 颜色值
     * */
    void setWindowColor(int color);

    //获取当前item的位置
    int getCurrentPosition();
}

/*
 * Shows a ViewPager of fragments with a circle indicator and tints the status bar to match the
 * page on screen. setAdapter installs the pager adapter, applies page 0's color and re-applies the
 * color from a page-change listener whenever a page is selected. setWindowSate reads a fragment's
 * color on a new thread and posts it as a message, and the handler passes it to setWindowColor. On
 * resume, a stored flag can trigger a PIN check for a stored role after a 150 ms delay. The
 * toolbar shows the app name on the left and a settings menu item that calls the command.
 */
package com.ralvalor.scservice.presenter.view;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.chip.VerifyPinManager;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.ckms.common.util.SharedPreferencesUtil;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.adapter.PagerAdapter;
import com.ralvalor.scservice.circlelndicator.CircleIndicator;
import com.ralvalor.scservice.presenter.command.IMainFragmentCommand;
import com.ralvalor.scservice.presenter.fragment.MyBaseFragment;
import com.ralvalor.scservice.presenter.ui.IMainFragmentVu;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.main_base_activity)
public class MainFragmentView extends ActivityView<IMainFragmentCommand> implements IMainFragmentVu {
    /**
     * Message.what value the handler treats as a status bar color request; the color resource id
     * travels in arg1.
     */
    private static final int MSG_INT_SHOW_COLOR = 1;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;

    /**
     * Same result as getCurrentItem: the index of the page the pager is showing.
     */
    @Override
    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void setCurrentItem(int position) {
        // The second argument makes the pager scroll smoothly to the page instead of jumping.
        viewPager.setCurrentItem(position, true);
    }

    @Override
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void onCreated() {
        super.onCreated();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The PIN check runs only while the stored flag is set; the role is read once and captured
        // by the timer task.
        if (SharedPreferencesUtil.getIsNeedShowPinVerify(getContext())) {
            // 根据需要获取当前需要验证的角色的pin码
            final int pinRole = SharedPreferencesUtil.getNeedShowPinRole(getContext());
            try {
                // A one-shot Timer whose task cancels it first, so the timer thread ends after the
                // single run; the 150 ms delay pushes the launch past this onResume call.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        VerifyPinManager.getInstance().startVerifyPinActivity(getActivity(), pinRole);
                    }
                }, 150);
                // Logged right after scheduling, before the PIN screen has actually been started.
                LogUtil.getUtils().d("startVerifyPinActivity： 150");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs this
     * view; setWindowColor then runs there and not on the worker thread started in setWindowSate.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_INT_SHOW_COLOR) {
                setWindowColor(msg.arg1);
            }
        }
    };

    @Override
    protected void initToolbar() {
        title_tv.setVisibility(View.GONE);
        title_tv.setText(null);
        left_title_tv.setVisibility(View.VISIBLE);
        left_title_tv.setText(R.string.app_name);
        toolbar.inflateMenu(R.menu.menu_setting);
        // Returns true for every item, so all clicks are consumed, but only the settings item does
        // anything.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_item_setting) {
                    getCommand().openSetting();
                }
                return true;
            }
        });
    }

    @Override
    public void setAdapter(final com.ralvalor.scservice.adapter.PagerAdapter pagerAdapter, List<com.ralvalor.scservice.presenter.fragment.MyBaseFragment> fragmentList) {
        LogUtil.getUtils().d("mainfragmentview_setwindow");
        // Page 0's color is applied before the adapter is attached because onPageSelected is not
        // reported for the initial page.
        setWindowSate(pagerAdapter.getItem(0));
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Log.e("onPageSelected", i + "");
                // Each selection looks the fragment up again by its index, e.g. swiping to page 2
                // applies getItem(2)'s color.
                setWindowSate(pagerAdapter.getItem(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                LogUtil.getUtils().d("onPageScrollStateChanged");
            }
        });
        viewPager.setCurrentItem(0, true);
        // Keeps up to three pages on each side of the current one alive, so fragments are not
        // rebuilt while swiping across a small set.
        viewPager.setOffscreenPageLimit(3);
        // Shows or hides the indicator from the fragment count and links it to the pager, which
        // already has its adapter at this point.
        setViewPagerAdapter(fragmentList.size());
    }

    @Override
    public void onDestroy() {
        // The adapter is detached before the base class tears down, so the pager drops its pages
        // first.
        viewPager.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void hasNewVersion() {

    }

    @Override
    public void setViewPagerAdapter(int size) {
        // For example, a size of 1 hides the indicator and a size of 3 shows it; setViewPager is
        // called in both cases.
        if (size > 1) {
            circleIndicator.setVisibility(View.VISIBLE);
        } else {
            circleIndicator.setVisibility(View.GONE);
        }
        circleIndicator.setViewPager(viewPager);
    }

    @Override
    public void setWindowSate(final com.ralvalor.scservice.presenter.fragment.MyBaseFragment baseFragment) {
        // A null fragment leaves the current status bar color unchanged.
        if (baseFragment == null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // getStatusBarColor runs off the handler's thread; its value is handed over in a
                // pooled Message from Message.obtain.
                int statuColor = baseFragment.getStatusBarColor();
                Message message = Message.obtain();
                message.what = MSG_INT_SHOW_COLOR;
                message.arg1 = statuColor;
                handler.sendMessage(message);
            }
        }).start();

    }

    /**
     * statusColor is a color resource id, resolved through getColor, not a packed ARGB value.
     */
    @Override
    public void setWindowColor(int statusColor) {
        // Returns quietly when the view is no longer attached to an activity.
        if (getActivity() == null) {
            return;
        }

        Window window = getActivity().getWindow();

    /* 根据sdk版本设置状态栏颜色 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getActivity().getResources().getColor(statusColor));
        }
    }
}

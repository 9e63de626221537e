/*
 * Shows a list dialog for picking the privacy-protection interval, with six rows running from
 * every time up to 60 minutes. The row that matches the value stored in SettingInfoUtil is
 * highlighted. The constructor reads that value, inflates and sizes the window, then runs initView
 * for the list and buttons and initData for the rows. As the adapter renders rows, it records each
 * row's TextView tagged with its position. A tap clears every recorded highlight, bolds the tapped
 * row, converts the position to minutes, saves the value, notifies the listener and dismisses. The
 * order of the rows, valueToPosition and positionToValue must agree with one another.
 */
package com.ralvalor.uniteauth.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvalor.uniteauth.R;
import com.ralvalor.uniteauth.utils.SettingInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间间隔对话框
 *  - 选择隐私保护间隔的对话框
 */
public class UacTimeIntervalDialog extends Dialog {

    /** 对话框默认宽度 260dp */
    private static final int DEFAULT_WIDTH = 260;
    /** 对话框默认主题 */
    private static final int DEFAULT_STYLE = R.style.UacDialog;

    /**
     * 时间间隔数据实体
     */
    private List<String> intervalStringList;

    /**
     * 该对话框生成的视图属性集合
     */
    private List<TextView> intervalTextViewList;

    /**
     * 当前设置的时间间隔
     */
    private int currentTimeInterval;

    /**
     * 数据适配器
     */
    private TimeIntervalAdapter adapter;

    /**
     * 设置监听器
     */
    private IntervalCheckListener intervalCheckListener;

    /**
     * 时间间隔对话框构造函数
     * @param context ctx
     */
    public UacTimeIntervalDialog(Activity context) {
        // Starts with no listener; one can be supplied later through setIntervalCheckListener.
        this(context, null);
    }

    /**
     * Can be replaced at any time before a tap. With null, the choice is still saved but nobody is
     * told.
     */
    public void setIntervalCheckListener(IntervalCheckListener intervalCheckListener) {
        this.intervalCheckListener = intervalCheckListener;
    }

    /**
     * 设置监听器
     */
    public interface IntervalCheckListener {
        /**
         * 点击某一个时间间隔后，将调用该方法
         * @param interval 当前点击的时间间隔（分钟）
         */
        void onChecked(int interval);
    }

    /**
     * 构造函数
     * @param activity ctx
     */
    public UacTimeIntervalDialog(Activity activity, IntervalCheckListener listener) {
        super(activity, DEFAULT_STYLE);

        intervalTextViewList = new ArrayList<>();
        intervalStringList = new ArrayList<>();

        // 保存当前的设置
        currentTimeInterval = SettingInfoUtil.getInstance().getPrivacyProtectInterval();

        this.intervalCheckListener = listener;

        View rootView = LayoutInflater.from(activity).inflate(R.layout.uac_time_interval_dialog, null);
        setContentView(rootView);

        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            float density = activity.getResources().getDisplayMetrics().density;
            // Rounded dp to px conversion. At density 2.625, 260 × 2.625 + 0.5 = 683 px.
            params.width = (int) (DEFAULT_WIDTH * density + 0.5f);
            window.setAttributes(params);
        }

        // initView must run first: it creates the adapter that initData notifies, and reversing
        // the order would call notifyDataSetChanged on null.
        initView(rootView);
        initData();
    }

    /**
     * 初始化View
     * @param rootView 根试图
     */
    private void initView(View rootView) {
        ListView listView = rootView.findViewById(R.id.list_view);

        adapter = new TimeIntervalAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every recorded row first makes sure only the tapped row ends up bold,
                // even when recycled views carry an old highlight.
                uncheckAllItem();

                checkItem(position);

                dismiss();
            }
        });

        // 设置取消按钮，点击该按钮只关闭对话框，而不做任何其它操作
        TextView cancelTv = rootView.findViewById(R.id.tv_cancel);
        // Cancel leaves the stored interval untouched and calls no listener.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 初始化"间隔"数据
        intervalStringList.add("每次");
        // The list index is the position used by both mappings. Index 0 is every time (value 0),
        // and 60 minutes is index 5.
        intervalStringList.add("5分钟");
        intervalStringList.add("10分钟");
        intervalStringList.add("15分钟");
        intervalStringList.add("30分钟");
        intervalStringList.add("60分钟");

        adapter.notifyDataSetChanged();
    }

    /**
     * 列表数据适配器
     */
    private class TimeIntervalAdapter extends BaseAdapter {

        /**
         * Returns zero until initData fills the list.
         */
        @Override
        public int getCount() {
            return intervalStringList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // 加载布局
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.uac_item_time_interval, parent, false);
                // 初始化 ViewHolder 属性
                viewHolder = new ViewHolder();
                // 设置 Tag 以便复用
                convertView.setTag(viewHolder);
            } else {
                // 复用之前的 ViewHolder
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // 初始化 ViewHolder 属性值
            viewHolder.timeInterval = convertView.findViewById(R.id.tv_time_interval);
            // The view is looked up again on every bind, including reused rows, so the holder
            // always points at this convertView's text view.
            viewHolder.timeInterval.setText(intervalStringList.get(position));

            // 记录当前位置，复用的视图只保存一次
            viewHolder.timeInterval.setTag(position);
            // TextView does not override equals, so contains compares identity. A recycled view is
            // stored only once and simply gets a new position tag.
            if (!intervalTextViewList.contains(viewHolder.timeInterval)) {
                intervalTextViewList.add(viewHolder.timeInterval);
            }

            // 判断是否选中
            if (valueToPosition(currentTimeInterval) == position) {
                // 选中
                checkTextView(viewHolder.timeInterval);
            } else {
                // 未选中
                uncheckTextView(viewHolder.timeInterval);
            }

            // The highlight follows currentTimeInterval, so after a tap a re-bound row shows the
            // new selection.
            return convertView;
        }

        /**
         * 时间间隔值转换为位置
         *  - 5----1
         *  - 10---2
         *  - 15---3
         *  - 30---4
         *  - 60---5
         *  - else-0
         * @param value 值
         * @return      位置
         */
        private int valueToPosition(int value) {
            // Inverse of positionToValue. For example, 30 maps to row 4. Any unlisted value, such
            // as 20, falls to row 0, so the every-time row is highlighted.
            switch (value) {
                case 0:
                    return 0;
                case 5:
                    return 1;
                case 10:
                    return 2;
                case 15:
                    return 3;
                case 30:
                    return 4;
                case 60:
                    return 5;
                default:
                    return 0;

            }
        }
    }

    /**
     * 取消所有选中项
     */
    private void uncheckAllItem() {
        // Covers every view the adapter has stored, including ones currently holding other
        // positions after recycling.
        for (TextView v : intervalTextViewList) {
            uncheckTextView(v);
        }
    }

    /**
     * 取消当前指定的项
     * @param view 指定项
     */
    private void uncheckTextView(TextView view) {
        // The unchecked style is a fixed grey with a normal typeface, the counterpart of
        // checkTextView.
        view.setTextColor(Color.parseColor("#5f5f5f"));
        view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * 选中当前的指定项
     * @param position 指定项
     */
    private void checkItem(int position) {

        // The position is taken from the click and matched against the row tag of each stored
        // view.
        TextView textView = null;
        for (TextView v : intervalTextViewList) {
            // The position is boxed so equals compares values with the Integer tag set in getView.
            // Comparing references would fail for values outside the Integer cache.
            if (Integer.valueOf(position).equals(v.getTag())) {
                textView = v;
                break;
            }
        }
        // 选中
        if (textView != null) {
            checkTextView(textView);
        }

        // 获取时间间隔
        currentTimeInterval = positionToValue(position);

        // 更新该设置
        SettingInfoUtil.getInstance().setPrivacyProtectInterval(currentTimeInterval);

        // Runs after the value is saved, so a listener reading SettingInfoUtil sees the new
        // interval.
        if (intervalCheckListener != null) {
            intervalCheckListener.onChecked(currentTimeInterval);
        }
    }

    /**
     * 时间间隔位置转换值
     *  - 1----5
     *  - 2---10
     *  - 3---15
     *  - 4---30
     *  - 5---60
     *  - else-0
     * @param position 位置
     * @return         值
     */
    private int positionToValue(int position) {
        // Inverse of valueToPosition. For example, row 4 yields 30 minutes, and any position
        // outside 0 to 5 yields 0.
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 5;
            case 2:
                return 10;
            case 3:
                return 15;
            case 4:
                return 30;
            case 5:
                return 60;
            default:
                return 0;
        }
    }

    /**
     * 选中当前指定项
     * @param view 指定项
     */
    private void checkTextView(TextView view) {
        // The checked style is a colour resource with a bold typeface. It is undone only through
        // uncheckTextView.
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.uac_text_color_333));
        view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * View Holder
     */
    static class ViewHolder {
        /**
         * Filled in on every getView call, not only when the holder is created.
         */
        TextView timeInterval;
    }
}

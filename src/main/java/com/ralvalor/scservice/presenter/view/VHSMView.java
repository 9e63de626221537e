/*
 * Shows the chip home screen, which switches between a locked panel and a grid of chip actions and
 * uses a top banner for notices. onCreated paints the top area with a fixed background color and
 * wires the grid; the command then calls showViewLocked or showViewUnlocked, setAdapter, and the
 * banner methods showNotBindIdentify, showHowManyChipLayout, showChipHasChanged and
 * dissmissTopLayout. The banner is shared, so each banner method replaces the text and click
 * handlers left by the one before. Grid taps are mapped to command calls through each item's id.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.util.LogUtil;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.adapter.MainGridViewAdapter;
import com.ralvalor.scservice.adapter.MyGridView;
import com.ralvalor.scservice.presenter.command.IVHSMCommand;
import com.ralvalor.scservice.presenter.ui.IVHSMVu;
import com.ralvalor.scservice.view.ToastCommon;

@ContentView(R.layout.chip_fragment)
public class VHSMView extends MyBaseFragmentSuperView<IVHSMCommand> implements IVHSMVu {

    @BindView(R.id.locked_layout)
    RelativeLayout lockedRelativeLayout;

    @BindView(R.id.chip_locked_button)
    Button lockedButton;

    @BindView(R.id.top_tip_layout)
    RelativeLayout top_tip_layout;

    @BindView(R.id.top_tip_text)
    TextView top_tip_text;

    @BindView(R.id.top_tip_image)
    ImageView top_tip_image;

    @BindView(R.id.top_tip_image_layout)
    RelativeLayout top_tip_image_layout;

    @BindView(R.id.base_fragment_card_id)
    TextView card_id;

    @BindView(R.id.mygrid_view)
    MyGridView gridView;

    @BindView(R.id.base_fragment_card_base_name)
    View baseCardName;


    @Override
    public void onCreated() {
        super.onCreated();
        // Unlike the locked state, the top area uses the vhsm_background color and a false locked
        // flag; showViewUnlocked repeats the same call.
        setTopLayoutBackground(R.color.vhsm_background, getCommand().getImageId(), getCommand().getChipParam(), false);
        initView();
    }

    @Override
    void moveToPosition() {
        //将imageView位置上移
        movePosition(imageView, 50);
        //将base_card_name的位置上移
        movePosition(baseCardName, 30);
        //将card_id的位置上移
        movePosition(cardId, 12);
    }


    @Override
    public void showViewLocked() {
        LogUtil.getUtils().d("chip_showviewlocked");
        gridView.setVisibility(View.GONE);
        lockedRelativeLayout.setVisibility(View.VISIBLE);
        // Setting both branches means a button hidden by one call is shown again by a later call
        // if the command now allows it.
        if (!getCommand().isShowUnlockBtn()) {
            lockedButton.setVisibility(View.INVISIBLE);
        } else {
            lockedButton.setVisibility(View.VISIBLE);
        }

        // Replaces any earlier click listener, so repeated calls leave a single unlockPin action.
        lockedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().unlockPin();
            }
        });

        setTopLayoutBackground(R.drawable.pic_shouye_bg_lock, getCommand().getImageId(), getCommand().getChipParam(), true);
    }

    @Override
    public void showViewUnlocked() {
        lockedRelativeLayout.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        setTopLayoutBackground(R.color.vhsm_background, getCommand().getImageId(), getCommand().getChipParam(), false);
    }

    @Override
    public void showNotBindIdentify() {
        top_tip_layout.setVisibility(View.VISIBLE);
        top_tip_text.setText(R.string.unbind_tip);
        top_tip_image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top_tip_layout.setVisibility(View.GONE);
            }
        });

        // A tap on the banner shows a lock message when the command reports the chip locked, and
        // otherwise opens phone management; in both cases the banner is then hidden.
        top_tip_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCommand().islocked()) {
                    ToastCommon.makeText(getActivity(), R.string.title_pin_lock);
                } else {
                    getCommand().phoneManager();
                }
                top_tip_layout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showHowManyChipLayout(int num) {
        // Skipped when the fragment has no activity, since the string is read through it.
        if (getActivity() != null) {
            // The count is turned into text before formatting into the resource string; for num 3
            // the argument is "3".
            String text = getActivity().getResources().getString(R.string.how_many_chips_text, num + "");
            top_tip_layout.setVisibility(View.VISIBLE);
            top_tip_text.setText(text);
            // Drops any handler set by showNotBindIdentify, so a tap on this notice no longer
            // triggers phone management; only the close image reacts.
            top_tip_layout.setOnClickListener(null);
            top_tip_image_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    top_tip_layout.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void showChipHasChanged() {
        top_tip_layout.setVisibility(View.VISIBLE);
        top_tip_text.setText(R.string.chip_has_changed);
        // Clears the banner handler in the same way as showHowManyChipLayout.
        top_tip_layout.setOnClickListener(null);
        top_tip_image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top_tip_layout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void dissmissTopLayout() {
        top_tip_layout.setVisibility(View.GONE);
    }

    private void initView() {

        setGridViewBackgroundColor(gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                // The position indexes the command's item list, so it must match the order of the
                // adapter given to setAdapter; each item id is a drawable resource id used as the
                // action key.
                int id = getCommand().getGridItemBeanList().get(position).getId();
                switch (id) {
                    case R.drawable.icon_shouye_xpxx:
                        getCommand().chipInfo();
                        break;
                    case R.drawable.icon_shouye_sjhgl:
                        getCommand().phoneManager();
                        break;
                    case R.drawable.icon_shouye_bfhf:
                        getCommand().backUpRecovery();
                        break;
                    case R.drawable.icon_shouye_xgaqkl://修改口令
                        getCommand().changePin();
                        break;
                    // The same action as the lock panel's button.
                    case R.drawable.icon_shouye_aqxpjs://解锁
                        getCommand().unlockPin();
                        break;
                    case R.drawable.icon_shouye_wjaqkl://首次入网
                        getCommand().setNewPin();
                        break;
                    // Any other id is ignored.
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void setAdapter(MainGridViewAdapter adapter) {
        gridView.setAdapter(adapter);
    }

    @Override
    protected int getTitleRes() {
        return R.string.recovery_title;
    }
}

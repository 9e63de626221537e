/*
 * Home screen fragment for a card with a chip: a grid of actions, a dismissable tip banner at the
 * top, and a locked panel that replaces the grid. The command object supplies the grid items,
 * image id, chip parameters and lock state, and each user action is forwarded back to it.
 * showViewLocked and showViewUnlocked switch between the grid and the locked panel and repaint the
 * top area. The three banner methods share one tip layout, so whichever ran last decides its text
 * and what a tap on it does.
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
import com.ralvalor.scservice.presenter.command.IOverCardCommand;
import com.ralvalor.scservice.presenter.ui.IOverCardVu;
import com.ralvalor.scservice.view.ToastCommon;

@ContentView(R.layout.chip_fragment)
public class OverCardView extends MyBaseFragmentSuperView<IOverCardCommand> implements IOverCardVu {

    @BindView(R.id.mygrid_view)
    MyGridView gridView;
    @BindView(R.id.top_tip_text)
    TextView top_tip_text;
    @BindView(R.id.top_tip_image)
    ImageView top_tip_image;
    @BindView(R.id.top_tip_layout)
    RelativeLayout top_tip_layout;
    @BindView(R.id.top_tip_image_layout)
    RelativeLayout top_tip_image_layout;
    @BindView(R.id.base_fragment_card_base_name)
    View baseCardName;
    @BindView(R.id.base_fragment_card_id)
    TextView card_id;
    @BindView(R.id.locked_layout)
    RelativeLayout lockedRelativeLayout;//锁定控件
    @BindView(R.id.chip_locked_button)
    Button lockedButton;

    @Override
    public void onCreated() {
        super.onCreated();
        // Paints the unlocked top area at creation; showViewLocked later repaints it with the lock
        // background and a true flag.
        setTopLayoutBackground(R.color.over_card_background, getCommand().getImageId(),getCommand().getChipParam(), false);
        initView();
    }

    @Override
    void moveToPosition() {
        // 界面显示的上移
        movePosition(imageView,50);
        // The offsets differ per view (50 for the image, 30 for the name, 12 for the id), so the
        // three views move by different amounts.
        movePosition(baseCardName,30);
        movePosition(cardId,12);
    }

    @Override
    public void showViewLocked() {
        LogUtil.getUtils().d("chip_showviewlocked");
        gridView.setVisibility(View.GONE);
        lockedRelativeLayout.setVisibility(View.VISIBLE);
        // The locked panel is always shown, but its unlock button is visible only when the command
        // allows it; INVISIBLE keeps the button's space in the layout.
        if(!getCommand().isShowUnlockBtn()){
            lockedButton.setVisibility(View.INVISIBLE);//隐藏解锁安全芯片按钮
        }else{
            lockedButton.setVisibility(View.VISIBLE);
        }
        // Setting the listener on each call replaces the previous one, so repeated lock events do
        // not stack handlers.
        lockedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().unlockPin();
            }
        });
        // Same image and chip parameters as the unlocked state, but with the lock drawable and a
        // true flag.
        setTopLayoutBackground(R.drawable.pic_shouye_bg_lock, getCommand().getImageId(),getCommand().getChipParam() ,true);
    }

    @Override
    public void showViewUnlocked() {
        lockedRelativeLayout.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        // Restores the same top area that onCreated drew.
        setTopLayoutBackground(R.color.over_card_background, getCommand().getImageId(),getCommand().getChipParam(), false);
    }

    @Override
    public void showHowManyChipLayout(int num) {
        // getActivity is null while the fragment is not attached, and the resources are needed to
        // format the text; in that case nothing is shown.
        if (getActivity() != null) {
            // The count goes in as a string argument, so num 3 appears as "3" in the formatted
            // message.
            String str = getActivity().getResources().getString(R.string.how_many_chips_text,""+num);
            top_tip_layout.setVisibility(View.VISIBLE);
            top_tip_text.setText(str);
            // Clearing the banner's own listener drops any handler left by showNotBindIdentify, so
            // only the image area closes this message.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the command's item list, so that list must be in the same order
                // as the adapter's items. Each item id is compared with drawable resource ids, and
                // an id that matches no case makes the tap do nothing.
                switch (getCommand().getGridItemBeanList().get(position).getId()){
                    case R.drawable.icon_shouye_xpxx:
                        getCommand().chipInfo();
                        break;
                    case R.drawable.icon_shouye_xgaqkl:
                        getCommand().changePin();
                        break;
                    case R.drawable.icon_shouye_aqxpjs:
                        getCommand().unlockPin();
                        break;
                    case R.drawable.icon_shouye_wjaqkl:
                        getCommand().setNewPin();
                        break;
                    case R.drawable.icon_shouye_sjhgl:
                        getCommand().phoneManager();
                        break;
                    case R.drawable.icon_shouye_bfhf:
                        getCommand().backUpRecovery();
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
    public void showNotBindIdentify() {
        top_tip_layout.setVisibility(View.VISIBLE);
        top_tip_text.setText(R.string.unbind_tip);
        top_tip_image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top_tip_layout.setVisibility(View.GONE);
            }
        });
        // Unlike the other two banners, the whole banner is clickable here; this handler stays
        // until another banner method clears it.
        top_tip_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the chip is locked, a toast is shown instead of opening phone management;
                // either way the banner is hidden afterwards.
                if(getCommand().islocked()){
                    ToastCommon.makeText(getActivity(),R.string.title_pin_lock);
                }else{
                    getCommand().phoneManager();
                }
                top_tip_layout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getTitleRes() {
        return R.string.recovery_title;
    }
}

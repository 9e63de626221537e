/*
 * Shows a chip home screen that switches between a locked panel and a grid of actions. onCreated
 * paints the top area in the unlocked style and wires the grid; the command later calls
 * showViewLocked or showViewUnlocked to flip between the two, and setAdapter to fill the grid. A
 * tap on a grid item becomes a command call by looking up that item's id.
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
import com.ralvalor.scservice.presenter.command.VHSMNetCommand;
import com.ralvalor.scservice.presenter.ui.VHSMNetVu;

@ContentView(R.layout.chip_fragment)
public class VHSMNetView extends MyBaseFragmentSuperView<VHSMNetCommand> implements VHSMNetVu {

    @BindView(R.id.locked_layout)
    RelativeLayout lockedRelativeLayout;

    @BindView(R.id.chip_locked_text1)
    TextView tv_lock_title;

    @BindView(R.id.chip_locked_text2)
    TextView tv_lock_info;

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


    @Override
    public void onCreated() {
        super.onCreated();
        // The first argument is a color in the unlocked style and a drawable in the locked one;
        // the final flag is false here and true in showViewLocked.
        setTopLayoutBackground(getCommand().getToolbarColor(), getCommand().getImageId(), getCommand().getChipParam(), false);
        initView();
    }

    @Override
    void moveToPosition() {
        //将imageView位置上移
        movePosition(imageView, 50);
        //将base_card_name的位置上移
        movePosition(base_card_name, 34);
        //将card_id的位置上移
        movePosition(cardId, 12);
    }


    @Override
    public void showViewLocked() {
        LogUtil.getUtils().d("chip_showViewLocked");
        gridView.setVisibility(View.GONE);
        lockedRelativeLayout.setVisibility(View.VISIBLE);
        if (!getCommand().isShowUnlockBtn()) {
            // INVISIBLE rather than GONE, so the button still takes up its space in the locked
            // layout.
            lockedButton.setVisibility(View.INVISIBLE);
        }
        tv_lock_title.setText(R.string.vhsm_pin_lock);
        tv_lock_info.setText(R.string.chip_locked_text_vhsm);

        setTopLayoutBackground(R.drawable.pic_shouye_bg_lock, getCommand().getImageId(), getCommand().getChipParam(), true);

    }

    @Override
    public void showViewUnlocked() {
        LogUtil.getUtils().d("chip_showViewLocked");

        lockedRelativeLayout.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        setTopLayoutBackground(getCommand().getToolbarColor(), getCommand().getImageId(), getCommand().getChipParam(), false);

    }

    @Override
    public void showNotBindIdentify() {

    }

    private void initView() {

        setGridViewBackgroundColor(gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                // The position indexes the command's item list, so that list must be in the same
                // order as the adapter passed to setAdapter. The item id is a drawable resource id
                // that serves as the action key; for example, an item whose id is
                // icon_shouye_xgaqkl calls changePin.
                int id = getCommand().getGridItemBeanList().get(position).getId();
                switch (id) {
                    case R.drawable.icon_shouye_xpxx:
                        getCommand().chipInfo();
                        break;
                    case R.drawable.icon_shouye_xgaqkl://修改口令
                        getCommand().changePin();
                        break;
                    // Items with any other id do nothing on this screen.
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
}

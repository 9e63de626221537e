/*
 * Home fragment for the TF card, showing a grid of actions, a locked overlay and a dismissible tip
 * banner along the top. Grid and button taps go to TfFragmentCommand, which also supplies the grid
 * items, the lock state and the top-layout data. showViewLocked and showViewUnlocked swap the grid
 * for the overlay and redraw the top background. The show* tip methods share one banner and set
 * its text and click listeners anew each time.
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
import com.ralvalor.scservice.presenter.command.TfFragmentCommand;
import com.ralvalor.scservice.presenter.ui.TfFragmentVu;
import com.ralvalor.scservice.view.ToastCommon;

@ContentView(R.layout.chip_fragment)
public class TfFragmentView extends MyBaseFragmentSuperView<TfFragmentCommand> implements TfFragmentVu{


    @BindView(R.id.locked_layout)
    RelativeLayout lockedRelativeLayout;
    @BindView(R.id.chip_locked_button)
    Button lockedButton;
    @BindView(R.id.base_fragment_card_id)
    TextView card_id;
    /**
     * Bound as a plain View because moveToPosition only changes its position.
     */
    @BindView(R.id.base_fragment_card_base_name)
    View baseCardName;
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
    /**
     * imageView and cardId are inherited from MyBaseFragmentSuperView; cardId is a different field
     * from the card_id bound here.
     */
    @Override
    void moveToPosition() {
        movePosition(imageView, 50);
        movePosition(baseCardName, 30);
        movePosition(cardId, 12);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Starts in the unlocked look. The final false matches showViewUnlocked and differs only
        // from showViewLocked, which passes true and the lock drawable.
        setTopLayoutBackground(R.color.tf_toplayout_color,getCommand().getImageId(), getCommand().getChipParam(),false);
        initView();
    }
    @Override
    public void showViewLocked() {
        LogUtil.getUtils().d("chip_showviewlocked");
        gridView.setVisibility(View.GONE);
        lockedRelativeLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the button's space in the overlay, so the layout does
        // not shift when the command allows unlocking.
        if(!getCommand().isShowUnlockBtn()){
            lockedButton.setVisibility(View.INVISIBLE);
        }else{
            lockedButton.setVisibility(View.VISIBLE);
        }
        lockedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().unlockPin();
            }
        });
        setTopLayoutBackground(R.drawable.pic_shouye_bg_lock,getCommand().getImageId(), getCommand().getChipParam(),true);
    }

    @Override
    public void showViewUnlocked() {

        lockedRelativeLayout.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        setTopLayoutBackground(R.color.tf_toplayout_color,getCommand().getImageId(),getCommand().getChipParam(),false);

    }

    @Override
    public void showHowManyChipLayout(int howManyChips) {
        // The string lookup needs the activity, so the banner is left as it is while the fragment
        // is detached.
        if(getActivity() != null){
            // The count is turned into a string for the format argument, so 3 becomes "3" in
            // how_many_chips_text.
            String text = getActivity().getResources().getString(R.string.how_many_chips_text, howManyChips+"");
            top_tip_layout.setVisibility(View.VISIBLE);
            top_tip_text.setText(text);
            // Clears the banner tap set by showNotBindIdentify, so tapping this tip no longer
            // opens phone management; only the image area closes it.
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
        // setText with a resource id needs no activity, so unlike showHowManyChipLayout there is
        // no null check here.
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
        // Only hides the banner; its listeners stay until the next show* call replaces them.
        top_tip_layout.setVisibility(View.GONE);
    }

    private void initView() {
        setGridViewBackgroundColor(gridView);
        // The clicked position indexes the command's item list, so that list must be in the same
        // order as the adapter given to setAdapter.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                // Grid items are keyed by their icon drawable id, and an id without a case does
                // nothing.
                switch (getCommand().getGridItemBeanList().get(position).getId()) {
                    case R.drawable.icon_shouye_xgaqkl:
                        getCommand().changePin();
                        break;
                    case R.drawable.icon_shouye_sjhgl:
                        getCommand().phoneManager();
                        break;
                    case R.drawable.icon_shouye_wjaqkl:
                        getCommand().setNewPin();
                        break;
                    case R.drawable.icon_shouye_xpxx:
                        getCommand().chipInfo();
                        break;
                    case R.drawable.icon_shouye_aqxpjs:
                        getCommand().unlockPin();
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
        top_tip_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens phone management only when the command reports no lock; while locked it
                // just shows a toast. In both cases the banner is then hidden.
                if(getCommand().islocked()) {
                        ToastCommon.makeText(getActivity(), R.string.title_pin_lock);
                }else {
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

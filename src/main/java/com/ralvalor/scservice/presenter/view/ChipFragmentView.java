/*
 * Fragment view for the chip home page: it shows either a grid of actions or a locked panel, and
 * sends each tap to ChipFragmentCommand. onCreated sets the top area from the command's image id
 * and chip parameter, then initView wires the grid. The command switches between the two states
 * with showViewLocked and showViewUnlocked; each one also repaints the top background with its
 * locked flag. A shared tip banner (top_tip_layout) is reused for three messages; each show method
 * resets the banner's own click handler, while its close image always just hides it.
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
import com.ralvalor.scservice.bean.GridItemBean;
import com.ralvalor.scservice.presenter.command.ChipFragmentCommand;
import com.ralvalor.scservice.presenter.ui.ChipFragmentVu;

@ContentView(R.layout.chip_fragment)
public class ChipFragmentView extends MyBaseFragmentSuperView<ChipFragmentCommand> implements ChipFragmentVu {

    @BindView(R.id.locked_layout) RelativeLayout lockedRelativeLayout ;
    @BindView(R.id.chip_locked_button) Button lockedButton ;

    @BindView(R.id.base_fragment_card_id) TextView card_id;

    @BindView(R.id.mygrid_view) MyGridView gridView;

    @BindView(R.id.top_tip_layout) RelativeLayout top_tip_layout ;
    @BindView(R.id.top_tip_text) TextView top_tip_text ;
    @BindView(R.id.top_tip_image) ImageView top_tip_image ;
    @BindView(R.id.top_tip_image_layout) RelativeLayout top_tip_image_layout ;

    @Override
    public void onCreated() {
        super.onCreated();
        // Starts in the unlocked style: toolbar colour background and the locked flag false.
        setTopLayoutBackground(R.color.other_toobar_color, getCommand().getImageId(), getCommand().getChipParam() , false );
        initView() ;
    }

    @Override
    public void showViewLocked() {
        LogUtil.getUtils().d("chip_showViewLocked");
        gridView.setVisibility(View.GONE);
        lockedRelativeLayout.setVisibility(View.VISIBLE);
        // The unlock button is hidden but keeps its space when the command disallows it.
        if(!getCommand().isShowUnlockBtn()){
            lockedButton.setVisibility(View.INVISIBLE);
        }else{
            lockedButton.setVisibility(View.VISIBLE);
        }
        // Setting the listener again on each call replaces the old one, so a tap still makes only
        // one unlockPin call.
        lockedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().unlockPin() ;
            }
        });
        // The locked state swaps the top background for the lock picture and passes true as the
        // locked flag.
        setTopLayoutBackground(R.drawable.pic_shouye_bg_lock, getCommand().getImageId(), getCommand().getChipParam(), true);
    }

    @Override
    public void showViewUnlocked() {
        LogUtil.getUtils().d("chip_showViewLocked");
        lockedRelativeLayout.setVisibility(View.GONE);
        // Hides the locked panel and shows the grid again, then restores the unlocked top
        // background.
        gridView.setVisibility(View.VISIBLE);
        setTopLayoutBackground(R.color.other_toobar_color, getCommand().getImageId(), getCommand().getChipParam(), false);
    }

    private void initView(){
        setGridViewBackgroundColor(gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the command's bean list, and the bean's id holds
                // the drawable resource of its icon; the switch below picks the action by that
                // icon.
                int gridImageId = getCommand().getGridItemBeanList().get(position).getId() ;
                switch (gridImageId){
                    case R.drawable.icon_shouye_aqxpjs:
                        //芯片解锁
                        getCommand().unlockPin() ;
                        break;
                    case R.drawable.icon_shouye_xgaqkl:
                        //修改安全口令
                        getCommand().changePin() ;
                        break;
                    case R.drawable.icon_shouye_bfhf:
                        //备份恢复
                        getCommand().backUpRecovery() ;
                        break;
                    case R.drawable.icon_shouye_wjaqkl:
                        //忘记安全口令
                        getCommand().setNewPin() ;
                        break;
                    case R.drawable.icon_shouye_xpxx:
                        //芯片信息
                        getCommand().chipInfo() ;
                        break;
                    case R.drawable.icon_shouye_sjhgl:
                        //手机号管理
                        getCommand().phoneManager() ;
                        break;
                    // A bean whose id matches none of the six icons does nothing when tapped.
                    default:
                        break;
                }
            }
        });

    }

    @Override
    void moveToPosition() {
        // Fields inherited from the base fragment, each passed to movePosition with its own
        // offset: 50, 34 and 12.
        movePosition(this.imageView , 50) ;
        movePosition(this.base_card_name , 34) ;
        movePosition(this.cardId , 12) ;
    }

    @Override
    public void setAdapter(MainGridViewAdapter mainGridViewAdapter) {
        gridView.setAdapter(mainGridViewAdapter);
    }

    @Override
    public void showHowManyChipLayout(int size) {
        // Skips everything when the fragment has no activity, since getResources needs one.
        if(getActivity() != null){
            // The count is turned into a string and placed into the how_many_chips_text format, so
            // a size of 3 fills the placeholder with "3".
            String content = getActivity().getResources().getString(R.string.how_many_chips_text , size + "");
            top_tip_layout.setVisibility(View.VISIBLE);
            top_tip_text.setText(content);
            // Removes the tap handler that showNotBindIdentify may have set, so tapping this
            // message does nothing.
            top_tip_layout.setOnClickListener(null);
            top_tip_image_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    top_tip_layout.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void showChipHasChanged() {
        // Same banner as showHowManyChipLayout but with a fixed message and no activity check.
        top_tip_layout.setVisibility(View.VISIBLE);
        top_tip_text.setText(R.string.chip_has_changed);
        top_tip_layout.setOnClickListener(null);
        top_tip_image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                top_tip_layout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void dissmissTopLayout() {
        top_tip_layout.setVisibility(View.GONE);
    }

    @Override
    public void showNotBindIdentify() {
        // This is the only banner message that can be tapped: a tap opens phone number management
        // and then hides the banner.
        top_tip_layout.setVisibility(View.VISIBLE);
        top_tip_text.setText(R.string.unbind_tip);
        top_tip_image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                top_tip_layout.setVisibility(View.GONE);
            }
        });
        top_tip_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCommand().phoneManager();
                top_tip_layout.setVisibility(View.GONE);
            }
        });
    }


}

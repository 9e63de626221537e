/*
 * Activity screen hosting two alternative pages, an error prompt and an unbound-identity notice,
 * each shown as a fragment under a fixed tag. The command object decides which page appears and
 * sets the title; the toolbar back arrow asks it to finish the activity.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.fragment.AbnormalPromptFragment;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.PhoneManagerCommand;
import com.ralvalor.scservice.presenter.fragment.UnbindNotifyFragment;
import com.ralvalor.scservice.presenter.ui.PhoneManagerVu;

@ContentView(R.layout.layout_unlock)
public class PhoneManagerView extends ActivityFragmentView<PhoneManagerCommand> implements PhoneManagerVu {

    /**
     * Index 0 is the error page's tag and index 1 the unbind notice's; the show methods rely on
     * this order.
     */
    private String[] tags = {"AbnormalPromptFragment","UnbindNotifyFragment"};
    private AbnormalPromptFragment  abnormalPromptFragment ;
    private UnbindNotifyFragment unbindNotifyFragment ;



    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommand().finishActivity();
            }
        });
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Both tags are handed to hideAllFragsByTags at creation, before either page has been
        // requested.
        hideAllFragsByTags(tags);


    }



    @Override
    public void setTitle(int resId) {
        title_tv.setText(resId);
    }

    /**
     * 异常情况
     */
    @Override
    public void showErrorFragment() {
        // The fragment is created on first use and then reused, so showing the page again passes
        // the same instance.
        if(abnormalPromptFragment==null){
            abnormalPromptFragment  = new AbnormalPromptFragment ();
        }
        showFragmentWithTag(abnormalPromptFragment,tags[0]);
    }

    /**
     * 未绑定身份通知页面
     */
    @Override
    public void showUnBindNotifyFragment() {
        if(unbindNotifyFragment==null){
            unbindNotifyFragment = new UnbindNotifyFragment();
        }
        showFragmentWithTag(unbindNotifyFragment,tags[1]);
    }
}

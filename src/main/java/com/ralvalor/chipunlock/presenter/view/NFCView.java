/*
 * View for the NFC reading page that switches one layout between a loading fragment and an
 * abnormal-prompt fragment. Each fragment is created on first request, then reused, and is shown
 * under a fixed tag from the tags array. The NFC-not-open and NFC-unsupported cases both fall back
 * to the loading fragment.
 */
package com.ralvalor.chipunlock.presenter.view;

import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.presenter.command.NFCCommand;
import com.ralvalor.chipunlock.presenter.fragment.NFCLoadingFragment;
import com.ralvalor.chipunlock.presenter.ui.NFCVu;
import com.ralvalor.ckms.common.presenter.fragment.AbnormalPromptFragment;
import com.ralvalor.scservice.presenter.view.ActivityFragmentView;

/**
 * 读取身份证（NFC）：读卡页面，网络异常时显示异常提示页面
 */
public class NFCView extends ActivityFragmentView<NFCCommand> implements NFCVu {

    /**
     * Index 0 tags the loading fragment and index 1 the abnormal prompt; the show methods depend
     * on this order.
     */
    private String[] tags = new String[]{"NFCLoadingFragment", "AbnormalPromptFragment"};
    private NFCLoadingFragment nfcLoadingFragment;
    private AbnormalPromptFragment abnormalPromptFragment;

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_unlock;
    }

    @Override
    protected int getTitleRes() {
        return R.string.identify_ing_title;
    }

    @Override
    public void showAbnormalFragment() {
        if (abnormalPromptFragment == null) {
            abnormalPromptFragment = new AbnormalPromptFragment();
        }
        showFragmentWithTag(abnormalPromptFragment, tags[1]);
    }

    @Override
    public void showNormalFragment() {
        if (nfcLoadingFragment == null) {
            nfcLoadingFragment = new NFCLoadingFragment();
        }
        showFragmentWithTag(nfcLoadingFragment, tags[0]);
    }

    @Override
    public void showUnopenUFCFragment() {
        showNormalFragment();
    }

    @Override
    public void showUnsopportNFCFragment() {
        showNormalFragment();
    }
}

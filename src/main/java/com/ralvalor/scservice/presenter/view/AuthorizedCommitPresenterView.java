/*
 * Hosts the authorized commit screen in the layout_unlock layout. It adds an
 * AuthorizedCommitFragment to R.id.fragment_content and sets the title text from a string
 * resource.
 */
package com.ralvalor.scservice.presenter.view;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.AuthorizedCommitPresenterCommand;
import com.ralvalor.scservice.presenter.fragment.AuthorizedCommitFragment;
import com.ralvalor.scservice.presenter.ui.AuthorizedCommitPresenterVu;

/**
 * 授权提交，里面的fragment根据不同的授权不同的界面展现
 */
@ContentView(R.layout.layout_unlock)
public class AuthorizedCommitPresenterView extends ActivityView<AuthorizedCommitPresenterCommand>
        implements AuthorizedCommitPresenterVu {

    private AuthorizedCommitFragment authorizedCommitFragment;

    @Override
    public void showFragment() {
        // Created on the first call only; later calls reuse the same instance.
        if(authorizedCommitFragment == null){
            authorizedCommitFragment = new AuthorizedCommitFragment();
        }
        getCommand().getFragManager().beginTransaction().add(R.id.fragment_content,authorizedCommitFragment).commit();
    }

    @Override
    public void setTitle(int res) {
        // title_tv is not declared here; it comes from the ActivityView base.
        title_tv.setText(res);
    }
}

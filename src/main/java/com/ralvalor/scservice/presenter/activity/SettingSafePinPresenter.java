/*
 * Presenter for a safe-PIN setting screen. On bind, it registers itself with ActivityController's
 * jihuo activity list, and its next command opens BindingIdentifyPresenter. It acts as its own
 * command interface for the view and overrides key dispatch so the back key does not leave the
 * screen through the usual route.
 */
package com.ralvalor.scservice.presenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralvalor.ckms.common.ActivityController;
import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scservice.presenter.command.ISettingSafePinCommand;
import com.ralvalor.scservice.presenter.ui.ISettingSafePinVu;
import com.ralvalor.scservice.presenter.view.SettingSafePinView;

public class SettingSafePinPresenter extends ActivityPresenter<ISettingSafePinCommand, ISettingSafePinVu> implements ISettingSafePinCommand {
    @Override
    protected Class<? extends ISettingSafePinVu> getVuClass() {
        return SettingSafePinView.class;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // Registration lets ActivityController close this screen together with the rest of that
        // list.
        ActivityController.getInstance().addJihuoListActivity(this);
    }

    @Override
    public void next() {
        // The binding screen is started without extras, and this screen stays in the back stack.
        startActivity(new Intent(SettingSafePinPresenter.this,BindingIdentifyPresenter.class));
    }

    @Override
    protected ISettingSafePinCommand getCommand() {
        return this;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back returns false, reporting the key as unhandled. Every other key is passed to
        // super so it reaches the views.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            return false;
        return super.dispatchKeyEvent(event);
    }
}

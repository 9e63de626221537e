/*
 * Declares an ActivityFragmentVu contract whose command picks the unbind-notify or error fragment
 * and sets the title.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.scservice.presenter.command.PhoneManagerCommand;

public interface PhoneManagerVu extends ActivityFragmentVu<PhoneManagerCommand> {

    void showUnBindNotifyFragment();

    void showErrorFragment();

    void setTitle(int res);
}

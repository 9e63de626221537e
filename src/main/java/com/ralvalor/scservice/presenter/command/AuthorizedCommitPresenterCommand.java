/*
 * Adds to Command one accessor that returns an AndroidX FragmentManager.
 */
package com.ralvalor.scservice.presenter.command;

import androidx.fragment.app.FragmentManager;

import com.ralvalor.ckms.common.Command;

public interface AuthorizedCommitPresenterCommand extends Command {
	public FragmentManager getFragManager();
}

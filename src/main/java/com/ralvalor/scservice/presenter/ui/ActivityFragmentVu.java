/*
 * Adds to the activity view contract a single call that hides the fragments the view shows.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.ckms.common.Command;

public interface ActivityFragmentVu<P extends Command> extends ActivityVu<P> {

	/**
	 * 隐藏fragment
     */
	void hideFragments();

}

/*
 * Adds to Command one method that takes a phone string and the Android EditText widget itself, not
 * only its text.
 */
package com.ralvalor.scservice.presenter.command;

import android.widget.EditText;

import com.ralvalor.ckms.common.Command;

public interface ChangePinCommand extends Command {
	/**
	 * 重置Pin
	 * @param phone
	 * @param view
	 */
	public void verifyPassword(String phone, EditText view);
}

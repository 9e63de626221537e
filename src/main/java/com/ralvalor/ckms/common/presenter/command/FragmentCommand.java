/*
 * Command that exposes a FragmentManager so callers can manage fragments through it.
 */
package com.ralvalor.ckms.common.presenter.command;

import androidx.fragment.app.FragmentManager;

import com.ralvalor.ckms.common.Command;

public interface FragmentCommand extends Command{

    FragmentManager getFragManager();
}

/*
 * Activity view contract for pages that hold fragments, adding a call to hide them.
 */
package com.ralvalor.ckms.common.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.ckms.common.Command;

/**
 * 页面包含fragment时Vu继承此接口
 */
public interface ActivityFragmentVu<P extends Command> extends ActivityVu<P>{

    void hideFragments();
}

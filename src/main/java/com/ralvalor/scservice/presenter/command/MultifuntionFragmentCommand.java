/*
 * Extends MyBaseFragmentCommand and redeclares getGridItemBeanList with @Override, adding no new
 * methods.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.scservice.bean.GridItemBean;

import java.util.List;

public interface MultifuntionFragmentCommand extends MyBaseFragmentCommand {
    @Override
    List<GridItemBean> getGridItemBeanList();
}

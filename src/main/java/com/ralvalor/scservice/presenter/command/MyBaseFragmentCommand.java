package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;
import com.ralvalor.scservice.bean.GridItemBean;

import java.util.List;

/**
 * Image and chip-name values are Android resource ids, not drawables or strings.
 */
public interface MyBaseFragmentCommand extends Command {
    /**
     * 获取GridItemBeanList
     * @return List<GridItemBean>
     */
    List<GridItemBean> getGridItemBeanList();

    /**
     * 获取图片ResId
     * @return imageResId
     */
    int getImageId();

    /**
     * Nothing here says whether this int is a resource id or a color value, so callers and
     * implementers must agree.
     */
    int getToolbarColor();

    /**
     * 获取芯片类型文字ResId
     * @return chipNameResId
     */
    int getChipName();

    /**
     * 获取芯片ID
     * @return chipId
     */
    String getChipId();

    /**
     * 是否显示解锁按钮
     * @return boolean
     */
    boolean isShowUnlockBtn();

    /**
     * 获取当前fragment的index
     * @return currentIndex
     */
    int getMyIndex();
}

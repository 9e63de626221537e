/*
 * An abstract Activity view base that declares getLayoutRes abstract again, so every subclass must
 * supply its layout resource.
 */
package com.ralvalor.ckms.common.ui;

import com.ralvalor.ckms.common.ActivitySuperView;
import com.ralvalor.ckms.common.Command;

/**
 * 手动查找控件的 Activity View 基类，子类以 getLayoutRes 给出布局
 */
public abstract class BaseActivityVu<T extends Command> extends ActivitySuperView<T> {

    @Override
    protected abstract int getLayoutRes();
}

package com.ralvalor.chipunlock.presenter.command;

/**
 * Implemented by host activities. Fragments query it to learn which flow is running, and they fall
 * back to false when the host does not implement it.
 */
public interface TypeCommand {
    /**
     * 是否是绑定证件功能
     *
     * @return true 表示绑定证件
     */
    boolean isBindIdentify();

    /**
     * 是否是解锁功能
     *
     * @return true 是解锁
     */
    boolean isUnlock();

    /**
     * 是否是解绑pin
     *
     * @return true 是解绑pin
     */
    boolean isUnlockBind();
}

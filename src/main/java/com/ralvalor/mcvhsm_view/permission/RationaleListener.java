package com.ralvalor.mcvhsm_view.permission;

/**
 * M之后版本的权限申请，如果用户点了拒绝，那么下一次再申请这个权限的时候会调用这个接口，用于向
 * 用户说明权限的作用，有利于在用户权限用全拒绝的情况下处理应用本身的功能以及处理用户不再提示的
 * 权限没有获取到引起的程序异常
 */
public interface RationaleListener {

    /**
     * 提示用户这个权限的作用
     * @param rationale SDK23的权限列表中你所申请的第一个权限，用来根据权限名和说明来处理某一个特定的
     *                  权限没有获取到后的异常，其余权限均不在此处处理
     */
    void onRationaleResult(String rationale);

}

package com.ralvalor.chipunlock.presenter.ui;

import com.ralvalor.chipunlock.presenter.command.IOcrCommand;
import com.ralvalor.ckms.common.ActivityVu;

/**
 * ocr的
 */
public interface IOcrVu extends ActivityVu<IOcrCommand>{
    /**
     * 开始扫描
     */
    void startCamera();


    /**
     * 停止扫描
     */
    void stopCamera();


    /**
     * 销毁
     */
    void destroyView();

    /**
     * 设置身份红框的背景
     * @param res
     */
    void setIdRectBackground(int res);

    /**
     * 取消ScrollView获取焦点
     */
    void clearFocus();

    /**
     * 显示代理
     */
    void setDelegate();

    /**
     * 绘制扫描线
     * @param topX
     * @param topY
     * @param bottomX
     * @param bottomY
     */
    void cwDrawLine(int topX, int topY, int bottomX, int bottomY);

    /**
     * 显示扫描成功的界面
     */
    void showSuccessTip();

    /**
     * 影藏提示界面
     */
    void dissmissSuccessTip();

}

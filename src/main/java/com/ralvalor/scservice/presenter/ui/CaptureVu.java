/*
 * Activity view contract for the camera scanning screen. It hands out the SurfaceView for the
 * camera preview and the ViewfinderView overlay, and shows the scanned result, invalid code, no
 * camera and no permission states. The two dismissLoadingDialog overloads differ only in that one
 * takes an OnDismissListener, letting the caller continue once the dialog is gone.
 */
package com.ralvalor.scservice.presenter.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.SurfaceView;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.CaptureCommand;
import com.ralvalor.safekeyservice.model.zxing.view.ViewfinderView;

public interface CaptureVu extends ActivityVu<CaptureCommand> {

	/**
	 * 关闭无权限对话框
	 */
	void dismissNoPermissionDialog() ;

	/**
	 * 获取扫描的页面
	 * @return ViewfinderView
	 */
	ViewfinderView getViewfinderView() ;

	/**
	 * 获取摄像页面
	 * @return SurfaceView
	 */
	SurfaceView getSurfaceView() ;

	/**
	 * 显示扫描码的界面
	 */
	void showDialog(Context context, String result) ;

	/**
	 * 扫描的是无效的
	 */
	void showInvalidQrDialog() ;

	/**
	 * 显示扫描错误的界面
	 */
	void showNoCameraView() ;

	/**
	 * 隐藏扫描的界面
	 */
	void hideNoCameraView() ;

	/**
	 * 隐藏Loading对话框
	 */
	void dismissLoadingDialog(DialogInterface.OnDismissListener onDismissListener) ;

	/**
	 * 隐藏Loading对话框
	 */
	void dismissLoadingDialog();
	
	/**
	 * 初始化对话框
	 */
	void initNoPermissionDialog();
}

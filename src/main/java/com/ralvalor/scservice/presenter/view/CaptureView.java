/*
 * Hosts a QR-scanning screen. It hands its SurfaceView and ViewfinderView to the command for the
 * camera preview, and supplies the loading, camera-error and invalid-code dialogs the command
 * shows. onCreated sets window flags so the screen stays on and can appear over the lock screen.
 * Dialogs are kept in fields so their own buttons and later calls can dismiss them. Confirming the
 * invalid-code dialog asks the command to restart the preview with zero delay.
 */
package com.ralvalor.scservice.presenter.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.ralvalor.ckms.common.annotation.ContentView;
import com.ralvalor.ckms.common.dilaog.BaseErrorDialog;
import com.ralvalor.ckms.common.dilaog.LoadingDialog;
import com.ralvalor.ckms.common.dilaog.RememberPinDialog;
import com.ralvalor.ckms.common.presenter.view.ActivityView;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.presenter.command.CaptureCommand;
import com.ralvalor.scservice.presenter.ui.CaptureVu;
import com.ralvalor.safekeyservice.model.zxing.view.ViewfinderView;

@ContentView(R.layout.activity_capture_new)
public class CaptureView extends ActivityView<CaptureCommand> implements CaptureVu {

    @BindView(R.id.surfaceview_new)
    SurfaceView surfaceView;

    @BindView(R.id.viewfinderview_new)
    ViewfinderView viewfinderView;

    @BindView(R.id.view_4_no_camera)
    View view_for_no_camera;

    private LoadingDialog loadingDialog;
    private BaseErrorDialog baseErrorDialog;
    private RememberPinDialog invalidQrDialog;

    @Override
    protected int getTitleRes() {
        return R.string.scan_unlock_title;
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // 保持Activity处于唤醒状态
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The flags are OR-ed into the current attributes, so flags already set are kept.
        // setAttributes then applies the combined value to the window.
        params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        params.flags |= WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;
        window.setAttributes(params);
    }

    @Override
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * The loading dialog is created on the first call and reused afterwards, with later calls only
     * updating its content. It must run before either dismissLoadingDialog overload, since only
     * this method creates loadingDialog.
     */
    public void showDialog(Context context, String content) {
        if (null == loadingDialog)
            loadingDialog = new LoadingDialog(getContext());

        loadingDialog.showLoading();
        loadingDialog.setContent(content);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }

    public void dismissLoadingDialog(DialogInterface.OnDismissListener onDismissListener) {
        // The listener is set before dismissing so it receives this dismissal, and it stays
        // attached for later dismissals too.
        loadingDialog.setOnDismissListener(onDismissListener);
        loadingDialog.dismissLoading();
    }

    public void dismissLoadingDialog() {
        loadingDialog.dismissLoading();
    }

    public void showNoCameraView(){
        view_for_no_camera.setVisibility(View.VISIBLE);
    }

    public void hideNoCameraView() {
        // INVISIBLE hides the overlay but keeps its layout space, unlike GONE.
        view_for_no_camera.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initNoPermissionDialog() {

        baseErrorDialog = new BaseErrorDialog.BaseErrorBuilder(getActivity())
                .setTitle(R.string.camera_error)
                .setContent(R.string.camera_error_content)
                .setPositiveButton(R.string.text_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming closes the dialog and finishes the activity. Because the
                        // dialog cannot be cancelled, this button is the only way out of it.
                        baseErrorDialog.dismiss();
                        getActivity().finish();
                    }
                })
                .create();
        baseErrorDialog.show();
        baseErrorDialog.setCanceledOnTouchOutside(false);
        baseErrorDialog.setCancelable(false);
        // Returning false passes every key to default handling. Since the dialog is not
        // cancelable, back still does not close it.
        baseErrorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }

    /**
     * 扫描中断
     * 确认后，继续扫描二维码
     */
    @Override
    public void showInvalidQrDialog(){
        invalidQrDialog = new RememberPinDialog.Builder(getContext())
                .setTitle(R.string.invalid_qr_code)
                .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Scanning is restarted with no delay before the dialog is dismissed.
                        getCommand().restartPreviewAfterDelay(0);
                        invalidQrDialog.dismiss();
                    }
                }).create();
        invalidQrDialog.setCanceledOnTouchOutside(false);
        invalidQrDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Only the first back press, with repeat count 0, is consumed, which keeps the
                // dialog open. All other key events fall through to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        invalidQrDialog.show();
    }

    @Override
    public void dismissNoPermissionDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (null != baseErrorDialog && baseErrorDialog.isShowing()) {
            baseErrorDialog.dismiss();
        }
    }
}

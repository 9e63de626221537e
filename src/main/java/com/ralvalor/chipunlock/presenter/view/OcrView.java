/*
 * Runs the camera screen for rectangle OCR capture. It inflates the layout, decodes three overlay
 * bitmaps, and passes the camera preview's focus, line and size callbacks on to the mask view that
 * draws them. The command object supplies the OCR type, which is set as the preview's flag on
 * resume and in setDelegate, and a type of 0 switches the bottom tip to the back text. The camera
 * starts on resume and in setDelegate, and stops on stop, which also drops pending handler
 * messages.
 */
package com.ralvalor.chipunlock.presenter.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatec.libproject.camera.AutoFocusCameraPreview;
import cn.lansatec.libproject.camera.Delegate;

import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.presenter.command.IOcrCommand;
import com.ralvalor.chipunlock.presenter.ui.IOcrVu;
import com.ralvalor.ckms.common.presenter.view.ActivityView;

public class OcrView extends ActivityView<IOcrCommand> implements IOcrVu, Delegate {

    /**
     * 主视图--预览控件
     */
    AutoFocusCameraPreview mAutoFocusCameraPreview;

    /**
     * 自定义绘制
     */
    OcrMaskView ocrMaskView;

    /**
     * 拍摄成功后，展示的view
     */
    RelativeLayout take_picture_success;

    /**
     * 拍摄区域，工具，里面有可以边线的bitmap
     */
    ImageView mIv_idrect;

    /**
     * 底部提示文字区域
     */

    TextView bottom_text;

    /**
     * 绘制的四条线
     */
    Bitmap bmpCanLine;

    /**
     * 聚焦后中间的bitmap
     */
    Bitmap bmpfocus;

    /**
     * 聚焦成功中间的bitmap
     */
    Bitmap bmpfocused;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_rect_ocr;
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup parent) {
        super.init(inflater, parent);
        // The three bitmaps are decoded once here. They reach the mask view only through the size
        // callback registered in setDelegate, and destroyView recycles them.
        bmpCanLine = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.scan_line);
        bmpfocus = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.focus);
        bmpfocused = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.focused);

        mAutoFocusCameraPreview = (AutoFocusCameraPreview) view.findViewById(R.id.preview);

        ocrMaskView = (OcrMaskView) view.findViewById(R.id.ocrMaskView);

        take_picture_success = (RelativeLayout) view.findViewById(R.id.take_success);
        // The success layout starts hidden; showSuccessTip and dissmissSuccessTip toggle it later.
        take_picture_success.setVisibility(View.GONE);

        mIv_idrect = (ImageView) view.findViewById(R.id.iv_idrect);
        // Starts on the front image and front tip; setIdRectBackground can replace the image and
        // setDelegate can switch the text.
        mIv_idrect.setImageResource(R.drawable.take_photo_front);
        bottom_text = (TextView) view.findViewById(R.id.bottom_text);
        bottom_text.setText(R.string.ocr_front_tip);
    }

    @Override
    public void onOpenCameraError() {

    }

    @Override
    public void onFocus(float x, float y) {
        ocrMaskView.setFocus(x, y);
    }

    @Override
    public void onFocused() {
        ocrMaskView.setFocused();
        // Posts message 0 so the handler clears the focus marker later; a focus success at time t
        // stays drawn until about t plus 150 ms.
        mHandler.sendEmptyMessageDelayed(0, 150);
    }

    @Override
    public void setIdRectBackground(int resId) {
        mIv_idrect.setImageResource(resId);
    }


    @Override
    public void onResume() {
        super.onResume();

        // The type is read from the command on each resume, so the preview flag is current before
        // the camera restarts.
        int ocrType = getCommand().getOcrType();
        mAutoFocusCameraPreview.setFlag(ocrType);
        mAutoFocusCameraPreview.cwStartCamera();
    }

    @Override
    public void onStop() {
        mAutoFocusCameraPreview.cwStopCamera();
        // A null token removes every pending message, so a delayed focus clear cannot reach the
        // mask after the screen stops.
        mHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    public void startCamera() {
        mAutoFocusCameraPreview.cwStartCamera();
    }

    @Override
    public void stopCamera() {
        mAutoFocusCameraPreview.cwStopCamera();
    }


    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * view, so handleMessage runs on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ocrMaskView.clearFocus();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public void destroyView() {
        // The null and isRecycled checks skip bitmaps that were never decoded or were already
        // freed, so repeated calls do no harm.
        if (null != bmpCanLine && !bmpCanLine.isRecycled()) {
            bmpCanLine.recycle();
        }
        if (null != bmpfocus && !bmpfocus.isRecycled()) {
            bmpfocus.recycle();
        }
        if (null != bmpfocused && !bmpfocused.isRecycled()) {
            bmpfocused.recycle();
        }
    }

    @Override
    public void cwDrawLine(int x0, int y0, int x1, int y1) {
        ocrMaskView.setLine(x0, y0, x1, y1);
    }

    @Override
    public void clearFocus() {
        ocrMaskView.clearFocus();
    }


    @Override
    public void setDelegate() {
        if (getCommand().getOcrType() == 0) {
            bottom_text.setText(R.string.ocr_back_tip);
        }
        // The delegate is set before the camera starts, so onFocus, onFocused and cwDrawLine
        // callbacks reach this view.
        mAutoFocusCameraPreview.setDelegate(this);
        mAutoFocusCameraPreview.setFlag(getCommand().getOcrType());
        mAutoFocusCameraPreview.setSizeCallback(new AutoFocusCameraPreview.SizeCallback() {
            @Override
            public void onSizeChange(int left, int top, int right, int bottom) {
                // On each size change the mask gets the new preview bounds, the OCR type and all
                // three bitmaps, so the overlay follows the preview area.
                ocrMaskView.setOcr(left, top, right, bottom, getCommand().getOcrType(),
                        bmpCanLine, bmpfocus, bmpfocused);
            }
        });

        mAutoFocusCameraPreview.cwStartCamera();
    }

    @Override
    public void showSuccessTip() {
        take_picture_success.setVisibility(View.VISIBLE);
    }

    @Override
    public void dissmissSuccessTip() {
        take_picture_success.setVisibility(View.GONE);
    }
}

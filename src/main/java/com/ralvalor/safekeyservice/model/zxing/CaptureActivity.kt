/*
 * Scans a QR code, either live from the camera or from an image picked in the gallery, decrypts
 * its text into a VhsmConfig, and on success hands that config to VhsmModuleSelect and closes. The
 * camera opens only when a drawing surface exists and the CAMERA permission is granted. initialize
 * (from onResume), surfaceCreated and onRequestPermissionsResult each try initCamera, and the
 * shared flags hasSurface, mIsInit and isPermissionsResult decide which one actually does it. Once
 * the camera is open, CaptureActivityHandler drives decoding and reports back through
 * handleDecodeResult. A failed scan shows a toast and restarts the preview after 3 seconds.
 */
package com.ralvalor.safekeyservice.model.zxing

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.ralvalor.chip_manager.R
import com.ralvalor.chipcommon.main.CommonActivity
import com.ralvalor.safekeyservice.dialog.DialogWithOneBtn
import com.ralvalor.safekeyservice.dialog.LoadingDialog
import com.ralvalor.safekeyservice.model.vhsmselect.VhsmConfig
import com.ralvalor.safekeyservice.model.vhsmselect.VhsmModuleSelect
import com.ralvalor.safekeyservice.model.zxing.camera.CameraManager
import com.ralvalor.safekeyservice.model.zxing.decoding.CaptureActivityHandler
import com.ralvalor.safekeyservice.model.zxing.decoding.InactivityTimer
import com.ralvalor.safekeyservice.model.zxing.view.ViewfinderView

import java.io.IOException
import java.util.Vector

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CaptureActivity : CommonActivity(), SurfaceHolder.Callback, CameraManager.CameraManagerListener {
    private var handler: CaptureActivityHandler? = null
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed. initialize uses it to choose between
     * opening the camera at once and waiting for the surface callback.
     */
    private var hasSurface: Boolean = false
    private val REQ_TAG = "CaptureActivity"
    private var inactivityTimer: InactivityTimer? = null
    private val REQ_CAMERA_CODE = 4
    /**
     * Becomes true after a denial has shown the permission dialog. From then on onResume skips
     * initialize, so the activity does not ask again when it resumes behind the dialog.
     */
    private var isPermissionsResult: Boolean = false
    private var cameraManager: CameraManager? = null
    /**
     * True only after openDriver has succeeded, and reset on every onResume. A denial shows the
     * dialog only while this is still false.
     */
    private var mIsInit: Boolean = false
    private var progressDialog: LoadingDialog? = null
    /**
     * Evaluates to 5, one above the camera request code 4, so onActivityResult can tell the
     * gallery result apart from the permission request.
     */
    private val REQ_PHOTO_ALBUM = REQ_CAMERA_CODE + 1
    private var mDialog: DialogWithOneBtn? = null

    /**
     * Passed unchanged into CaptureActivityHandler. initialize resets both this and characterSet
     * to null unless it returns early for a permission request.
     */
    private var decodeFormats: Vector<BarcodeFormat>? = null
    private var surfaceHolder: SurfaceHolder? = null
    private var characterSet: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake for the whole time the scanner is on screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.cm_activity_scan)
        initClickEvent()
        // Starts false so that the first initialize registers the surface callback instead of
        // opening the camera.
        hasSurface = false
        inactivityTimer = InactivityTimer(this)
    }

    /**
     * 绑定点击事件
     */
    private fun initClickEvent() {
        findViewById<ImageView>(R.id.left_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        findViewById<TextView>(R.id.photo_album).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Opens the gallery's external images. The chosen image comes back to
                // onActivityResult under REQ_PHOTO_ALBUM.
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                startActivityForResult(intent, REQ_PHOTO_ALBUM)
            }
        })
    }

    private fun initialize() {
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        cameraManager = CameraManager(this)
        if (cameraManager != null) {
            // Registers this activity for CameraManager listener callbacks, which include
            // showRuntimeExceptionDialog.
            cameraManager!!.cameraManagerListener = this
        }
        findViewById<ViewfinderView>(R.id.viewfinderview).cameraManager = cameraManager
        surfaceHolder = findViewById<SurfaceView>(R.id.surfaceview).holder
        // When the surface already exists, the camera is opened here. Otherwise the holder
        // callback is added and surfaceCreated opens it later.
        if (hasSurface) {
            // On API 23 and above the permission is asked for at runtime. Returning here leaves
            // onRequestPermissionsResult to call initCamera once it is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val checkSelfPermission = ContextCompat.checkSelfPermission(this@CaptureActivity, Manifest.permission.CAMERA)
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this@CaptureActivity, arrayOf(Manifest.permission.CAMERA), REQ_CAMERA_CODE)
                    return
                }
            }
            initCamera(surfaceHolder)
        } else {
            if (surfaceHolder != null) {
                surfaceHolder!!.addCallback(this)
                surfaceHolder!!.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
            }
        }
        decodeFormats = null
        characterSet = null
    }

    override fun onResume() {
        super.onResume()
        mIsInit = false
        // A camera that is still open needs no new setup. After a denial has shown the dialog,
        // setup is also skipped so the prompt is not repeated.
        if (cameraManager?.camera != null) {
            return
        }
        if (isPermissionsResult) {
            return
        }
        initialize()
    }

    override fun onPause() {
        super.onPause()
        // Decoding is stopped before the driver closes. handler is nulled so that the next
        // initCamera builds a new one.
        if (handler != null) {
            handler!!.quitSynchronously()
            handler = null
        }
        cameraManager!!.closeDriver()
    }

    override fun onDestroy() {
        // Stops the inactivity timer created in onCreate.
        inactivityTimer!!.shutdown()
        super.onDestroy()
    }

    /**
     * Camera errors reported by CameraManager end in the same dialog as a missing permission.
     */
    override fun showRuntimeExceptionDialog() {
        showPermissionDialog()
    }

    private fun initCamera(surfaceHolder: SurfaceHolder?) {
        // Both IOException and RuntimeException from openDriver are treated as an unusable camera.
        // The resulting dialog lets the user only leave the activity.
        if (surfaceHolder == null) {
            return
        }
        try {
            cameraManager!!.openDriver(surfaceHolder)
        } catch (ioe: IOException) {
            showPermissionDialog()
            return
        } catch (e: RuntimeException) {
            showPermissionDialog()
            return
        }
        mIsInit = true
        // Only one handler exists per open camera. It is created once here and discarded in
        // onPause.
        if (handler == null) {
            handler = CaptureActivityHandler(this, decodeFormats, characterSet)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceHolder = holder
        // Only the first surfaceCreated after a surfaceDestroyed acts on the surface, so the
        // camera is not opened twice for one surface.
        if (!hasSurface) {
            hasSurface = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val checkSelfPermission = ContextCompat.checkSelfPermission(this@CaptureActivity, Manifest.permission.CAMERA)
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this@CaptureActivity, arrayOf(Manifest.permission.CAMERA), REQ_CAMERA_CODE)
                    return
                }
            }
            initCamera(holder)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    /**
     * Clearing this makes the next initialize wait for surfaceCreated again.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        hasSurface = false
    }

    override fun onActivityResult(_requestCode: Int, resultCode: Int, data: Intent?) {
        if (_requestCode == REQ_PHOTO_ALBUM) {
            if (resultCode == Activity.RESULT_OK
                    && data != null && data.data != null) {

                val uri = data.data as Uri
                // 查询媒体
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                // Reads the picked image's file path from the MediaStore DATA column. A null
                // cursor, a missing column or an empty path each end the method without any
                // message.
                val cursor: Cursor? = contentResolver.query(uri, projection, null, null, null)
                if (null == cursor) return
                try {
                    // The return value of moveToFirst is not checked. On an empty cursor getString
                    // throws, and the outer catch only prints the exception.
                    cursor.moveToFirst()
                    val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)

                    if (columnIndex < 0) {
                        return
                    }
                    val path = cursor.getString(columnIndex)
                    if (TextUtils.isEmpty(path)) {
                        return
                    }
                    // The file is decoded on the IO dispatcher while the progress dialog shows on
                    // the main thread. The path is already a String, so closing the cursor in
                    // finally does not affect the coroutine.
                    GlobalScope.launch(Dispatchers.Main) {
                        showProgressDialog()
                        val stringFromQRCode = withContext(Dispatchers.IO) {
                            QRParse.getStringFromQRCode(path)
                        }
                        dismissProgressDialog()
                        // QRParse returns a code and a text. For example, (0, "abc") goes on to
                        // decryption, while any other code or an empty text gives the invalid-code
                        // toast.
                        if (stringFromQRCode.first == 0 && !TextUtils.isEmpty(stringFromQRCode.second)) {
                            try {
                                val decryptQRResult = VhsmQrDecrypt.decryptQRResult(stringFromQRCode.second!!)
                                val vhsmConfig = decryptQRResult.second
                                // Success needs both code 0 and a non-null config. Any exception
                                // thrown during decryption also ends in the invalid-code toast.
                                if (decryptQRResult.first != 0 || vhsmConfig == null) {
                                    toast(getString(R.string.cm_invalid_qrcode), this@CaptureActivity)
                                } else {
                                    enterVhsmModuleView(vhsmConfig)
                                }
                            } catch (e: Exception) {
                                toast(getString(R.string.cm_invalid_qrcode), this@CaptureActivity)
                            }
                        } else {
                            toast(getString(R.string.cm_invalid_qrcode), this@CaptureActivity)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace();
                } finally {
                    cursor.close()
                }
            }
        }
        // Reached for every request code, including the early returns taken inside the gallery
        // branch.
        super.onActivityResult(_requestCode, resultCode, data)
    }

    /**
     * 显示正在识别二维码对话框
     */
    private fun showProgressDialog() {
        // No dialog is attached to an activity that is finishing or already destroyed.
        if (isDestroyed() || isFinishing()) {
            return
        }
        if (progressDialog == null) {
            progressDialog = LoadingDialog(this)
        }
        progressDialog?.showLoading(getString(R.string.cm_qr_recognitioning))
    }

    /**
     * 关闭正在识别二维码对话框
     */
    private fun dismissProgressDialog() {
        if (progressDialog == null) {
            return
        }
        // The dialog is dismissed and dropped only if it is showing and the activity is alive.
        // Otherwise the existing instance is kept and reused by the next showProgressDialog.
        if (progressDialog!!.isShowing() && !isDestroyed() && !isFinishing()) {
            progressDialog!!.dismiss()
            progressDialog = null
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array, as happens when the request is interrupted, is ignored.
        // Only the first entry is read because only CAMERA is requested.
        if (requestCode == REQ_CAMERA_CODE && grantResults.size > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initCamera(surfaceHolder)
            } else {
                // A denial shows the dialog once, and only if the camera has not been opened since
                // the last onResume.
                if (!isPermissionsResult) {
                    if (!mIsInit) {
                        showPermissionDialog()
                        isPermissionsResult = true
                    }
                }
            }
        }
    }
    /**
     * 显示未获取响应权限对话框
     *
     */
    private fun showPermissionDialog() {
        // The dialog is built at most once per activity, so repeated calls are no-ops. It cannot
        // be cancelled, and its single button closes the dialog and finishes the activity.
        if (null == mDialog) {
            mDialog = DialogWithOneBtn(this).apply {
                show()
                setTitle(getString(R.string.cm_camera_permission_remind))
                setMessage(getString(R.string.cm_camera_permission_message))
                setPositiveButton(getString(R.string.cm_camera_permission_button),
                        object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                mDialog?.dismiss()
                                finish()
                            }
                        })
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }
        }
    }
    fun getHandler(): Handler? {
        return handler
    }

    fun getCameraManager(): CameraManager? {
        return cameraManager
    }

    fun getViewfinderView(): ViewfinderView {
        return findViewById(R.id.viewfinderview)
    }

    fun drawViewfinder() {
        findViewById<ViewfinderView>(R.id.viewfinderview).drawViewfinder()
    }

    /**
     * 扫描结果
     *
     * @param obj
     */
    fun handleDecodeResult(obj: Result) {
        // Each decoded result counts as activity for the inactivity timer.
        inactivityTimer!!.onActivity()
        val result = obj.text
        // Unlike the gallery path, an exception thrown by decryptQRResult is not caught here. A
        // code of 0 with a non-null config opens the module view, and everything else counts as a
        // failed scan.
        val decryptQRResult: Pair<Int, VhsmConfig?> = VhsmQrDecrypt.decryptQRResult(result)
        if (decryptQRResult.first == 0) {
            val vhsmConfig = decryptQRResult.second
            if (vhsmConfig != null) {
                enterVhsmModuleView(vhsmConfig)
            } else {
                scanQrFail()
            }
        } else {
            scanQrFail()
        }
    }

    /**
     * 进入vhsm模块校验界面
     */
    private fun enterVhsmModuleView(vhsmConfig: VhsmConfig) {
        // The scanned config is stored before the module view opens. finish then removes the
        // scanner, so Back does not return to it.
        VhsmModuleSelect.getInstance().updateVhsmConfigByScan(vhsmConfig)
        VhsmModuleSelect.getInstance().enterVhsmModuleView(this)
        finish()
    }

    /**
     * 扫描条码失败
     */
    private fun scanQrFail() {
        toast(getString(R.string.cm_invalid_qrcode), this)
        // After the toast, the preview restarts in 3000 ms so that another code can be read.
        restartPreviewAfterDelay(3000L)
    }

    /**
     * 设置二维码在一段时间（参数）后可再次识别
     *
     * @param delayMS
     */
    private fun restartPreviewAfterDelay(delayMS: Long) {
        // With no handler, for example after onPause, no restart is scheduled.
        if (handler != null) {
            handler!!.sendEmptyMessageDelayed(R.id.restart_preview, delayMS)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back finishes the scanner directly. Focus and camera keys are consumed so that they are
        // not passed on to the system.
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                finish()
                return true
            }

            KeyEvent.KEYCODE_FOCUS, KeyEvent.KEYCODE_CAMERA -> {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 弹出Toast提示
     *
     * @param msg
     */
    fun toast(msg: String, context: Context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    companion object {

        /**
         * 进入VHSM扫描界面
         * @param context
         */
        fun enterVhsmScanActivity(context: Context) {
            val intent = Intent(context, CaptureActivity::class.java)
            // A context that is not an Activity has no task to join, so the new activity needs
            // FLAG_ACTIVITY_NEW_TASK to start.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}

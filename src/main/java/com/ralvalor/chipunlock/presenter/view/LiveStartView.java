/*
 * Prepares the screen that launches a face liveness check. It configures the library's Bulider
 * with the command's result callback and a list of codes, wires the start button to it, and then
 * makes sure the model files the library needs are present in the app's internal files directory.
 * When any of them is missing, the button stays disabled while a background thread copies and
 * unpacks the files from the app assets, with a progress dialog shown until that work ends. A
 * successful copy re-enables the button; a failed one removes every partial file, shows a toast
 * and closes the activity.
 */
package com.ralvalor.chipunlock.presenter.view;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.lansatec.libproject.Bulider;
import cn.lansatec.libproject.LiveActivity;
import cn.lansatec.libproject.callback.NoDoubleClickListener;
import cn.lansatec.libproject.progressHUD.CwProgressHUD;
import cn.lansatec.libproject.util.FileUtil;
import cn.lansatec.libproject.util.LogUtils;

import com.ralvalor.chipunlock.R;
import com.ralvalor.chipunlock.presenter.command.ILiveStartCommand;
import com.ralvalor.chipunlock.presenter.ui.ILiveStartVu;
import com.ralvalor.ckms.common.presenter.view.ActivityView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class LiveStartView extends ActivityView<ILiveStartCommand> implements ILiveStartVu {

    private final String TAG = LogUtils.makeLogTag("LiveStartActivity");

    private String storagePath;
    /**
     * These are the model files checkModule expects directly under the files directory. Only
     * cardfront is copied by itself, so the other five must come out of the unzip step for the
     * next check to pass.
     */
    private static final String sdk_module_name_cardFront = "cardfront_model.zip";
    private static final String sdk_module_name_faceDetector = "faceDetector3_21deepnet.mdl";//人脸检测模型
    private static final String sdk_module_name_keypt_detect = "keypt_detect_model_sdm_9pts.bin";//关键点
    private static final String sdk_module_name_keypt_track = "keypt_track_model_sdm_9pts.bin";//关键点
    private static final String sdk_module_name_facequality = "facequality4.4.bin";
    private static final String sdk_module_name_liveness = "liveness181010.bin";
    /**
     * modules.zip 解压后modules文件夹
     */
    private static final String MODULES = "modules";
    /**
     * 包含模型的文件包
     */
    private static final String MODULES_ZIP = "modules.zip";


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_live_start;
    }

    @Override
    protected int getTitleRes() {
        return R.string.live_prepare_title;
    }


    Button mBt_startdect;

    /**
     * Created only when files are missing, so it stays null on the normal path. The UI callbacks
     * below check it for null before dismissing.
     */
    public CwProgressHUD processDialog;


    @Override
    public void onCreated() {
        super.onCreated();

        Bulider builder = new Bulider();
        // The Bulider is given the command's callback and the codes in this list, in this order,
        // before the button can launch it.
        builder.setResultCallBack(getCommand().getCallBack());
        ArrayList<Integer> lists = new ArrayList<>();
        lists.add(1005);
        lists.add(1000);
        lists.add(1001);
        lists.add(1004);
        builder.setLives(lists);
        mBt_startdect = (Button)getActivity().findViewById(R.id.bt_startdect);
        mBt_startdect.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // This screen finishes right after launching the liveness activity, so returning
                // from that activity does not land back here.
                builder.startActivity(getActivity(), LiveActivity.class);
                getActivity().finish();
            }
        });

        // Runs after the button is looked up, because checkModule disables it when a copy is
        // needed.
        checkModule();

    }




    public void checkModule() {

        File path = new File(getActivity().getFilesDir().getPath());
        storagePath = path.getAbsolutePath();
        StringBuilder faceDetectorName = new StringBuilder(storagePath + File.separator + sdk_module_name_faceDetector);
        StringBuilder keypt_detectName = new StringBuilder(storagePath + File.separator + sdk_module_name_keypt_detect);
        StringBuilder keypt_trackName = new StringBuilder(storagePath + File.separator + sdk_module_name_keypt_track);
        StringBuilder facequalityName = new StringBuilder(storagePath + File.separator + sdk_module_name_facequality);
        StringBuilder livenessName = new StringBuilder(storagePath + File.separator + sdk_module_name_liveness);
        StringBuilder cardFrontName = new StringBuilder(storagePath + File.separator + sdk_module_name_cardFront);

        File path1 = new File(faceDetectorName.toString());
        File path2 = new File(keypt_detectName.toString());
        File path3 = new File(keypt_trackName.toString());
        File path4 = new File(facequalityName.toString());
        File path5 = new File(livenessName.toString());
        File path6 = new File(cardFrontName.toString());

        // All six files must exist, so missing any single one triggers a full re-copy. For
        // example, a deleted liveness file causes the zip to be extracted and cardfront to be
        // copied again.
        boolean isExist = path.exists() && (path1.exists() && path2.exists() && path3.exists() && path4.exists() && path5.exists()
                && path6.exists());

        if (!isExist) {
            processDialog = CwProgressHUD.create(getActivity())
                    .setStyle(CwProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(getActivity().getString(R.string.lansatec_copy_modules))
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
            processDialog.show();
            // The button stays off until the copy ends, so the liveness activity cannot be started
            // without its models in place.
            mBt_startdect.setEnabled(false);
            AsyncTask.THREAD_POOL_EXECUTOR.execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Recomputed here as the absolute files path, the same directory the
                            // field holds.
                            String storagePath = getActivity().getFilesDir().getAbsolutePath();
                            // set only when every copy step finished; otherwise the cleanup below runs
                            boolean copied = false;
                            try {
                                // The old modules folder is removed first, so the extraction
                                // starts without an earlier modules folder in place.
                                delModuleFiles(storagePath, MODULES);
                                FileUtil.assetsDataToDest(getActivity(), MODULES_ZIP, storagePath + File.separator + MODULES_ZIP);
                                FileUtil.unZipFolder(storagePath + File.separator + MODULES_ZIP, storagePath);
                                FileUtil.assetsDataToDest(getActivity(), sdk_module_name_cardFront, storagePath + File.separator + sdk_module_name_cardFront);
                                copied = true;
                            } catch (IOException e){
                                Log.e(TAG, "copy module IOException:" + e.getMessage());
                            }catch (RuntimeException e) {
                                Log.e(TAG, "copy module RuntimeException:" + e.getMessage());
                            }catch (Exception e) {
                                Log.e(TAG, "copy module Exception:" + e.getMessage());
                            }finally {
                                if (!copied) {
                                    delModuleFiles(storagePath, MODULES_ZIP);
                                    delModuleFiles(storagePath, MODULES);
                                    delNewVersionModuleFiles(storagePath);
                                    // Views and toasts are touched only through runOnUiThread,
                                    // because this code runs on an AsyncTask pool thread.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (processDialog != null && processDialog.isShowing()) {
                                                processDialog.dismiss();
                                            }
                                            Toast.makeText(getActivity(),getActivity().getString(R.string.lansatec_copy_modules_failed), Toast.LENGTH_SHORT).show();
                                            // A failed copy closes the activity rather than
                                            // leaving a disabled button.
                                            getActivity().finish();
                                        }
                                    });
                                }
                            }
                            if (copied) {
                                // On success only the zip is removed; the extracted files and the
                                // modules folder stay in place for later checks.
                                delModuleFiles(storagePath, MODULES_ZIP);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (processDialog != null && processDialog.isShowing()) {
                                            processDialog.dismiss();
                                        }
                                        mBt_startdect.setEnabled(true);
                                    }
                                });
                            }
                        }
                    }
            );
        }
    }

    private void delNewVersionModuleFiles(String storagePath) {
        String[] modulesNames = new String[]{sdk_module_name_cardFront, sdk_module_name_faceDetector,
                sdk_module_name_keypt_detect, sdk_module_name_keypt_track, sdk_module_name_facequality, sdk_module_name_liveness};
        for (int i = 0; i < modulesNames.length; i++) {
            delModuleFiles(storagePath, modulesNames[i]);
        }
    }


    private void delModuleFiles(String paName, String moduleFileName) {
        File moduleFile = new File(paName + File.separator + moduleFileName);
        // Absent files are skipped, so the cleanup can run after any step of the copy, even one
        // that created nothing.
        if (moduleFile.exists()) {
            FileUtil.deleteFile(moduleFile);
        }
    }

}

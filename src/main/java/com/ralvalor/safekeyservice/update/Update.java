/*
 * Runs the app-update flow on top of UpdateManager. It checks for an update, shows a dialog when
 * one exists, and downloads the package at once on Wi-Fi or after confirmation on other networks.
 * It then shows progress and launches the package installer through a FileProvider or file URI.
 * Each check first calls updateCardNo so the framework is installed with the first cached chip's
 * card id. State is shared through the CmUpdateManager singleton, which holds the hasNewVersion
 * flag and the saved package path. Every end or failure path calls toFinishActivity, which closes
 * the activity only if its launch intent asked for that.
 */
package com.ralvalor.safekeyservice.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.ralvalor.chip_manager.R;
import com.ralvalor.chip_service.ChipServiceManager;
import com.ralvalor.chip_service.bean.SafeChipDetail;
import com.ralvalor.chipcommon.view.ToastCommon;
import com.ralvalor.safekeyservice.ChipManagerDelegate;
import com.ralvalor.safekeyservice.dialog.DialogWithNoTitle;
import com.ralvalor.safekeyservice.extra.ExtraHandle;
import com.ralvalor.safekeyservice.vhsm.utils.NetUtils;
import com.ralvalor.update.CheckCallback;
import com.ralvalor.update.DownloadCallback;
import com.ralvalor.update.UpdateManager;
import com.ralvalor.update.bean.CheckResult;
import com.ralvalor.update.enums.DownLoadFileError;

import java.io.File;
import java.util.List;

public class Update {

  /**
   * Boolean intent extra that toFinishActivity reads to decide whether the calling activity closes
   * when the flow ends.
   */
  public static final String ISFINISHACTIVITY = "isFinishActivity";
  private static final String TAG = "Update";

  /**
   * Created eagerly when the class loads.
   */
  private static Update update = new Update();

  public static Update getInstance() {
    return update;
  }

  private Update() {}

  /**
   * 若有更新则在activity中显示更新弹框 若无数据更新并提示当前版本为最新版本
   *
   * @param activity 显示弹框使用的activity
   * @param showToast 是否提示更新信息
   * @param checkCallback 检测更新接口回调
   */
  public void checkUpdate(
      final Activity activity, final boolean showToast, final CheckCallback checkCallback) {
    // 初始化更新框架
    updateCardNo();
    // The caller's callback is notified before the activity-lifecycle check, so it still receives
    // results after the activity is gone.
    UpdateManager.getInstance()
        .checkUpdate(
            new CheckCallback() {
              @Override
              public void onChecking() {
                if (checkCallback != null) {
                  checkCallback.onChecking();
                }
              }

              @Override
              public void onCheckResult(CheckResult checkResult) {
                if (checkCallback != null) {
                  checkCallback.onCheckResult(checkResult);
                }
                // 判断activity中存活期
                if (activity.isDestroyed() || activity.isFinishing()) {
                  // Returns before hasNewVersion is touched, so the flag keeps its earlier value
                  // when the activity is already closing.
                  return;
                }
                // 若有更新则在Activity中显示更新弹框
                if (checkResult.getResult().equals("0")) {
                  // Result "0" means a newer version exists.
                  CmUpdateManager.getInstance().setHasNewVersion(true);
                  showUpdateDialog(activity, showToast, checkResult);
                } else if (checkResult.getResult().equals("1")) {
                  CmUpdateManager.getInstance().setHasNewVersion(false);
                  // 若无数据更新并提示是最新版本
                  if (showToast) {
                    ToastCommon.makeText(
                        ChipManagerDelegate.Companion.getInstance().getContext(),
                        R.string.cm_update_newest);
                  }
                  toFinishActivity(activity);
                } else { // 请求更新失败
                  // Reached for any result other than "0" or "1". The flag is left unchanged, and
                  // the toast appears only when showToast is set.
                  if (showToast) {
                    ToastCommon.makeText(
                        ChipManagerDelegate.Companion.getInstance().getContext(),
                        R.string.cm_update_fail);
                  }
                  toFinishActivity(activity);
                }
              }
            },
            getUpdateConfig(activity.getApplicationContext()));
  }

  /**
   * Finishes only when the launch intent carries the extra set to true. The state check lets
   * several paths call this in turn without finishing twice.
   */
  private void toFinishActivity(Activity activity) {
    Intent intent = activity.getIntent();
    if (intent != null && intent.getBooleanExtra(ISFINISHACTIVITY, false)) {
      if (!activity.isFinishing() && !activity.isDestroyed()) {
        activity.finish();
      }
    }
  }

  /**
   * 定时检查是否有升级信息
   *
   * @param checkCallback 检查更新信息回调
   */
  public void periodicCheckUpdate(final CheckCallback checkCallback) {
    // 初始化更新框架
    updateCardNo();

    // Has no activity or UI and calls the checkUpdate overload without a config path. A result
    // other than "0" or "1" leaves hasNewVersion as it was.
    UpdateManager.getInstance()
        .checkUpdate(
            new CheckCallback() {
              @Override
              public void onChecking() {
                if (checkCallback != null) {
                  checkCallback.onChecking();
                }
              }

              @Override
              public void onCheckResult(CheckResult checkResult) {
                if (checkCallback != null) {
                  checkCallback.onCheckResult(checkResult);
                }
                if (checkResult.getResult().equals("0")) { // 0:有新版本
                  CmUpdateManager.getInstance().setHasNewVersion(true);
                } else if (checkResult.getResult().equals("1")) { // 1:无新版本
                  CmUpdateManager.getInstance().setHasNewVersion(false);
                }
              }
            });
  }

  /** 检查更新前更新init cardNo */
  private void updateCardNo() {
    List<SafeChipDetail> safeChipList =
        ChipServiceManager.Companion.getInstance().getCacheSafeChipList();
    // With no cached chip the framework is not installed again, and the check runs with whatever
    // card id was last installed.
    if (safeChipList == null || safeChipList.size() == 0) {
      return;
    }
    // Only the first chip in the list is used.
    SafeChipDetail safeChipDetail = safeChipList.get(0);
    CmUpdateManager.getInstance()
        .changerCardNo(
            ChipManagerDelegate.Companion.getInstance().getContext(), safeChipDetail.chipCardId);
  }

  /**
   * 显示版本更新信息弹框
   *
   * @param activity 展示更新弹框使用的activity
   * @param showToast 若无数据更新显示提示信息
   * @param checkResult 版本更新 checkResult
   */
  private void showUpdateDialog(
      final Activity activity, final boolean showToast, final CheckResult checkResult) {
    // Only the first update entry is read. An updateTag of 1 marks the update as forced.
    final UpdateResult updateResult = new UpdateResult();
    updateResult.setVersion(checkResult.getUpdates().get(0).getVersion());
    updateResult.setContent(checkResult.getUpdates().get(0).getComment());
    updateResult.setForceUpdate(checkResult.getUpdates().get(0).getUpdateTag() == 1);

    final CheckResultDialog checkResultDialog = new CheckResultDialog(activity);
    checkResultDialog.show();
    checkResultDialog.setCheckResultInfo(
        updateResult,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The first listener only ends the flow. The second starts the download through the
            // network checks in download.
            toFinishActivity(activity);
          }
        },
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            download(activity, showToast, checkResult);
          }
        });
  }

  /**
   * 下载版本更新文件
   *
   * @param activity 展示弹框使用的activity
   * @param showToast 网络错误提示
   * @param checkResult 更新文件路径信息
   */
  private void download(
      final Activity activity, final boolean showToast, final CheckResult checkResult) {

    // 判断网络是否正常连接以及当前网络类型
    if (!NetUtils.isNetworkConnected(activity)) {
      // Shown even when showToast is false, because the user has already pressed download.
      ToastCommon.makeText(
          ChipManagerDelegate.Companion.getInstance().getContext(),
          com.ralvalor.chip_manager.R.string.sh_net_error);
      toFinishActivity(activity);
      return;
    }
    // On a connected network that is not Wi-Fi, the user must confirm first. On Wi-Fi the download
    // starts at once.
    if (!NetUtils.isWifiConnected(activity)) {
      showNetDialog(activity, showToast, checkResult);
    } else {
      downloadFile(activity, showToast, checkResult);
    }
  }

  /**
   * 下载版本更新文件到指定文件目录
   *
   * @param activity 展示弹框使用的activity
   * @param showToast 展示错误提示文本
   * @param checkResult 更新文件信息
   */
  private void downloadFile(
      final Activity activity, final boolean showToast, final CheckResult checkResult) {
    // Read once so the cancel listener can decide whether to close the activity.
    final int tag = checkResult.getUpdates().get(0).getUpdateTag();
    final DownProgressDialog downProgressDialog = new DownProgressDialog(activity);
    downProgressDialog.setDownLoadCancelListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            UpdateManager.getInstance().stopDownload();
            // A forced update started without toasts closes the activity whatever the intent extra
            // says. toFinishActivity then sees it finishing and does nothing.
            if (tag == 1 && !showToast) {
              activity.finish();
            }
            toFinishActivity(activity);
          }
        });
    // Only the first file of the first update entry is downloaded.
    UpdateManager.getInstance()
        .downloadFile(
            checkResult.getUpdates().get(0).getFiles().get(0),
            new DownloadCallback() {
              @Override
              public void onStart(String fileId) {
                // 保存的旧安装包与本次下载的不同时删除旧安装包
                String path = downloadDir()+ File.separator + fileId + ".apk";
                // For example, if the saved path ends in a.apk and this fileId is "b", the
                // expected path ends in b.apk, so a.apk is deleted and the saved key is removed. A
                // matching fileId keeps the earlier file.
                String saveFile = CmUpdateManager.getInstance().getSaveDownloadFilePath();
                if(!path.equals(saveFile)){
                  deleteDownloadApk(CmUpdateManager.getInstance().getSaveDownloadFilePath());
                }

                // The progress dialog appears only once the framework reports a start.
                downProgressDialog.show();
              }

              @Override
              public void onProgress(String fileId, long totalSize, long currentSize) {
                // For example, totalSize = 2,000,000 and currentSize = 500,000 give 25. With
                // totalSize = 0 the float division gives Infinity or NaN, which the int cast turns
                // into Integer.MAX_VALUE or 0.
                int progress = (int) ((float) currentSize / (float) totalSize * 100);
                // Progress updates are dropped once the activity is closing, so the dialog is not
                // touched after that.
                if (activity.isDestroyed() || activity.isFinishing()) {
                  return;
                }
                downProgressDialog.setDownLoadProgress(progress);
              }

              @Override
              public void onStop(String fileId) {}

              @Override
              public void onComplete(String fileId, String filePath) {
                // Saving the path lets a later download with a different fileId delete this
                // package in onStart.
                CmUpdateManager.getInstance().saveDownloadFilePath(filePath);
                downProgressDialog.setDownLoadProgress(100);
                downProgressDialog.dismiss();

                // The boolean result is ignored. install shows its own toasts on failure, and the
                // flow ends either way.
                install(filePath);
                toFinishActivity(activity);
              }

              @Override
              public void onError(
                  String apkName, DownLoadFileError downLoadFileError, Exception e) {
                // A busy error returns before any cleanup, so the current download and its dialog
                // stay as they are.
                if (downLoadFileError.getKey() == DownLoadFileError.DOWNLOAD_BUSY_ERROR.getKey()) {
                  return;
                }
                // Builds the same path as onStart does for this id. deleteDownloadApk also clears
                // the saved key when the file exists.
                File oldFile = new File(downloadDir() + File.separator + apkName + ".apk");
                deleteDownloadApk(oldFile.getPath());
                UpdateManager.getInstance().stopDownload();
                downProgressDialog.dismiss();
                // A server response error shows the network-error text. Every other error shows
                // the download-failure text.
                if (downLoadFileError.getKey() == DownLoadFileError.DOWNLOAD_SERVER_RESPONSE_ERROR.getKey()) {
                  ToastCommon.makeText(
                      ChipManagerDelegate.Companion.getInstance().getContext(),
                      com.ralvalor.chip_manager.R.string.sh_net_error);
                } else {
                  ToastCommon.makeText(
                      ChipManagerDelegate.Companion.getInstance().getContext(),
                      R.string.cm_download_fail);
                }
                toFinishActivity(activity);
              }

              @Override
              public String downloadDir() {
                // The framework and the path building in onStart and onError all use this
                // directory, so their paths match.
                return ChipManagerDelegate.Companion.getInstance()
                    .getContext()
                    .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    .getPath();
              }

              @Override
              public int unit() {
                // Returned to the framework as its unit value.
                return 1048576;
              }
            });
  }

  /**
   * The dialog cannot be dismissed by back or by an outside touch, so only its two buttons end it.
   */
  private void showNetDialog(
      final Activity activity, final boolean showToast, final CheckResult checkResult) {
    final DialogWithNoTitle dialog = new DialogWithNoTitle(activity);
    dialog.show();
    dialog.setMessage(activity.getString(R.string.cm_update_net_status));
    dialog.setNegativeButton(
        activity.getString(com.ralvalor.chip_manager.R.string.sh_cancel),
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
            toFinishActivity(activity);
          }
        });
    dialog.setPositiveButton(
        activity.getString(R.string.cm_update_continue),
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
            downloadFile(activity, showToast, checkResult);
          }
        });
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
  }

  private boolean install(String filePath) {
    // Stays false on an empty path, a missing file, or any Exception or Error thrown while
    // starting the installer.
    boolean isSuccess = false;
    Context context = ChipManagerDelegate.Companion.getInstance().getContext();
    try {
      if (TextUtils.isEmpty(filePath)) {
        ToastCommon.makeText(context, "下载失败，请重新下载");
        return false;
      }
      File file = new File(filePath);
      if (!file.exists()) {
        ToastCommon.makeText(context, "下载失败，请重新下载");
        return false;
      }
      Intent installApkIntent = new Intent(Intent.ACTION_VIEW);
      // NEW_TASK is needed because the intent is started from a context that may not be an
      // activity.
      installApkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // N is API 24, the same threshold getPathUri uses to switch to a FileProvider URI.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        installApkIntent.addFlags(1);
      }
      installApkIntent.setDataAndType(
          getPathUri(context, filePath), "application/vnd.android.package-archive");
      context.startActivity(installApkIntent);
      isSuccess = true;
    } catch (Exception e) {
      e.printStackTrace();
      ToastCommon.makeText(context, "安装失败，请重新下载");
    } catch (Error e) {
      e.printStackTrace();
      ToastCommon.makeText(context, "安装失败，请重新下载");
    }
    return isSuccess;
  }

  /** 获取安装包文件的Uri，Android 7.0及以上使用FileProvider */
  private Uri getPathUri(Context context, String filePath) {
    File uriFile = new File(filePath);
    if (android.os.Build.VERSION.SDK_INT >= 24) {
      // The authority is the package name plus ".android7.fileprovider". It must match a
      // FileProvider declared in the manifest, or getUriForFile throws, which install catches.
      return FileProvider.getUriForFile(
          context, (context.getPackageName()) + ".android7.fileprovider", uriFile);
    } else {
      return Uri.fromFile(uriFile);
    }
  }

  /** @param filePath 删除app下载缓存 */
  private void deleteDownloadApk(String filePath) {
    try {
      // A null or empty path does nothing.
      if (TextUtils.isEmpty(filePath)) {
        return;
      }
      File deleteApkFile = new File(filePath);
      if(deleteApkFile.exists()){
        // The saved key is removed whenever the file existed, whatever delete returns.
        deleteApkFile.delete();
        CmUpdateManager.getInstance().removeDownloadFilePath();
      }
    } catch (Exception e) {
      Log.e(TAG, "delete download apk fail reason " + e.getMessage());
    }
  }

  private String getUpdateConfig(Context context) {
    // The config path comes from ExtraHandle and is passed to the activity-driven check only.
    return ExtraHandle.getInstance().getUpdateConfigPath(context);
  }
}

/*
 * Keeps the update framework installed for the current chip card id and stores the path of the
 * downloaded package in MMKV. One shared instance is created lazily. initUpdate installs
 * UpdateManager over HTTPS with a named BKS certificate and its password, and changerCardNo runs
 * it again only when a new, non-empty card id arrives. The download path is saved, read and
 * removed under a single key. The update checks set hasNewVersion so other code can read it later.
 */
package com.ralvalor.safekeyservice.update;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.ralvalor.update.UpdateManager;

/**
 * CmUpdateManager 类用来封装更新框架，提供统一的调用接口
 */
public class CmUpdateManager {

  /**
   * The single MMKV key under which the package path is saved, read and removed.
   */
  private static final String KEY_DOWNLOAD_PATH = "downloadFilePath";

  /** 证书密码 */
  private final static String UPDATE_CERT_PASS = "CERT_PASSWORD_PLACEHOLDER";
  /** 证书名称 */
  private final static String UPDATE_CERT_PATH = "safecenter.bks";

  /**
   * Stays false until an update check reports result "0".
   */
  private boolean hasNewVersion = false;
  private Context mContext;
  /**
   * Starts empty, so the first non-empty card id passed to changerCardNo always triggers
   * initUpdate.
   */
  private String currentCardNo = "";

  MMKV pathKv;

  /** 静态内部类单例模式 */
  private static class UpdateManagerHolder {
    /**
     * Built on the first getInstance call, and JVM class initialization makes sure it is built
     * only once.
     */
    private static final CmUpdateManager HOLDER = new CmUpdateManager();
  }

  public static CmUpdateManager getInstance() {
    return UpdateManagerHolder.HOLDER;
  }

  private CmUpdateManager() {
    // MMKV.defaultMMKV needs MMKV to be initialized before the first getInstance call.
    pathKv = MMKV.defaultMMKV();
  }

  /**
   * @return 是否有新版本
   */
  public boolean isHasNewVersion() {
    return hasNewVersion;
  }

  /**
   * @param hasNewVersion 设置是否有新版本
   */
  public void setHasNewVersion(boolean hasNewVersion) {
    this.hasNewVersion = hasNewVersion;
  }

  /** 更新框架的初始化 */
  public void initUpdate(Context context, String cardNo) {
    mContext = context;
    // Each call installs the framework again with the given cardNo. changerCardNo is the only
    // caller shown, and it calls this once per new card id.
    UpdateManager.getInstance()
            .install(
                    mContext,
                    UpdateManager.HTTP_SCHEME.HTTPS,
                    null,
                    null,
                    cardNo,
                    false,
                    UPDATE_CERT_PATH,
                    UPDATE_CERT_PASS);
  }

  /**
   * 初始化框架时需要使用卡的序列号作为cardNo，卡号与初始化的不一样时重新初始化
   *
   * @param cardNo 鉴定成功的卡号
   */
  public void changerCardNo(Context context, String cardNo) {
    if (TextUtils.isEmpty(cardNo)) {
      return;
    }
    if (currentCardNo.equals(cardNo)) {
      return;
    }
    // The id is stored before initUpdate runs. If install throws, a later call with the same id
    // returns early and does not retry.
    currentCardNo = cardNo;
    try {
      initUpdate(context, currentCardNo);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** 保存下载文件的地址 */
  public void saveDownloadFilePath(String path) {
    try {
      // Any exception from MMKV is swallowed, so a failed save is silent.
      if (pathKv != null) {
        pathKv.encode(KEY_DOWNLOAD_PATH, path);
      }
    } catch (Exception e) {
    }
  }

  /** 删除保存的下载文件地址 */
  public void removeDownloadFilePath() {
    try {
      if (pathKv != null) {
        pathKv.removeValueForKey(KEY_DOWNLOAD_PATH);
      }
    } catch (Exception e) {
    }
  }

  public String getSaveDownloadFilePath() {
    try {
      if (pathKv != null) {
        // Returns null when the key is absent, and the catch below also yields null when MMKV
        // throws.
        return pathKv.decodeString(KEY_DOWNLOAD_PATH);
      }
    } catch (Exception e) {
    }
    return null;
  }
}

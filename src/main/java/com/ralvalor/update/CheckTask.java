/*
 * Runs one update check off the main thread. doInBackground takes either a ready CheckProtocol or
 * the name of an asset XML file, which buildCheckProtocol turns into one. It posts the protocol's
 * string form to a fixed server path under a base URL built from the protocol's address and port,
 * then hands the reply to buildCheckResult. buildCheckResult splits the reply into a status
 * document, read by resolveUpdateResult, and an optional update list, read by
 * resolveUpdateContent. Caught failures at each step become a CheckResult from
 * buildErrorCheckResult rather than an exception. onPreExecute and onPostExecute report to the
 * callback, and doInBackground writes the base URL back into the shared AccessConfig.
 */
package com.ralvalor.update;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.update.bean.CheckProtocol;
import com.ralvalor.update.bean.CheckResult;
import com.ralvalor.update.enums.CheckUpdateError;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * <p>
 * 检测升级任务
 * </p>
 */
class CheckTask<T> extends AsyncTask<T, Integer, CheckResult> {

    /**
     * Log tag used for the request and reply dumps written in doInBackground, buildCheckResult and
     * buildCheckProtocol.
     */
    private final String TAG = CheckTask.class.getSimpleName();

    /** 升级返回XML文档头 */
    private final String DOC_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    /** 检测升级项目路径 */
    private final String CHECK_UPDATE_PROJECT_NAME = "/Update/update/httpupdate.do";
    /** 升级请求XML节点(检测升级返回结果)请求标签 */
    private final String tag_req = "Req";
    /** 升级请求XML节点(检测升级返回结果)结果标签 */
    private final String tag_result = "Result";
    /** 升级请求XML节点(检测升级返回结果)模块权限标签 */
    private final String tag_mod_power = "ModPower";
    /** 升级请求XML节点(检测升级返回结果)消息标签 */
    private final String tag_msg = "Msg";
    // 升级请求根节点标签
    private final String tag_root = "Root";
    // 升级服务器地址标签
    private final String tag_server_ip = "ServerIP";
    // 升级服务器端口标签
    private final String tag_server_port = "ServerPort";
    // 终端厂商标签
    private final String tag_factory = "Factory";
    // 终端操作系统标签
    private final String tag_os = "OS";
    // 终端型号标签
    private final String tag_mod = "Mod";
    // 要升级项目名称标签
    private final String tag_soft = "Soft";
    // 升级用户名标签
    private final String tag_username = "UserName";
    // 升级版本标签
    private final String tag_ver = "Ver";
    // 升级根目录标签(升级结果信息)
    private final String tag_update = "Update";
    // 版本类型标签
    private final String tag_verType = "VerType";
    // 版本名称标签
    private final String tag_version = "Version";
    // 版本信息发布日期标签
    private final String tag_date = "Date";
    // 版本说明标签
    private final String tag_comment = "Comment";
    // 升级或降级标识标签
    private final String tag_updateTag = "UpdateTag";
    // 文件列表标签
    private final String tag_files = "Files";
    // 升级文件标签
    private final String tag_file = "File";
    // 服务器文件路径标签
    private final String tag_rPath = "RPath";
    // 本地文件路径标签
    private final String tag_lPath = "LPath";
    // 文件名称标签
    private final String tag_fName = "FName";
    // 升级文件长度标签
    private final String tag_fSize = "FSize";
    // 升级动作标签
    private final String tag_action = "Action";
    // 操作结果状态标签
    private final String tag_state = "State";
    // 已更新大小标签
    private final String tag_cSize = "CSize";
    // 校验码标签
    private final String tag_checkCode = "CheckCode";
    // 是否使用下载数据库进行下载的标签
    private final String tag_deleteDb = "DeleteDb";
    // 更新文件ID
    private final String tag_fileId = "FileId";

    /** 应用程序上下文 */
    private final Context cxt;
    /**
     * 配置信息
     */
    private final UpdateManager.AccessConfig accessConfig;
    /**
     * 检测结果回调(在主线程中回调)
     */
    private final CheckCallback checkCallback;

    /**
     * The context is kept for the whole run and is used from the background thread for assets,
     * string resources and app info; an Activity context is rejected at once with a
     * RuntimeException.
     */
    CheckTask(Context cxt, CheckCallback checkCallback, UpdateManager.AccessConfig accessConfig) {
        if (cxt instanceof Activity) {
            throw new RuntimeException("the context can not be ActivityContext,It must be a ApplicationContext");
        }
        this.cxt = cxt;
        // The caller's callback is stored only behind a DelegateCheckCallback wrapper, and every
        // callback call in this class goes through that wrapper.
        this.checkCallback = new DelegateCheckCallback(checkCallback);
        // The config object is held by reference: doInBackground writes the base URL into this
        // same instance, so the caller can see it after the check.
        this.accessConfig = accessConfig;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground starts, so onChecking always comes before
        // onCheckResult for a task that is not cancelled.
        checkCallback.onChecking();
    }

    @Override
    protected void onPostExecute(CheckResult checkResult) {
        super.onPostExecute(checkResult);
        // A cancelled task reports nothing at all, not even an error. A null result, which
        // buildCheckResult passes through when the status parse yields none, is replaced by an
        // unknown-error result, so onCheckResult never receives null from here.
        if (!isCancelled()) {
            if (checkResult != null) {
                checkCallback.onCheckResult(checkResult);
            } else {
                checkCallback.onCheckResult(buildErrorCheckResult(cxt.getString(R.string.error_unknown), CheckUpdateError.CHECK_UNKNOW_ERROR));
            }
        }
    }

    @Override
    @SafeVarargs
    protected final CheckResult doInBackground(T... params) {
        Log.d(TAG, "===== doInBackground thread　: ThreadGroup = " + Thread.currentThread().getThreadGroup().getName() +
                ";ThreadName = " + Thread.currentThread().getName() +
                ";ThreadId = " + Thread.currentThread().getId() +
                "=====");
        // Only the first parameter is used; a null array or a null first element is a
        // request-parameter error.
        if (params == null || params[0] == null) {
            return buildErrorCheckResult(cxt.getString(R.string.error_server_request_param), CheckUpdateError.CHECK_REQUEST_PARAMETER_ERROR);
        }
        CheckProtocol updateProtocol;
        // params[0] must be a CheckProtocol (or a subclass), which is used as given, or a String
        // naming an asset file; any other type fails the String cast below.
        if (CheckProtocol.class.isAssignableFrom(params[0].getClass())) {
            updateProtocol = (CheckProtocol) params[0];
        } else {
            try {
                updateProtocol = buildCheckProtocol((String) params[0]);
            } catch (IOException e) {
                // An unreadable asset and malformed XML both map to CHECK_CONFIG_ERROR, with the
                // exception message appended to the localized text.
                return buildErrorCheckResult(cxt.getString(R.string.error_access_config) + e.getMessage(), CheckUpdateError.CHECK_CONFIG_ERROR);
            } catch (XmlPullParserException e) {
                return buildErrorCheckResult(cxt.getString(R.string.error_access_config) + e.getMessage(), CheckUpdateError.CHECK_CONFIG_ERROR);
            }
        }
        if (updateProtocol == null
                || TextUtils.isEmpty(updateProtocol.getServerIp())
                || TextUtils.isEmpty(updateProtocol.getServerPort())) {
            // 升级协议中的服务地址和端口不能为空
            return buildErrorCheckResult(cxt.getString(R.string.error_server_request_param), CheckUpdateError.CHECK_REQUEST_PARAMETER_ERROR);
        }
        String baseUrl = updateProtocol.getServerIp().startsWith("http") ? updateProtocol.getServerIp() + ":" + updateProtocol.getServerPort()
                : accessConfig.getSchemeStr() + "://" + updateProtocol.getServerIp() + ":"
                + updateProtocol.getServerPort();
        // The URL is stored in the shared config before the request, and the POST below reads it
        // back through getBaseUrl, so the URL used is the one stored here.
        accessConfig.setBaseUrl(baseUrl);
        String result;
        try {
            // The request body is whatever CheckProtocol.toString produces; it is logged in full
            // before sending.
            String requestXMLStr = updateProtocol.toString();
            Log.d(TAG, "检测升级请求参数 : \r\n" + requestXMLStr);
            // The SSL socket factory is rebuilt from the context and config on every check. Any
            // exception from building it or from the POST, checked or not, ends as
            // CHECK_UPDATE_ERROR.
            SSLSocketFactory sslSocketFactory = UpdateUtils.MySSLSocketFactory.getSocketFactory(cxt,
                    accessConfig);
            result = UpdateUtils.HttpUtils.postString(accessConfig.getBaseUrl()
                            + CHECK_UPDATE_PROJECT_NAME, requestXMLStr,
                    sslSocketFactory);
            Log.d(TAG, "升级请求结果为 ： " + result);
        } catch (Exception e) {
            return buildErrorCheckResult(cxt.getString(R.string.error_update_request) + e.getMessage(), CheckUpdateError.CHECK_UPDATE_ERROR);
        }
        // An empty or null reply is a data error, reported before any parsing is tried.
        if (TextUtils.isEmpty(result)) {
            return buildErrorCheckResult(cxt.getString(R.string.error_server_data_empty), CheckUpdateError.CHECK_DATA_ERROR);
        }
        // 构造检测升级结果实例
        return buildCheckResult(result);
    }

    /**
     * 构建检测升级结果实例
     *
     * @param updateStr 检测升级程序返回字符串
     */
    private CheckResult buildCheckResult(String updateStr) {
        // The reply may hold two XML documents back to back, each opening with the same
        // declaration. Example: "<?xml …?><Root>…</Root><?xml …?><Update>…" splits at the second
        // declaration into the status part and the update-list part, and any text before the first
        // declaration is dropped. With no declaration or only one, both indexes match (both -1 or
        // the same position), so the whole reply is parsed as the status document with no update
        // list.
        String updateResult, updateContent;
        int firstHeader = updateStr.indexOf(DOC_HEADER);
        int lastHeader = updateStr.lastIndexOf(DOC_HEADER);
        if (firstHeader == lastHeader) {
            updateResult = updateStr;
            updateContent = null;
        } else {
            updateResult = updateStr.substring(firstHeader, lastHeader);
            updateContent = updateStr.substring(lastHeader);
        }
        Log.d(TAG, "updateResult : " + updateResult
                + "\r\nupdateContent : " + updateContent);
        try {
            if (!TextUtils.isEmpty(updateResult)) {
                // 获取XML解析器实例
                XmlPullParserFactory factory = XmlPullParserFactory
                        .newInstance();
                // 构造检测升级结果实例
                CheckResult updateResultEntity = resolveUpdateResult(
                        updateResult, factory);
                // The update list is parsed only when a second document exists and the status part
                // produced an object; otherwise the result's updates are left unset.
                if (!TextUtils.isEmpty(updateContent)
                        && updateResultEntity != null) {
                    // 设置升级内容集合
                    updateResultEntity.setUpdates(resolveUpdateContent(updateContent, factory));
                }
                // A null here is turned into an unknown-error result by onPostExecute.
                return updateResultEntity;
            } else {
                return buildErrorCheckResult(cxt.getString(R.string.error_server_data_cannot_use), CheckUpdateError.CHECK_SERVER_ERROR);
            }
        } catch (XmlPullParserException e) {
            // Malformed XML, read errors and non-numeric values in the numeric update fields (the
            // catches below) all map to CHECK_DATA_ERROR, with the exception message appended.
            return buildErrorCheckResult(cxt.getString(R.string.error_server_data_cannot_access) + e.getMessage(), CheckUpdateError.CHECK_DATA_ERROR);
        } catch (IOException e) {
            return buildErrorCheckResult(cxt.getString(R.string.error_server_data_cannot_access) + e.getMessage(), CheckUpdateError.CHECK_DATA_ERROR);
        } catch (NumberFormatException e) {
            return buildErrorCheckResult(cxt.getString(R.string.error_server_data_cannot_access) + e.getMessage(), CheckUpdateError.CHECK_DATA_ERROR);
        }
    }

    /**
     * Builds the request from an asset XML file named by requestConfig. Defaults are set first:
     * one Ver holding the app's version name and, as its type, the package name, plus the app name
     * as Soft. Matching tags in the file then overwrite those defaults.
     */
    private CheckProtocol buildCheckProtocol(String requestConfig) throws IOException, XmlPullParserException {
        // The stream is opened before the try, so a missing asset throws IOException without
        // reaching finally; once open, it is closed in finally whether parsing succeeds or throws.
        InputStream in = cxt.getAssets().open(requestConfig);
        try {
            XmlPullParserFactory xpf = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = xpf.newPullParser();
            xpp.setInput(in, "UTF-8");
            int eventType = xpp.getEventType();
            CheckProtocol checkProtocol = new CheckProtocol();
            // 设置版本信息
            List<CheckProtocol.Ver> vers = new ArrayList<>();
            // Only this one Ver exists. Every Version, Date and VerType tag in the file writes
            // into it, so when a tag repeats, the last one wins.
            CheckProtocol.Ver ver = new CheckProtocol.Ver();
            ver.setVerName(UpdateUtils.AppUtils.getAppVersionName(cxt));
            ver.setVerType(UpdateUtils.AppUtils.getAppPackageName(cxt));
            vers.add(ver);
            checkProtocol.setVers(vers);
            checkProtocol.setSoft(UpdateUtils.AppUtils.getAppName(cxt));
            // nextText leaves the parser on the element's end tag, and the next() call at the
            // bottom of the loop then steps past it.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String nodeName = xpp.getName();
                        // AccessConfig settings are applied at the Root start tag. The card number
                        // is set only when it is configured and non-empty. With substitution on,
                        // the configured address and port replace the file's, and the ServerIP and
                        // ServerPort branches below skip the file's values so they cannot
                        // overwrite them later. An empty configured value then leaves that field
                        // with no value from either source.
                        if (tag_root.equals(nodeName)) {
                            if (!TextUtils.isEmpty(accessConfig.getCardNo())) {
                                checkProtocol.setCardNo(accessConfig.getCardNo());
                            }
                            if (accessConfig.isSubstitute()) {
                                if (!TextUtils.isEmpty(accessConfig.getIp())) {
                                    checkProtocol.setServerIp(accessConfig.getIp());
                                }
                                if (!TextUtils.isEmpty(accessConfig.getPort())) {
                                    checkProtocol.setServerPort(accessConfig.getPort());
                                }
                            }
                        }else if (tag_server_ip.equals(nodeName)) {
                            if (!accessConfig.isSubstitute()){
                                checkProtocol.setServerIp(xpp.nextText());
                            }
                        } else if (tag_server_port.equals(nodeName)) {
                            if (!accessConfig.isSubstitute()){
                                checkProtocol.setServerPort(xpp.nextText());
                            }
                        } else if (tag_factory.equals(nodeName)) {
                            checkProtocol.setFactory(xpp.nextText());
                        } else if (tag_os.equals(nodeName)) {
                            checkProtocol.setOs(xpp.nextText());
                        } else if (tag_mod.equals(nodeName)) {
                            checkProtocol.setMod(xpp.nextText());
                        } else if (tag_soft.equals(nodeName)) {
                            checkProtocol.setSoft(xpp.nextText());
                        } else if (tag_username.equals(nodeName)) {
                            checkProtocol.setUserName(xpp.nextText());
                        } else if (tag_version.equals(nodeName)) {
                            ver.setVerName(xpp.nextText());
                        } else if (tag_date.equals(nodeName)) {
                            ver.setDate(xpp.nextText());
                        } else if (tag_verType.equals(nodeName)) {
                            ver.setVerType(xpp.nextText());
                        }
                        break;
                }
                eventType = xpp.next();
            }
            Log.e(TAG, checkProtocol.toString());
            return checkProtocol;
        } finally {
            in.close();
        }
    }

    /**
     * 构造检测升级结果实例
     *
     * @param updateResult 升级结果
     * @param factory      解析工厂
     */
    private CheckResult resolveUpdateResult(String updateResult,
                                            XmlPullParserFactory factory) throws XmlPullParserException, IOException {
        // 获取XML解析器
        XmlPullParser xmlPullParser = factory.newPullParser();
        // 设置需要解析的内容
        xmlPullParser.setInput(new StringReader(updateResult));
        // 检测升级结果实例
        CheckResult updateResultEntity = null;
        // 获取解析的事件类型
        int eventType = xmlPullParser.getEventType();
        // 文档解析完毕
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // The status document is read flat: only Req, Result, ModPower and Msg start tags are
            // read, at any depth, and a repeated tag overwrites the earlier value. The result
            // object is created at START_DOCUMENT, the event the parser reports right after
            // setInput, so the tag branch has an object to fill.
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:// 文档开始事件,可以进行数据的初始化处理
                    updateResultEntity = new CheckResult();
                    break;
                case XmlPullParser.START_TAG:// 标签解析开始事件
                    if (updateResultEntity != null) {
                        String nodeName = xmlPullParser.getName();
                        if (tag_req.equals(nodeName)) {
                            // 升级请求
                            updateResultEntity.setReq(xmlPullParser.nextText());
                        } else if (tag_result.equals(nodeName)) {
                            // 升级请求结果,非负数为成功，负数为失败
                            updateResultEntity.setResult(xmlPullParser.nextText());
                        } else if (tag_mod_power.equals(nodeName)) {
                            // 模块权限
                            updateResultEntity.setModPower(xmlPullParser.nextText());
                        } else if (tag_msg.equals(nodeName)) {
                            // 消息
                            updateResultEntity.setMsg(xmlPullParser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.TEXT: { // 节点中文本元素

                }
                case XmlPullParser.END_TAG:// 标签解析完成事件

                    break;
                case XmlPullParser.END_DOCUMENT:// 文档解析完成事件,可以进行数据的清理工作
                    break;
            }
            eventType = xmlPullParser.next();
        }
        // Null only when no START_DOCUMENT event was seen, since that is the only place the object
        // is created.
        return updateResultEntity;
    }

    /**
     * 解析升级内容列表
     *
     * @param fName   升级内容XML字符串
     * @param factory 解析工厂
     */
    private List<CheckResult.Update> resolveUpdateContent(String fName, XmlPullParserFactory factory) throws XmlPullParserException, IOException {
        // 获取XML解析器
        XmlPullParser xmlPullParser = factory.newPullParser();
        // 设置需要解析的内容
        xmlPullParser.setInput(new StringReader(fName));
        // 更新内容列表
        List<CheckResult.Update> updates = null;
        // 更新文件列表
        List<CheckResult.Update.File> files = null;
        // 更新数据实例
        CheckResult.Update update = null;
        // 更新文件实例
        CheckResult.Update.File rFile = null;
        // 获取解析的事件类型
        int eventType = xmlPullParser.getEventType();
        // 文档解析完毕
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Walks the update list as a small state machine over three cursors. An Update start
            // tag opens a new update, Files opens a new file list and File opens a new file. Leaf
            // tags fill whichever of these is current and are skipped while it is null. Containers
            // are closed at their end tags in the END_TAG branch below.
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT://文档开始事件,可以进行数据的初始化处理
                    updates = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG://标签解析开始事件
                    // Matched leaves are read with nextText, which leaves the parser on the leaf's
                    // end tag; the loop's next() steps past it. The END_TAG branch acts only on
                    // File, Files and Update.
                    String nodeName = xmlPullParser.getName();
                    if (tag_update.equals(nodeName)) {
                        update = new CheckResult.Update();
                    } else if (tag_verType.equals(nodeName)) {
                        if (update != null) {
                            update.setVerType(xmlPullParser.nextText());
                        }
                    } else if (tag_version.equals(nodeName)) {
                        if (update != null) {
                            update.setVersion(xmlPullParser.nextText());
                        }
                    } else if (tag_date.equals(nodeName)) {
                        if (update != null) {
                            update.setDate(xmlPullParser.nextText());
                        }
                    } else if (tag_comment.equals(nodeName)) {
                        if (update != null) {
                            update.setComment(xmlPullParser.nextText());
                        }
                    } else if (tag_updateTag.equals(nodeName)) {
                        if (update != null) {
                            // UpdateTag, FSize, Action, State, CSize and DeleteDb must hold
                            // numbers. Other text makes parseInt or parseLong throw
                            // NumberFormatException, which buildCheckResult reports as a data error.
                            update.setUpdateTag(Integer.parseInt(xmlPullParser
                                    .nextText()));
                        }
                    } else if (tag_files.equals(nodeName)) {
                        // A fresh list is made for each Files tag, so each update gets its own
                        // file list.
                        files = new ArrayList<>();
                    } else if (tag_file.equals(nodeName)) {
                        rFile = new CheckResult.Update.File();
                    } else if (tag_rPath.equals(nodeName)) {
                        if (rFile != null) {
                            rFile.setrPath(xmlPullParser.nextText());
                        }
                    } else if (tag_lPath.equals(nodeName)) {
                        if (rFile != null) {
                            rFile.setlPath(xmlPullParser.nextText());
                        }
                    } else if (tag_fName.equals(nodeName)) {
                        if (rFile != null) {
                            rFile.setfName(xmlPullParser.nextText());
                        }
                    } else if (tag_fSize.equals(nodeName)) {
                        if (rFile != null) {
                            rFile.setfSize(Long.parseLong(xmlPullParser.nextText()));
                        }
                    } else if (tag_action.equals(nodeName)) {
                        if (rFile != null) {
                            rFile.setAction(Integer.parseInt(xmlPullParser
                                    .nextText()));
                        }
                    } else if (tag_state.equals(nodeName)) {
                        if (rFile != null) {
                            rFile.setState(Integer.parseInt(xmlPullParser
                                    .nextText()));
                        }
                    } else if (tag_cSize.equals(nodeName)) {
                        if (rFile != null) {
                            rFile.setcSize(Integer.parseInt(xmlPullParser
                                    .nextText()));
                        }
                    } else if (tag_checkCode.equals(nodeName)) {
                        if (rFile != null) {
                            rFile.setCheckCode(xmlPullParser.nextText());
                        }
                    } else if (tag_deleteDb.equals(nodeName)) {
                        if (rFile != null) {
                            rFile.setDeleteDb(Integer.parseInt(xmlPullParser.nextText()));
                        }
                    } else if (tag_fileId.equals(nodeName)) {
                        if (rFile != null) {
                            rFile.setFileId(xmlPullParser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.TEXT: {// 节点中文本元素

                }
                case XmlPullParser.END_TAG://标签解析完成事件
                    nodeName = xmlPullParser.getName();
                    // Example: <Update><Files><File>…</File><File>…</File></Files></Update> gives
                    // one Update whose list holds two File objects. Each File end adds the current
                    // file, the Files end attaches the list, and the Update end appends the
                    // update. A File end seen before any Files tag adds nothing because files is
                    // still null, and an Update with no Files element never has setFiles called
                    // here.
                    if (tag_file.equals(nodeName)) {
                        if (files != null) {
                            files.add(rFile);
                        }
                    } else if (tag_files.equals(nodeName)) {
                        if (update != null) {
                            update.setFiles(files);
                        }
                    } else if (tag_update.equals(nodeName)) {
                        if (updates != null) {
                            updates.add(update);
                        }
                    }

                    break;
                case XmlPullParser.END_DOCUMENT://文档解析完成事件,可以进行数据的清理工作
                    break;

            }
            //获取解析下一个事件(必须将否则陷入死循环)
            eventType = xmlPullParser.next();
        }
        // The list created at START_DOCUMENT; it stays empty when the document has no Update
        // element.
        return updates;
    }

    /**
     * Error results carry Result "-1", matching the rule that a negative Result means failure,
     * together with the localized message and the CheckUpdateError naming the step that failed.
     */
    private CheckResult buildErrorCheckResult(String msg, CheckUpdateError error) {
        CheckResult updateResult = new CheckResult();
        updateResult.setResult("-1");
        updateResult.setMsg(msg);
        updateResult.setCheckUpdateError(error);
        return updateResult;
    }
}

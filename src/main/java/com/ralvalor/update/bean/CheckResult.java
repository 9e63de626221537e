/*
 * Models the answer to an update check: a result code, a permission string, a message, an error
 * enum and a list of updates, each update carrying its own list of files. toString rebuilds a Root
 * element from those fields, nesting Update and File fragments built by their own toString
 * methods. Unlike CheckProtocol, it writes no XML declaration or leading spaces. UpdateManager
 * also builds one locally, with result "-1" and CHECK_BUSY_ERROR, to report that a task is already
 * running. All three classes implement Serializable.
 */
package com.ralvalor.update.bean;

import com.ralvalor.update.UpdateUtils.StringUtils;
import com.ralvalor.update.enums.CheckUpdateError;

import java.io.Serializable;
import java.util.List;

/**
 * 检测结果
 */
@SuppressWarnings("unused")
public class CheckResult implements Serializable {

    /**
     * Default for req, the same checkver value CheckProtocol uses for its own req.
     */
    private static final String UPDATE_REQ_DEFAULT = "checkver";

    /**
     * Public codes a caller compares with getResult(). RESULT_UPDATE_ERROR equals the "-1"
     * UpdateManager sets for a busy rejection.
     */
    public static final String RESULT_UPDATE_POSITIVE = "0";

    public static final String RESULT_UPDATE_NEGATIVE = "1";

    public static final String RESULT_UPDATE_ERROR = "-1";
    /**
     * 必填
     * 固定值 checkver
     */
    private String req = UPDATE_REQ_DEFAULT;

    /**
     * 消息报文成功响应状态
     * 0: 成功
     * 1: 失败
     * -1:错误
     */
    private String result;

    /**
     * 必填
     * 应用授权
     * 如：0000 表示全部授权
     * 0001 表示没有提示灯操作权限
     * 0010 表示没有语音提示权限
     * 0100 表示没有应用操作的权限(例如：加密，签名，读卡等)
     * 下一个二进制为1表示没有某类型的权限，0表示有某类型的权限
     */
    private String modPower;

    /**
     * 建议必填
     * 消息报文解释，失败时需写解释
     */
    private String msg;

    /**
     * Not written by toString. UpdateManager sets CHECK_BUSY_ERROR here when it refuses a check.
     */
    private CheckUpdateError checkUpdateError;

    /**
     * Result为0(成功)时填写要更新的清单，否则不填写
     * 更新列表清单
     */
    private List<Update> updates;

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        // The elements come in the fixed order Req, Result, ModPower, Msg, Updates. String fields
        // go through getEmptyIfNullOrBlank, and checkUpdateError is left out.
        builder.append("<Root>");
        builder.append("<Req>");
        builder.append(StringUtils.getEmptyIfNullOrBlank(req));
        builder.append("</Req>");
        builder.append("<Result>");
        builder.append(StringUtils.getEmptyIfNullOrBlank(result));
        builder.append("</Result>");
        builder.append("<ModPower>");
        builder.append(StringUtils.getEmptyIfNullOrBlank(modPower));
        builder.append("</ModPower>");
        builder.append("<Msg>");
        builder.append(StringUtils.getEmptyIfNullOrBlank(msg));
        builder.append("</Msg>");
        builder.append("<Updates>");
        // Updates is always opened and closed, so a null or empty list gives an empty Updates
        // element.
        if (updates != null && !updates.isEmpty()) {
            for (Update update : updates) {
                builder.append(StringUtils.getEmptyIfNullOrBlank(update.toString()));
            }
        }
        builder.append("</Updates>");
        builder.append("</Root>");
        return builder.toString();
    }

    public List<Update> getUpdates() {
        return updates;
    }

    public void setUpdates(List<Update> updates) {
        this.updates = updates;
    }

    public String getReq() {
        return req;
    }

    public void setReq(String req) {
        this.req = req;
    }

    public String getModPower() {
        return modPower;
    }

    public void setModPower(String modPower) {
        this.modPower = modPower;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public CheckUpdateError getCheckUpdateError() {
        return checkUpdateError;
    }

    public void setCheckUpdateError(CheckUpdateError checkUpdateError) {
        this.checkUpdateError = checkUpdateError;
    }

    /**
     * 更新版本信息bean
     */
    public static class Update implements Serializable {
        /**
         * One entry of the updates list, serialized as an Update element.
         */
        private String verType;
        private String version;
        private String date;
        private String comment;
        /**
         * A primitive int, so an unset tag is written as 0 rather than left blank.
         */
        private int updateTag;
        /**
         * Each entry can be passed to UpdateManager.downloadFile, which uses its fileId when it
         * reports a busy error.
         */
        private List<File> files;

        public String getVerType() {
            return verType;
        }

        public void setVerType(String verType) {
            this.verType = verType;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getUpdateTag() {
            return updateTag;
        }

        public void setUpdateTag(int updateTag) {
            this.updateTag = updateTag;
        }

        public List<File> getFiles() {
            return files;
        }

        public void setFiles(List<File> files) {
            this.files = files;
        }

        /**
         * Builds the Update fragment that CheckResult.toString places inside Updates.
         */
        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder();
            builder.append("<Update>");
            builder.append("<VerType>");
            builder.append(StringUtils.getEmptyIfNullOrBlank(verType));
            builder.append("</VerType>");
            builder.append("<Version>");
            builder.append(StringUtils.getEmptyIfNullOrBlank(version));
            builder.append("</Version>");
            builder.append("<Date>");
            builder.append(StringUtils.getEmptyIfNullOrBlank(date));
            builder.append("</Date>");
            builder.append("<Comment>");
            builder.append(StringUtils.getEmptyIfNullOrBlank(comment));
            builder.append("</Comment>");
            builder.append("<UpdateTag>");
            // updateTag is appended without the string filter. Example: a tag of 2 writes
            // <UpdateTag>2</UpdateTag>.
            builder.append(updateTag);
            builder.append("</UpdateTag>");
            builder.append("<Files>");
            // Files is always written, so a null or empty list gives an empty Files element.
            if (files != null && !files.isEmpty()) {
                for (File file : files) {
                    builder.append(StringUtils.getEmptyIfNullOrBlank(file.toString()));
                }
            }
            builder.append("</Files>");
            builder.append("</Update>");
            return builder.toString();
        }

        /**
         * 文件属性bean
         */
        public static class File implements Serializable {
            /**
             * Each field maps to one element of toString's output: RPath, LPath, FName, FSize,
             * Action, State, CSize, CheckCode, DeleteDb and FileId.
             */
            private String rPath;
            private String lPath;
            private String fName;
            /**
             * The numeric fields fSize, action, state, cSize and deleteDb are primitives, so an
             * unset one is written as 0.
             */
            private long fSize;
            private int action;
            private int state;
            private long cSize;
            private String checkCode;
            private int deleteDb;
            /**
             * UpdateManager passes this to DownloadCallback.onError when it refuses a download as
             * busy.
             */
            private String fileId;

            /**
             * The getter names keep the field's lowercase first letter after get, as in getrPath
             * for rPath.
             */
            public String getrPath() {
                return rPath;
            }

            public void setrPath(String rPath) {
                this.rPath = rPath;
            }

            public String getlPath() {
                return lPath;
            }

            public void setlPath(String lPath) {
                this.lPath = lPath;
            }

            public String getfName() {
                return fName;
            }

            public void setfName(String fName) {
                this.fName = fName;
            }

            public long getfSize() {
                return fSize;
            }

            public void setfSize(long fSize) {
                this.fSize = fSize;
            }

            public int getAction() {
                return action;
            }

            public void setAction(int action) {
                this.action = action;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public long getcSize() {
                return cSize;
            }

            public void setcSize(long cSize) {
                this.cSize = cSize;
            }

            public String getCheckCode() {
                return checkCode;
            }

            public void setCheckCode(String checkCode) {
                this.checkCode = checkCode;
            }

            public int getDeleteDb() {
                return deleteDb;
            }

            public void setDeleteDb(int deleteDb) {
                this.deleteDb = deleteDb;
            }

            public String getFileId() {
                return fileId;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }

            /**
             * Builds the File fragment that Update.toString places inside Files.
             */
            @Override
            public String toString() {
                final StringBuilder builder = new StringBuilder();
                builder.append("<File>");
                builder.append("<RPath>");
                builder.append(StringUtils.getEmptyIfNullOrBlank(rPath));
                builder.append("</RPath>");
                builder.append("<LPath>");
                builder.append(StringUtils.getEmptyIfNullOrBlank(lPath));
                builder.append("</LPath>");
                builder.append("<FName>");
                builder.append(StringUtils.getEmptyIfNullOrBlank(fName));
                builder.append("</FName>");
                builder.append("<FSize>");
                // long sizes are appended as decimal digits. Example: an fSize of 1024 writes
                // <FSize>1024</FSize>.
                builder.append(fSize);
                builder.append("</FSize>");
                builder.append("<Action>");
                builder.append(action);
                builder.append("</Action>");
                builder.append("<State>");
                builder.append(state);
                builder.append("</State>");
                builder.append("<CSize>");
                builder.append(cSize);
                builder.append("</CSize>");
                builder.append("<CheckCode>");
                builder.append(StringUtils.getEmptyIfNullOrBlank(checkCode));
                builder.append("</CheckCode>");
                builder.append("<DeleteDb>");
                builder.append(deleteDb);
                builder.append("</DeleteDb>");
                builder.append("<FileId>");
                // FileId is the last child of File and goes through the same string filter as the
                // other text fields.
                builder.append(StringUtils.getEmptyIfNullOrBlank(fileId));
                builder.append("</FileId>");
                builder.append("</File>");
                return builder.toString();
            }
        }
    }
}

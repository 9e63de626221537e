/*
 * The problem a user reports: the app id, a contact, free text with client and device details in
 * the nested Data, and the ids of uploaded attachments. Data and attachments are set separately,
 * so either may be null when the message is built. The ids in attachments are meant to be the
 * fileid values from the upload's FileResult entries.
 */
package com.ralvalor.safekeyservice.forlog.report.bean;

import java.util.List;

/**
 * 描述：上报的问题信息（联系方式、问题内容、附件的文件ID）
 */
public class ReportMessage {

    private String appId;
    private String contact;
    private Data data;
    /**
     * File ids of attachments already uploaded, not file contents, so uploading must finish before
     * the message is assembled.
     */
    private List<String> attachments;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public List<String> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }

    /**
     * Client details sent alongside the text: the app version, a type, the device model, the OS
     * version and a device id. All of them are plain strings with no checks.
     */
    public static class Data {
        private String content;
        private String appVersion;
        private String type;
        private String clientModel;
        private String osVersion;
        private String deviceId;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getClientModel() {
            return clientModel;
        }

        public void setClientModel(String clientModel) {
            this.clientModel = clientModel;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }
}

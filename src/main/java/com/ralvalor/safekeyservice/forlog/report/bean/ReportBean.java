/*
 * The top-level report message, carrying a type, a subtype, a version and the problem details. It
 * is serialized and then signed, so every field set here is covered by the signature.
 */
package com.ralvalor.safekeyservice.forlog.report.bean;

/**
 * 描述：上报消息（序列化后作为 ReportEntity 的 msg 并签名）
 */
public class ReportBean {

    private String type;
    private String subtype;
    private String version;
    /**
     * The problem details themselves: contact, content, device data and attachment ids.
     */
    private ReportMessage message;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public ReportMessage getMessage() {
        return message;
    }

    public void setMessage(ReportMessage message) {
        this.message = message;
    }
}

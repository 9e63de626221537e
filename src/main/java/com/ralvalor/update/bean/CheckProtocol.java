/*
 * Holds the fields of an update-check request and writes them out through toString as an XML
 * document. The pactVersion string decides which elements appear. The traditional marker drops
 * PactVersion and Vers and adds Version, "4.2" adds Power, and the default "4.1" has neither
 * Version nor Power. Each nested Ver writes its own fragment inside the Vers element.
 */
package com.ralvalor.update.bean;

import com.ralvalor.update.UpdateUtils.StringUtils;

import java.util.List;

@SuppressWarnings("unused")
public class CheckProtocol {

    /**
     * Marker compared by equals only. It is never written out, because traditional output omits
     * the PactVersion element.
     */
    private final static String PACT_VERSION_TRADITIONAL = "PACT_VERSION_TRADITIONAL";
    private final static String PACT_VERSION_4_1 = "4.1";
    private final static String PACT_VERSION_4_2 = "4.2";
    private final static String REQ_DEFAULT = "checkver";
    /**
     * Two spaces written ahead of the XML declaration at the very start of toString's output.
     */
    private final static String DOCUMENT_PREFIX = "  ";
    /**
     * 协议版本
     * {@link #PACT_VERSION_TRADITIONAL}: 传统协议
     * {@link #PACT_VERSION_4_1}: 默认
     * {@link #PACT_VERSION_4_2}: 附带 Power
     */
    private String pactVersion = PACT_VERSION_4_1;
    /**
     * serverIp and serverPort are not written by toString.
     */
    private String serverIp;
    private String serverPort;


    /**
     * 必填
     * 固定值"checkver"
     */
    private String req = REQ_DEFAULT;

    private String factory;

    private String mod;

    private String os;

    private String soft;

    private String userName;
    /**
     * Written for every protocol version.
     */
    private String cardNo;
    /**
     * Written only when pactVersion equals the traditional marker.
     */
    private String version;
    /**
     * Written only when pactVersion is exactly "4.2".
     */
    private String power;
    /**
     * Written only when pactVersion is not the traditional marker.
     */
    private List<Ver> vers;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPactVersion() {
        return pactVersion;
    }

    public void setPactVersion(String pactVersion) {
        this.pactVersion = pactVersion;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getServerPort() {
        return serverPort;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    /**
     * @return {@link #REQ_DEFAULT}
     */
    public String getReq() {
        return req;
    }

    /**
     *
     * @param req 必填 {@link #REQ_DEFAULT}
     */
    public void setReq(String req) {
        this.req = req;
    }

    /**
     * 必填<br>
     * 生产厂商
     */
    public String getFactory() {
        return factory;
    }

    /**
     * 必填<br>
     * 生产厂商
     */
    public void setFactory(String factory) {
        this.factory = factory;
    }

    /**
     * 必填<br>
     * 机器型号 如：J72
     */
    public String getMod() {
        return mod;
    }

    /**
     * 必填<br>
     * 机器型号 如：J72
     */
    public void setMod(String mod) {
        this.mod = mod;
    }

    /**
     * 必填<br>
     * 用户操作系统 如：Linux
     */
    public String getOs() {
        return os;
    }

    /**
     * 必填<br>
     * 用户操作系统 如：Linux
     */
    public void setOs(String os) {
        this.os = os;
    }

    /**
     * 必填<br>
     * 应用标识
     */
    public String getSoft() {
        return soft;
    }

    /**
     * 必填<br>
     * 应用标识
     */
    public void setSoft(String soft) {
        this.soft = soft;
    }

    /**
     * 必填<br>
     * 用户名
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 必填<br>
     * 用户名
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    /**
     * 必填，传统协议<br>
     * 应用版本号 如：2.2.10
     */
    public String getVersion() {
        return version;
    }

    /**
     * 必填，传统协议<br>
     * 应用版本号 如：2.2.10
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 非必填<br>
     * 应用更新文件
     */
    public List<Ver> getVers() {
        return vers;
    }

    /**
     * 非必填<br>
     * 应用更新文件
     */
    public void setVers(List<Ver> vers) {
        this.vers = vers;
    }

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append(DOCUMENT_PREFIX);
        builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        builder.append("<Root>");
        // Any pactVersion other than the traditional marker, including an unknown one, gets
        // PactVersion here and Vers later. Example: "5.0" is laid out like 4.1, with 5.0 inside
        // PactVersion.
        if (!pactVersion.equals(PACT_VERSION_TRADITIONAL)) {
            builder.append("<PactVersion>");
            builder.append(StringUtils.getEmptyIfNullOrBlank(pactVersion));
            builder.append("</PactVersion>");
        }
        // Req through CardNo are written in this fixed order for every version, each value passed
        // through getEmptyIfNullOrBlank.
        builder.append("<Req>");
        builder.append(StringUtils.getEmptyIfNullOrBlank(req));
        builder.append("</Req>");
        builder.append("<Factory>");
        builder.append(StringUtils.getEmptyIfNullOrBlank(factory));
        builder.append("</Factory>");
        builder.append("<Mod>");
        builder.append(StringUtils.getEmptyIfNullOrBlank(mod));
        builder.append("</Mod>");
        builder.append("<OS>");
        builder.append(StringUtils.getEmptyIfNullOrBlank(os));
        builder.append("</OS>");
        builder.append("<Soft>");
        builder.append(StringUtils.getEmptyIfNullOrBlank(soft));
        builder.append("</Soft>");
        builder.append("<UserName>");
        builder.append(StringUtils.getEmptyIfNullOrBlank(userName));
        builder.append("</UserName>");
        builder.append("<CardNo>");
        builder.append(StringUtils.getEmptyIfNullOrBlank(cardNo));
        builder.append("</CardNo>");
        // Example: traditional gives Req to CardNo and then Version, while 4.2 gives PactVersion,
        // Req to CardNo, Power and then Vers.
        if (pactVersion.equals(PACT_VERSION_TRADITIONAL)) {
            builder.append("<Version>");
            builder.append(StringUtils.getEmptyIfNullOrBlank(version));
            builder.append("</Version>");
        }
        if (pactVersion.equals(PACT_VERSION_4_2)) {
            builder.append("<Power>");
            builder.append(StringUtils.getEmptyIfNullOrBlank(power));
            builder.append("</Power>");
        }
        if (!pactVersion.equals(PACT_VERSION_TRADITIONAL)) {
            builder.append("<Vers>");
            // Vers is always opened and closed in non-traditional output, so a null or empty list
            // gives an empty Vers element.
            if (vers != null && !vers.isEmpty()) {
                for (Ver ver : vers) {
                    builder.append(StringUtils.getEmptyIfNullOrBlank(ver.toString()));
                }
            }
            builder.append("</Vers>");
        }
        builder.append("</Root>");
        return builder.toString();
    }

    /**
     * One entry of the vers list. Its toString gives the Ver fragment that CheckProtocol embeds
     * inside Vers.
     */
    public static class Ver {
        private String verType;
        private String verName;
        private String date;

        public String getVerType() {
            return verType;
        }

        public void setVerType(String verType) {
            this.verType = verType;
        }

        public String getVerName() {
            return verName;
        }

        public void setVerName(String verName) {
            this.verName = verName;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("<Ver>");
            builder.append("<VerType>");
            builder.append(StringUtils.getEmptyIfNullOrBlank(verType));
            builder.append("</VerType>");
            // verName is written under a Version tag, not a VerName tag.
            builder.append("<Version>");
            builder.append(StringUtils.getEmptyIfNullOrBlank(verName));
            builder.append("</Version>");
            builder.append("<Date>");
            builder.append(StringUtils.getEmptyIfNullOrBlank(date));
            builder.append("</Date>");
            builder.append("</Ver>");
            return builder.toString();
        }
    }
}

/*
 * Models the info part of a successful auth-mode reply. GetAuthModeManager fills it by running the
 * server payload through Gson, and AuthModeUtil stores the result. Fields are plain mutable values
 * with no checks, so a key missing from the payload leaves a string field null and an int field
 * zero. The nested Theme groups four colour strings, for the title bar and the buttons. toString
 * prints every field, including the nested theme, for logging.
 */
package com.ralvalor.uniteauth.data.net.model;

/**
 * 获取认证模式+应用包验证+app主题色
 */
public class GetAuthModeResponse {

    /**
     * The default Gson used by the managers matches JSON keys to field names exactly as written,
     * so renaming any field here stops it from being filled.
     */
    private String spName;
    /**
     * This is an int, so a missing key parses as 0 and cannot be told apart from a real 0.
     */
    private int idpId;
    private String dsType;
    private String multFactor;
    private String authMode;
    private String machineAuthMode;
    private String logo;

    /**
     * The underscore spelling must stay because it is the key Gson looks for in the payload.
     */
    private String redirect_uri;
    //0-不支持，1-支持
    private int openSupportFlag;

    /**
     * Parsed as a nested Theme object, and null when the payload has no androidTheme key.
     */
    private Theme androidTheme;

    // 包名
    private String packageName;
    // 证书指纹
    private String certFingerprint;

    /**
     * Defaults to 0 when the payload omits it.
     */
    private int prompt;

    public String getSpName() {
        return spName;
    }

    public void setSpName( String spName ) {
        this.spName = spName;
    }

    public int getIdpId() {
        return idpId;
    }

    public void setIdpId( int idpId ) {
        this.idpId = idpId;
    }

    public String getDsType() {
        return dsType;
    }

    public void setDsType( String dsType ) {
        this.dsType = dsType;
    }

    public String getMultFactor() {
        return multFactor;
    }

    public void setMultFactor( String multFactor ) {
        this.multFactor = multFactor;
    }

    public String getAuthMode() {
        return authMode;
    }

    public void setAuthMode( String authMode ) {
        this.authMode = authMode;
    }

    public String getMachineAuthMode() {
        return machineAuthMode;
    }

    public void setMachineAuthMode( String machineAuthMode ) {
        this.machineAuthMode = machineAuthMode;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo( String logo ) {
        this.logo = logo;
    }

    public String getRedirect_uri() {
        return redirect_uri;
    }

    public void setRedirect_uri( String redirect_uri ) {
        this.redirect_uri = redirect_uri;
    }

    public int getOpenSupportFlag() {
        return openSupportFlag;
    }

    public void setOpenSupportFlag( int openSupportFlag ) {
        this.openSupportFlag = openSupportFlag;
    }

    public Theme getAndroidTheme() {
        return androidTheme;
    }

    public void setAndroidTheme( Theme androidTheme ) {
        this.androidTheme = androidTheme;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName( String packageName ) {
        this.packageName = packageName;
    }

    public String getCertFingerprint() {
        return certFingerprint;
    }

    public void setCertFingerprint( String certFingerprint ) {
        this.certFingerprint = certFingerprint;
    }

    public int getPrompt() {
        return prompt;
    }

    public void setPrompt( int prompt ) {
        this.prompt = prompt;
    }

    @Override
    public String toString() {
        // packageName and certFingerprint are printed without quotes, unlike the other strings,
        // and any null field prints as the text null.
        return "GetAuthModeResponse{" +
                "spName='" + spName + '\'' +
                ", idpId=" + idpId +
                ", dsType='" + dsType + '\'' +
                ", multFactor='" + multFactor + '\'' +
                ", authMode='" + authMode + '\'' +
                ", machineAuthMode='" + machineAuthMode + '\'' +
                ", logo='" + logo + '\'' +
                ", redirect_uri='" + redirect_uri + '\'' +
                ", openSupportFlag=" + openSupportFlag +
                ", androidTheme=" + androidTheme +
                ", packageName=" + packageName +
                ", certFingerprint=" + certFingerprint +
                ", prompt=" + prompt +
                '}';
    }

    /**
     * Colours are kept as raw strings, and nothing here parses or checks their format.
     */
    public static class Theme {
        private String titleBgColor;
        private String titleFontColor;
        private String btnBgColor;
        private String btnFontColor;

        public String getTitleBgColor() {
            return titleBgColor;
        }

        public void setTitleBgColor( String titleBgColor ) {
            this.titleBgColor = titleBgColor;
        }

        public String getTitleFontColor() {
            return titleFontColor;
        }

        public void setTitleFontColor( String titleFontColor ) {
            this.titleFontColor = titleFontColor;
        }

        public String getBtnBgColor() {
            return btnBgColor;
        }

        public void setBtnBgColor( String btnBgColor ) {
            this.btnBgColor = btnBgColor;
        }

        public String getBtnFontColor() {
            return btnFontColor;
        }

        public void setBtnFontColor( String btnFontColor ) {
            this.btnFontColor = btnFontColor;
        }

        @Override
        public String toString() {
            // Every colour is wrapped in quotes, so a null colour shows as 'null'.
            return "Theme{" +
                    "titleBgColor='" + titleBgColor + '\'' +
                    ", titleFontColor='" + titleFontColor + '\'' +
                    ", btnBgColor='" + btnBgColor + '\'' +
                    ", btnFontColor='" + btnFontColor + '\'' +
                    '}';
        }
    }

}

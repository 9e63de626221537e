package com.ralvalor.scservice_domain.modules.v2.http;

/**
 * The private area of a corporate account, reported to /api/v2/region/report.
 */
public class PrivateAreaInfo {

    private String accountID;
    private String certSno;
    private String name;
    private String domainCode;
    private String cardInfo;

    public PrivateAreaInfo(String accountID, String certSno, String name, String domainCode, String cardInfo) {
        this.accountID = accountID;
        this.certSno = certSno;
        this.name = name;
        this.domainCode = domainCode;
        this.cardInfo = cardInfo;
    }

    // the request body is written from the getters (FastJsonConverter): without them it went out empty
    public String getAccountID() {
        return accountID;
    }

    public String getCertSno() {
        return certSno;
    }

    public String getName() {
        return name;
    }

    public String getDomainCode() {
        return domainCode;
    }

    public String getCardInfo() {
        return cardInfo;
    }
}

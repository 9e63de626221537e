/*
 * Holds the app and chip identifiers for a ticket refresh, with a readable toString.
 */
package com.ralvalor.scservice_domain.modules.v1.request;

public class RefreshTicketRequestBean {
    private String appID;
    private String chipID;

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getChipID() {
        return chipID;
    }

    public void setChipID(String chipID) {
        this.chipID = chipID;
    }

    /**
     * Each value is quoted, so appID a1 and chipID c9 give RefreshTicketRequestBean{appID='a1',
     * chipID='c9'}. A null value prints as 'null'.
     */
    @Override
    public String toString() {
        return "RefreshTicketRequestBean{" +
                "appID='" + appID + '\'' +
                ", chipID='" + chipID + '\'' +
                '}';
    }
}

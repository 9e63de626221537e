/*
 * Mutable holder for an upgrade check's status, upgrade flag and version strings.
 */
package com.ralvalor.cosupgrade.domain.model;

public class CheckCosUpgradeResult {
    public int ret;
    public boolean isNeedUpgrade = false;
    public String lastVicCosVer = "";
    public String lastViceCosVerInfo = "";
}

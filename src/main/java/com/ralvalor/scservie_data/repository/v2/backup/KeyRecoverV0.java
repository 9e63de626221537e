/*
 * Accepts data whose first byte equals VERSION and returns the stored encData unchanged as the
 * decrypted result.
 */
package com.ralvalor.scservie_data.repository.v2.backup;

public class KeyRecoverV0 extends SuperKeyRecoverBean {
    public final static int VERSION = 0x00;

    @Override
    public boolean canHandle(byte[] encData) {
        return encData[0] == VERSION;
    }

    @Override
    public byte[] getDecData() {
        return encData;
    }
}

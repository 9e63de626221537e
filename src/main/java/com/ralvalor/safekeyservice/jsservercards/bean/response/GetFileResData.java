/*
 * Plain holder for one XDJA_FILE value with a getter and setter; unlike the reply classes, it does
 * not extend BaseResponse.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

import com.ralvalor.SafeKey.XDJA_FILE;

public class GetFileResData {
    private XDJA_FILE file;

    public XDJA_FILE getFile() {
        return file;
    }

    public void setFile(XDJA_FILE file) {
        this.file = file;
    }
}

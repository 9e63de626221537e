/*
 * Defines what a virtual security module source must provide: an id, a data file, a password and a
 * mapping from its own exceptions to numeric result codes. The default getCardId derives the card
 * id from getId and returns an empty string when the id is empty.
 */
package com.ralvalor.multichip.process.vhsm;

import android.text.TextUtils;

import java.io.File;

public abstract class VhsmBean {
    public static class VhsmBeanException extends Exception{
        public VhsmBeanException(String msg){super(msg);}
    }
    public abstract String getId() throws VhsmBeanException;
    public String getCardId() throws VhsmBeanException {
        String id = getId();
        if(TextUtils.isEmpty(id)){
            return "";
        } else {
            return VhsmUtils.calcVhsmCardId(id);
        }
    }
    public abstract File getVhsmDatFile() throws VhsmBeanException;
    public abstract String getVhsmPwd() throws VhsmBeanException;
    public abstract int handleVhsmBeanException(VhsmBeanException exception);
}

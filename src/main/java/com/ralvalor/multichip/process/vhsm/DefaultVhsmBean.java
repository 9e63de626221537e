/*
 * Supplies the identity, data-file location and password for the device's default virtual security
 * module as a process-wide singleton. getId takes the id from the SharedPreferences cache first,
 * then from Android ID, IMEI or MAC address in that order; getCardId derives the card id from that
 * id with VhsmUtils.calcVhsmCardId and stores both values together so later calls and restarts
 * reuse them. getVhsmDatFile checks write permission on external storage and creates the directory
 * before returning the file path, and handleVhsmBeanException turns exceptions into result codes.
 */
package com.ralvalor.multichip.process.vhsm;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.ralvalor.multichip.utils.PermissionUtil;

import java.io.File;

public class DefaultVhsmBean extends VhsmBean {

    private static final String KEY_STRING_DEFAULTID = "defaultId";
    private static final String KEY_STRING_DEFAULTCARDID = "defaultCardId";
    private static final String CACHE_FILE_NAME = "default_vhsm";
    private static DefaultVhsmBean instance;

    /**
     * Double-checked lazy creation; the Context of the first caller is kept for the life of the
     * process and later arguments are ignored.
     */
    public static DefaultVhsmBean make(Context context) {
        if(instance == null) {
            synchronized (DefaultVhsmBean.class) {
                if(instance == null) {
                    instance = new DefaultVhsmBean(context);
                }
            }
        }
        return instance;
    }

    private DefaultVhsmBean(Context context) {
        this.context = context;
    }

    private Context context;
    private String defaultId;
    private String defaultCardId;
    private File defaultVhsmFile;

    @Override
    public String getId() throws VhsmBeanException {
        // The cache is read only while defaultId is empty, and it fills the fields only when both
        // stored values are non-empty.
        if( TextUtils.isEmpty(defaultId) ) {
            getDefaultIdAndCardIdInCache();
        }
        if( !TextUtils.isEmpty(defaultId) ) {
            return defaultId;
        }
        String id;
        id = VhsmUtils.getAndroidId(context);
        if( TextUtils.isEmpty(id) ) {
            // getImei throws VhsmBeanException with NO_PERMISSION when READ_PHONE_STATE is not
            // granted, and that exception leaves getId before the MAC address is tried.
            id = VhsmUtils.getImei(context);
            if( TextUtils.isEmpty(id) ) {
                id = VhsmUtils.getMacAddress(context);
            }
        }
        if(!TextUtils.isEmpty(id)) {
            defaultId = id;
        }
        // A newly found id is held only in memory here and reaches SharedPreferences only when
        // getCardId saves it; if every source is empty, defaultId keeps its old value, null on a
        // fresh instance.
        return defaultId;
    }

    @Override
    public String getCardId() throws VhsmBeanException {
        if(!TextUtils.isEmpty(defaultCardId)){
            return defaultCardId;
        }

        String id = getId();
        if(TextUtils.isEmpty(id)){
            return "";
        }

        // The card id depends only on the id, so the stored pair stays consistent as long as both
        // are written together.
        defaultCardId = VhsmUtils.calcVhsmCardId(id);
        saveDefaultIdAndCardIdInCache(id, defaultCardId);
        return defaultCardId;
    }

    @Override
    public File getVhsmDatFile() throws VhsmBeanException {
        if(!PermissionUtil.isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            throw new VhsmBeanException(VhsmUtils.NO_PERMISSION);
        }
        // The directory sits at a fixed path under the external storage root; a failed mkdirs is
        // reported as NO_PERMISSION as well, so callers cannot tell it from a missing permission.
        String path = Environment.getExternalStorageDirectory().getPath() + "/xdja/vhsm";
        File file = new File(path);
        if(!file.exists()) {
            boolean result = file.mkdirs();
            if(!result){
                throw new VhsmBeanException(VhsmUtils.NO_PERMISSION);
            }
        }
        // Only the path is built here; the file itself is not created, which is why callers test
        // exists() to learn whether a module was already made.
        defaultVhsmFile = new File(file, "vhsm_v1.dat");
        return defaultVhsmFile;
    }

    @Override
    public String getVhsmPwd() {
        // Returns the same six-character value on every call; VhsmJniapiBinder compares it when
        // matching beans to cached binders.
        StringBuilder builder = new StringBuilder();
        for(int i=0; i<6; i++){
            builder.append("1");
        }
        return builder.toString();
    }

    @Override
    public int handleVhsmBeanException(VhsmBeanException e) {
        int ret = -10001;
        // Only the NO_PERMISSION message maps to -10029; any other message yields -10001.
        if(e.getMessage().equals(VhsmUtils.NO_PERMISSION)){
            return -10029;
        }
        return ret;
    }


    /**
     * Writes nothing when either value is empty, so the cache never holds half a pair; apply()
     * writes in the background while the fields change at once.
     */
    private synchronized void saveDefaultIdAndCardIdInCache(String id, String cardId){
        if(TextUtils.isEmpty(cardId) || TextUtils.isEmpty(id)){
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_STRING_DEFAULTCARDID, cardId);
        editor.putString(KEY_STRING_DEFAULTID, id);
        editor.apply();
        defaultCardId = cardId;
        defaultId = id;
    }

    /**
     * Returns Pair("", "") and leaves the fields untouched when either stored value is empty.
     */
    private Pair<String, String> getDefaultIdAndCardIdInCache(){
        SharedPreferences sp = context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
        String cardId = sp.getString(KEY_STRING_DEFAULTCARDID, "");
        String id = sp.getString(KEY_STRING_DEFAULTID, "");
        if(TextUtils.isEmpty(id) || TextUtils.isEmpty(cardId)){
            return Pair.create("", "");
        } else {
            defaultId = id;
            defaultCardId = cardId;
            return Pair.create(id, cardId);
        }
    }

}

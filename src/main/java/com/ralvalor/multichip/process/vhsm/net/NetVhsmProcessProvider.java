/*
 * Content provider that hosts the netVhsm process and serves as its call entry point. onCreate
 * starts NetVhsmService, registers the process-exit receiver and re-applies the saved vhsm path.
 * When no calling package is known, it also builds the binder bundle early. call dispatches method
 * names to NetVhsmJniApiHandle, VhsmFileHandle and VhsmInit. The data methods return null or 0
 * without touching any data.
 */
package com.ralvalor.multichip.process.vhsm.net;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.multichip.MultiJniApiConfig;
import com.ralvalor.multichip.param.VhsmInitParam;
import com.ralvalor.multichip.param.VhsmServerInfo;
import com.ralvalor.multichip.process.CardProcessService;
import com.ralvalor.multichip.process.ProcessExitsReceiver;

import java.util.ArrayList;

public class NetVhsmProcessProvider extends ContentProvider {
    public static final String TAG = "NetVhsmProcessTag";

    @Override
    public boolean onCreate() {
        Log.e(TAG, "onCreate pid "+Binder.getCallingPid() + "  uid = "+Binder.getCallingUid() + " pkgName = "+getCallingPackage());

        // Returns before starting the service or anything else when config disallows netVhsm.
        if(!MultiJniApiConfig.getInstance(getContext()).judgeChipCanUse("netVhsm")){
            return false;
        }

        Intent intent = new Intent(getContext(), NetVhsmService.class);
        CardProcessService.startService(getContext(), intent);
        ProcessExitsReceiver.register(getContext());
        try {
            // Passes the saved path back through setVhsmCustomPath, which re-saves it and hands it
            // to the native layer. An empty saved value makes getCacheVhsmPath fall back to the
            // default directory. Exceptions are swallowed so creation continues.
            VhsmFileHandle.getInstance().setVhsmCustomPath(getContext(), VhsmFileHandle.getInstance().getLocalVhsmPath(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getCallingPackage() == null){
            Log.e(TAG, "getCallingPackage = null");
            // The returned bundle is discarded. The call matters for its side effects: creating
            // the binder singleton, registering its receiver and possibly reporting card status.
            NetVhsmJniApiHandle.getInstance().getNetVhsm(getContext());
        }
        return false;
    }


    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Log.e(TAG, "call method: " + method);
        Log.e(TAG, "calling pid " + Binder.getCallingPid() + "  uid = " + Binder.getCallingUid() + " pkgName = " + getCallingPackage());
        if ("GetJniApiBinder".equals(method)) {
            Bundle bundle = new Bundle();
            // Only an empty arg or "GetDefaultVhsm" fills the reply; any other arg gets an empty
            // bundle with no "ret". "ret" is 0 even when the list is empty, as when files are
            // missing, so callers must check the list size (0 or 1).
            if (TextUtils.isEmpty(arg) || "GetDefaultVhsm".equals(arg)) {
                ArrayList<Bundle> jniapiBinderList = new ArrayList<Bundle>();

                Bundle jniapiBinder = NetVhsmJniApiHandle.getInstance().getNetVhsm(getContext());
                if (jniapiBinder != null) {
                    jniapiBinderList.add(jniapiBinder);
                }
                bundle.putInt("ret", 0);
                bundle.putParcelableArrayList("JniApiParam", jniapiBinderList);
                Log.e(TAG, "result list size = " + jniapiBinderList.size());
            }
            return bundle;
        } else if ("SetvhsmCustomPath".equals(method)) {
            Log.e(TAG, "call method set custom path");
            // extras must be non-null for this and the following branches. A missing "vhsmPath"
            // reads as "", which the path handler later replaces with the default directory.
            String path = extras.getString("vhsmPath", "");
            // vhsmPriPath 表示使用应用私有目录下的vhsm子目录
            if ("vhsmPriPath".equals(path)) {
                // "vhsmPriPath" maps to the app-specific external files directory named "vhsm".
                path = getContext().getExternalFilesDir("vhsm").getPath();
            }
            int ret = VhsmFileHandle.getInstance().setVhsmCustomPath(getContext(), path);
            Bundle bundle = new Bundle();
            bundle.putInt("ret", ret);
            return bundle;
        } else if ("initVhsm".equals(method)) {
            Log.e(TAG, "call method init vhsm ");
            // The class loader is set before getParcelable so the Bundle can unmarshal this app's
            // Parcelable class.
            extras.setClassLoader(VhsmInitParam.class.getClassLoader());
            VhsmInitParam vhsmInitParam = (VhsmInitParam) extras.getParcelable("initVhsmParam");
            int ret = VhsmInit.initVhsm(extras.getInt("initVhsmType"), vhsmInitParam);
            Bundle bundle = new Bundle();
            bundle.putInt("ret", ret);
            return bundle;
        } else if ("setServerInfo".equals(method)) {
            Log.e(TAG, "call method set server info ");
            extras.setClassLoader(VhsmServerInfo.class.getClassLoader());
            int ret = VhsmInit.setServerInfo((VhsmServerInfo) extras.getParcelable("serverInfo"));
            Bundle bundle = new Bundle();
            bundle.putInt("ret", ret);
            return bundle;
        } else if ("getVhsmVirtuallyId".equals(method)){ // 获取net vhsm 的 cardId
            Log.e(TAG, "call method getVhsmVirtuallyId ");
            // This reply carries only "cardId" and has no "ret" key.
            String cardId = VhsmInit.getNetVhsmCardId();
            Bundle bundle = new Bundle();
            bundle.putString("cardId",cardId);
            return bundle;
        }

        // Unrecognised methods fall through to ContentProvider.call, which returns null unless
        // overridden.
        return super.call(method, arg, extras);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

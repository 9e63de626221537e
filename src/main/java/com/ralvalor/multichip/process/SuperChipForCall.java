/*
 * Base chip backend that reaches a subclass-chosen ContentProvider in another package through
 * ContentResolver.call. callMethod checks isCanUse, resolves the provider's authority by looking
 * up getProviderClass's name inside the package that ForCallProvider.getCallPkg returns, then
 * calls it, retrying once on a null reply. getJniApiBinder builds on callMethod to fetch a list of
 * Bundles. With a null context, every call yields null, because the authority lookup returns an
 * empty string.
 */
package com.ralvalor.multichip.process;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.jar.forcallprovider.ForCallProvider;
import com.ralvalor.multichip.param.ParamKeywords;

import java.util.ArrayList;
import java.util.List;

public abstract class SuperChipForCall implements IChipForCall {
    public static final String TAG = "SuperChipForCall";

    protected Context context;

    @Override
    public List<Bundle> getJniApiBinder() {
        Bundle bundle = callMethod(ParamKeywords.KEY_METHOD_GetJniApiBinder, "", null);
        if (bundle == null) {
            Log.e(TAG, getChipName() + " ChipForCall GetJniApiBinder bundle = null");
            return new ArrayList<>();
        }
        // An unusable chip, a missing authority and a null reply all reach this method as a null
        // bundle and give an empty list; a non-zero ret gives one too.
        int ret = bundle.getInt(ParamKeywords.KEY_int_ret);
        if (ret != 0) {
            Log.e(TAG, getChipName() + " bundle ret = " + ret);
            return new ArrayList<>();
        }

        // A successful reply without this key returns null rather than an empty list, so callers
        // see either form.
        ArrayList<Bundle> result = bundle.getParcelableArrayList(ParamKeywords.KEY_Parcelable_JniApiParam);
        if (result == null) {
            Log.e(TAG, getChipName() + " result is null");
        } else {
            Log.e(TAG, getChipName() + " result size = " + result.size());
        }
        return result;
    }

    @Override
    public Bundle callMethod(String method, String arg, Bundle extra) {
        Bundle result = null;
        // An unusable chip returns null without contacting any provider.
        if (!isCanUse()) {
            Log.e(TAG, getChipName() + " canUse = false");
            return result;
        }
        // The authority is looked up again on every call, so a reinstalled or changed provider is
        // picked up without caching.
        String authority = getProviderAuthority(context, getProviderClass().getName());
        if (TextUtils.isEmpty(authority)) {
            Log.e(TAG, getProviderClass().getName() + " authority is null.");
            return result;
        }

        Uri ccProviderUri = Uri.parse("content://" + authority);
        ContentResolver contentResolver = context.getContentResolver();
        // An exception from this first call propagates to the caller; only the retry below is
        // caught and logged.
        result = contentResolver.call(ccProviderUri, method, arg, extra);
        if (result == null) {
            try {
                Log.e("hyh", getChipName() + " restart call uri");
                result = contentResolver.call(ccProviderUri, method, arg, extra);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("hyh", getChipName() + " call exception " + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Returns the provider's manifest authority, or "" when the class name or context is missing,
     * no package is returned, or that package declares no such provider.
     */
    public String getProviderAuthority(Context context, String providerFullName) {
        if (TextUtils.isEmpty(providerFullName) || context == null) {
            return "";
        }

        String pkg = ForCallProvider.getCallPkg(context);

        if (TextUtils.isEmpty(pkg)) {
            return "";
        }

        PackageManager pm = context.getPackageManager();
        int flag = PackageManager.GET_META_DATA;
        ComponentName name = new ComponentName(pkg, providerFullName);
        try {
            ProviderInfo providerInfo = pm.getProviderInfo(name, flag);
            return providerInfo.authority;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }


    protected abstract Class getProviderClass();

}

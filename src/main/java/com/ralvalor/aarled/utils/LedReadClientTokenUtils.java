/*
 * Loads the token of the package that LedAppCache maps to a uid and userId, parsing its JSON with
 * Gson into LedClientToken. If that package exposes a provider at <pkg>.TokenProvider that passes
 * the debug-or-signature check, the token comes from the provider's "getToken" call, as raw bytes
 * or a file descriptor. Otherwise it is read from the package's asset token.pro. A missing
 * package, an I/O error or malformed JSON gives null rather than an exception.
 */
package com.ralvalor.aarled.utils;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralvalor.aarled.bean.LedClientToken;
import com.ralvalor.aarled.cache.LedAppCache;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取客户端的Token
 */

public class LedReadClientTokenUtils {

    private static final String TOKENFILENAME = "token.pro";
    public LedClientToken readClientToken(Context context,int uid,int userId){
        LedClientToken token = null;
        try {
            String pkgName = LedAppCache.getInstance().getPkgName(uid,userId);
            InputStream inputStream = null;
            Bundle extra;
            AssetFileDescriptor afd = null;
            if(isReadTokenProviderExist(context,pkgName)) {
                ContentResolver resolver = context.getContentResolver();
                String authority = pkgName + ".TokenProvider";
                Uri uri = Uri.parse("content://" + authority);
                // userId is passed to the provider as the string argument. The returned Bundle is
                // used only when its "ret" entry is 0, and getInt returns 0 for an absent key, so
                // a Bundle without "ret" also passes.
                extra = resolver.call(uri, "getToken", userId + "", null);
                if(extra != null && extra.getInt("ret") == 0) {
                    // "tokenBytes" wins over "tokenFd" when both are present; with neither,
                    // inputStream stays null and the method returns null.
                    if (extra.containsKey("tokenBytes")) {
                        byte[] bytes = extra.getByteArray("tokenBytes");
                         inputStream = new ByteArrayInputStream(bytes);
                    } else if (extra.containsKey("tokenFd")) {
                        afd = extra.getParcelable("tokenFd");
                        // afd is kept so the finally block can close the descriptor once the
                        // stream has been read.
                        inputStream = new FileInputStream(afd.getFileDescriptor());
                    }
                }
            }else{
                // CONTEXT_IGNORE_SECURITY lets this process open the other package's context to
                // read its assets; a package that is not installed throws NameNotFoundException,
                // which is caught below.
                Context pkgContext = context.createPackageContext(pkgName, Context.CONTEXT_IGNORE_SECURITY);
                inputStream = pkgContext.getAssets().open(TOKENFILENAME);
            }

            if(inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                try {
                    // A parse failure is only logged, which leaves token null.
                    token = new Gson().fromJson(inputStreamReader, LedClientToken.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } finally {
                    // The stream, and the descriptor if there is one, are closed whether or not
                    // parsing succeeded.
                    inputStream.close();
                    if(afd != null){
                        afd.close();
                    }
                }
            }
            return token;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * 判断某apk的TokenProvider是否存在且可读取,判断逻辑
     * 1、debug包
     * 2、签名与本应用一致
     * @param context 上下文
     * @param pkgName 包名
     */
    private boolean isReadTokenProviderExist(Context context,String pkgName) {
        if(context != null && !TextUtils.isEmpty(pkgName)){
            Uri uriProvider = Uri.parse("content://" + pkgName + ".TokenProvider");
            ContentResolver contentResolver = context.getContentResolver();
            ContentProviderClient providerClient = null;
            try {
                providerClient = contentResolver.acquireContentProviderClient(uriProvider);
                // Acquiring the client only tests that the provider resolves. Reading from it also
                // requires that this app is debuggable or has the same signature as the target
                // package.
                if (providerClient != null && (isApkInDebug(context) || isSignEqual(context, pkgName))) {
                    return true;
                } else {
                    return false;
                }
            }catch (Exception e){
                // An exception here is logged, and the method falls through to return false.
                e.printStackTrace();
            }
            finally {
                // The client is released on every exit, including the early returns inside the
                // try.
                if(providerClient != null) providerClient.release();
            }
        }
        return false;
    }

    /**
     * 判断自己是否是debug包
     * @param context 上下文
     * @return true debug包，否则是Release包
     */
    private boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // The flag checked is this app's own FLAG_DEBUGGABLE, not the target package's.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 签名是否和给定的包一致
     * @param context 上下文
     * @param packageName 包名
     * @return true 签名一致
     */
    private boolean isSignEqual(Context context, String packageName) {
        int match = context.getPackageManager().checkSignatures(context.getPackageName(),
                packageName);
        // Only an exact SIGNATURE_MATCH counts, so a mismatch and an unknown package both give
        // false.
        return match == PackageManager.SIGNATURE_MATCH;
    }

}

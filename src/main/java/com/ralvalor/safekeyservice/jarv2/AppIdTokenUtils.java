/*
 * Supplies the app id that the managers send to the key service, taken from the asset token.pro.
 * readClientToken parses that asset with Gson into a ClientToken and keeps it in a static field.
 * It re-reads the asset only while the cached token fails isClientTokenInfoInvalid. getAppId then
 * caches the id from that token in a second static field, so every caller in the process shares
 * both cached values.
 */
package com.ralvalor.safekeyservice.jarv2;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.ralvalor.scservice_domain.modules.ClientToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppIdTokenUtils {

    private static final String TAG = "AppIdTokenTag";

    private static final String TOKENFILENAME = "token.pro";

    private static String appId;

    private static AppIdTokenUtils instance;
    private static ClientToken thisClientToken;


    private AppIdTokenUtils(){

    }

    /**
     * Creates the instance on first use. The second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static AppIdTokenUtils getInstance(){
        if(instance == null){
            synchronized (AppIdTokenUtils.class){
                if(instance == null){
                    instance = new AppIdTokenUtils();
                }
            }
        }
        return instance;
    }


    /**
     * Returns the cached id once a non-empty one is known. Otherwise it reads the token. When the
     * token or its token_data is missing it returns an empty string without caching it, so the
     * next call tries the asset again.
     */
    public String getAppId(){
        if(!TextUtils.isEmpty(appId)){
            return appId;
        }
        ClientToken thisClientToken = readClientToken(Utils.getContext());
        if(thisClientToken != null){
            if(thisClientToken.getToken_data() != null){
                appId = thisClientToken.getToken_data().getAppId();
                return appId;
            }
        }
        return "";
    }

    /**
     * 读取该客户端的Token数据
     * @param context
     * @return
     */
    public ClientToken readClientToken(Context context)  {

        try{
            // Only touches the asset when the cached token is null, has no token_data or has an
            // empty app id, so a good token is parsed once.
            if(isClientTokenInfoInvalid(thisClientToken)){
                final AssetManager assetManager = context.getAssets();
                try (final InputStream inputStream = assetManager.open(TOKENFILENAME);
                     final InputStreamReader inputStreamReader = new InputStreamReader(inputStream)) {

                    final Gson gson = new Gson();
                    thisClientToken = gson.fromJson(inputStreamReader,ClientToken.class);
                }
            }

            // A parsed file that still fails the check, such as one with an empty appId, gives
            // null. It stays in the static field and is read again on the next call.
            if(isClientTokenInfoInvalid(thisClientToken)){
                return null;
            }

            Log.d(TAG,"读取到的客户端Token信息为 ："+thisClientToken.toString());
            return thisClientToken;
        } catch (IOException ioe){
            Log.d(TAG,ioe.getMessage());
            return null;
        } catch (JsonIOException jio) {
            Log.d(TAG,jio.getMessage());
            return null;
        } catch (JsonSyntaxException jse) {
            Log.d(TAG,jse.getMessage());
            return null;
        }
    }

    /**
     * 检查当前应用的Token 是否有效
     * @param token
     * @return true 为 Token无效  false 为 Token 有效
     */
    private boolean isClientTokenInfoInvalid(ClientToken token){
        if(token == null){
            return true;
        }
        if(token.getToken_data() == null){
            return true;
        }
        if(TextUtils.isEmpty(token.getToken_data().getAppId())){
            return true;
        }

        return false;
    }


}

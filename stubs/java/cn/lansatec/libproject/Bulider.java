/* Stand-in for the cn.lansatec ID-card / OCR / liveness vendor SDK (a device camera and the vendor's recogniser): a plain replacement with the members the app calls. */
package cn.lansatec.libproject;

import android.app.Activity;
import android.content.Intent;

import com.ralvalor.callback.CallBackUtil;

import java.util.ArrayList;

/** Starts the liveness screen with the actions to perform and where to hand the face picture. */
public class Bulider {

    public static String licence = "licence";

    static CallBackUtil<String> resultCallBack;
    static ArrayList<Integer> lives = new ArrayList<>();

    public void setResultCallBack(CallBackUtil<String> callBack) {
        resultCallBack = callBack;
    }

    public void setLives(ArrayList<Integer> lives) {
        Bulider.lives = lives;
    }

    public void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }
}

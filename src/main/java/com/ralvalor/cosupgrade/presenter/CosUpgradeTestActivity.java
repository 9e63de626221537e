/*
 * Test screen with two buttons whose results go mostly to the log. The first lists chips through
 * JarMultiJniApiManager.getAll, builds a proxy for each to find the first whose device info
 * reports card type 0x213, and logs several SDChipCosUpgradeManager queries for that chip. The
 * second calls cosUpgrade with a fixed card id, a fixed Base64 value and the Base64 content of the
 * test_cos string resource, and logs the return code. Toasts appear only when no matching chip is
 * found.
 */
package com.ralvalor.cosupgrade.presenter;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.chipcosota.SDChipCosUpgradeManager;
import com.ralvalor.chipcosota.bean.ChipCosInfo;
import com.ralvalor.cosupgrade.R;
import com.ralvalor.multichip.jniapi.JarJniApiProxy;
import com.ralvalor.multichip.jniapi.JarMultiJniApiManager;
import com.ralvalor.multichip.param.JniApiParam;

import java.util.Arrays;
import java.util.List;

public class CosUpgradeTestActivity extends AppCompatActivity {

    private final String TAG = "CosUpgradeTest";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cos_upgrade_test);

        findViewById(R.id.btn_test_cosota).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testCosUpgrade();
            }
        });

        findViewById(R.id.btn_do_cosota).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doCosOTA();
            }
        });
    }

    private void testCosUpgrade() {
        JarMultiJniApiManager jarMultiJniApiManager = JarMultiJniApiManager.getInstance();
        // The pair holds the error code first and the chip list second; a nonzero code is only
        // logged, with no toast.
        Pair<Integer, List<JniApiParam>> getAllInfoRet = jarMultiJniApiManager.getAll(this);
        int errorCode = getAllInfoRet.first;
        if (errorCode != 0) {
            Log.w(TAG, "get all fail: " + errorCode);
            return;
        }

        List<JniApiParam> jniApiParamList = getAllInfoRet.second;
        // A null or empty list and a list with no matching chip show the same toast.
        if (jniApiParamList == null || jniApiParamList.size() <= 0) {
            Toast.makeText(this,"未查找到芯片", Toast.LENGTH_SHORT).show();
            return;
        }

        JniApiParam jniApiParam;
        jniApiParam = getSDChipParam(jarMultiJniApiManager, jniApiParamList);
        if (jniApiParam == null) {
            Toast.makeText(this,"未查找到芯片", Toast.LENGTH_SHORT).show();
            return;
        }

        cosUpgradeFuncTest(jniApiParam);
    }

    private void cosUpgradeFuncTest(JniApiParam jniApiParam) {
        // Each query returns a pair of return code and value. The code is always logged, and the
        // value parts only when the value is not null.
        SDChipCosUpgradeManager chipOTAChipCosUpgradeManager = SDChipCosUpgradeManager.getInstance(this);

        //canCosUpdate
        Pair<Integer,Boolean> canCosUpgradePair = chipOTAChipCosUpgradeManager.canCosUpdate(jniApiParam.cardId);
        Log.w(TAG, "canCosUpdate ret " + canCosUpgradePair.first);
        Log.w(TAG, "canCosUpdate value " + canCosUpgradePair.second);

        //getChipCosInfo
        Log.w(TAG, ">>>>>>>获取主副cos信息<<<<<<<< ");
        Pair<Integer,ChipCosInfo> chipCosInfoPair = chipOTAChipCosUpgradeManager.getChipCosInfo(jniApiParam.cardId);
        Log.w(TAG, "getChipCosInfo ret " + chipCosInfoPair.first);
        ChipCosInfo chipCosInfo = chipCosInfoPair.second;
        if (chipCosInfo != null) {
            Log.w(TAG, "getChipCosInfo mainCosVer " + chipCosInfo.getMainCosVerStr());
            Log.w(TAG, "getChipCosInfo viceCosVer " + chipCosInfo.getViceCosVerStr());
            Log.w(TAG, "getChipCosInfo cardType " + chipCosInfo.getCardType());
        }

        //getChipSeniorPublicKey
        Log.w(TAG, ">>>>>>>获取高级公钥<<<<<<<< ");
        Pair<Integer,byte[]> seniorPublicKeyPair = chipOTAChipCosUpgradeManager.getChipSeniorPublicKey(jniApiParam.cardId);
        Log.w(TAG, "getChipSeniorPublicKey ret " + seniorPublicKeyPair.first);
        byte[] seniorPublicKey = seniorPublicKeyPair.second;
        if (seniorPublicKey != null) {
            Log.w(TAG, "getChipSeniorPublicKey value " + Arrays.toString(seniorPublicKey));
            // The key is logged twice: once as a byte array and once as Base64 without line
            // breaks.
            Log.w(TAG, "getChipSeniorPublicKey value " + Base64.encodeToString(seniorPublicKey, Base64.NO_WRAP));
        }

        //isViceCosOTAFail
        Log.w(TAG, ">>>>>>>是否cos升级失败<<<<<<<< ");
        Pair<Integer,Boolean> viceCosOTAFailPair = chipOTAChipCosUpgradeManager.isViceCosOTAFail(jniApiParam.cardId);
        Log.w(TAG, "viceCosOTAFailPair first " + viceCosOTAFailPair.first);
        Log.w(TAG, "viceCosOTAFailPair second " + viceCosOTAFailPair.second);

        //ChipAuthResult
        Log.w(TAG, ">>>>>>>授权码验证接口<<<<<<<< ");

        //downloadChipCos
        Log.w(TAG, ">>>>>>>下载COS接口<<<<<<<< ");

    }

    private JniApiParam getSDChipParam(JarMultiJniApiManager jarMultiJniApiManager, List<JniApiParam> jniApiParamList) {
        // Tries the chips in list order. A failed proxy, with a nonzero code or a null proxy,
        // skips that chip rather than ending the search. Returns the first match, or null if none
        // matches.
        for (JniApiParam jniApiParam : jniApiParamList) {
            Pair<Integer, JarJniApiProxy> proxyPair = jarMultiJniApiManager.make(this, jniApiParam.cardId);
            if (proxyPair.first != 0 || proxyPair.second == null) {
                Log.e(TAG, "proxyPair err: " + proxyPair.first);
                continue;
            }

            JarJniApiProxy jarJniApiProxy = proxyPair.second;
            if (isSDChip(jarJniApiProxy)) {
                return jniApiParam;
            }
        }
        return null;
    }

    private boolean isSDChip(JarJniApiProxy jarJniApiProxy) {
        XDJA_DEVINFO xdja_devinfo = new XDJA_DEVINFO();
        int errCode = jarJniApiProxy.GetDevInfo(xdja_devinfo);
        // A failed GetDevInfo counts as no match rather than stopping the search.
        if (errCode != 0) {
            Log.d(TAG, "get chip info fail: " + errCode);
            return false;
        }

        return xdja_devinfo.cardtype == 0x213;
    }

    private void doCosOTA() {
        // The result is only logged as a number and nothing is shown on the screen. Both Base64
        // inputs are decoded with NO_WRAP.
        SDChipCosUpgradeManager chipOTAChipCosUpgradeManager = SDChipCosUpgradeManager.getInstance(this);

        String DATA = getString(R.string.test_cos);

        Log.d(TAG, "cosUpgrade ret: " + chipOTAChipCosUpgradeManager.cosUpgrade("78646A6178646A61365231303217364C",
                Base64.decode("ew5nxx2t0q84+JjOlnnu09JoNUixQZUqIg9CVe0ISpXJnjaYxs6aEbn+O0xIdyxWD5jILnzaEz9wW6HepjQJDHZb//nK5BVtpyJKIx/NkCn3FHUgy6knKfJTokk85zXD/3A4xhvC3YLeMN5jCQy00W+eohArif+jR1TxTKB3rGQ=", Base64.NO_WRAP),
                Base64.decode(DATA, Base64.NO_WRAP)));
    }


}

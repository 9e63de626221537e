/*
 * Drives one chip activation. It reads the chip's id and a random value, asks the server for
 * activation data, writes that data to the chip, then tells the server the card is active. Each
 * step maps its failure to its own return code: 0 means the whole sequence finished and 1 means
 * the chip was already active. Each server reply is checked twice, first for the transport code 52
 * and then for a result status of 1, and any other value is returned unchanged.
 */
package com.ralvalor.activatechip;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.squareup.okhttp.Response;
import com.ralvalor.activatechip.https.JsonUtil;
import com.ralvalor.activatechip.https.bean.ResponseBean;
import com.ralvalor.activatechip.https.bean.ResultBean;

import java.io.IOException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

/**
 * <p>
 * Description : 激活芯片的主控类
 */
public class ActivateChip {


    /**
     * Other return codes: 4 when there is no card id, 5 when there is no random value, and 6 when
     * the chip rejects the data. The helpers below supply the transport codes 50, 9 and 51.
     */
    public int activateChip(Context context, long devHandle, String url) {
        Log.e("activateChip", "url="+url);
        String cardId;
        String random;
        int retCode;
        Card card = new Card();

        // checkDevState returns 0 for a chip that is already active, so no server call is made in
        // that case.
        if (card.checkDevState(devHandle) == 0) {//激活
            return 1;
        }
        if((cardId = card.getCardId(devHandle)) == null) {
            return 4;
        }
        if((random = card.getRandom(devHandle)) == null) {
            return 5;
        }
        Pair<Integer,ResultBean> responseCodeTemp = getActivateParam(context,url,cardId,random);
        if (responseCodeTemp.first.intValue()!= 52){
            return  responseCodeTemp.first.intValue();
        }
        ResultBean resultBean = responseCodeTemp.second;
        // The server reports its status as a string, which is parsed here as a decimal integer.
        int resultStatus = Integer.parseInt( resultBean.getResultStatus());
        if (resultStatus !=1){
            return resultStatus;
        }
        String info = resultBean.getInfo();
        // The activation info arrives from the server as a hex string, and activeDev converts it
        // to bytes for the chip.
        if(card.activeDev(devHandle, info) != 0) {
            return 6;
        }
        // The server is notified only after the chip has accepted the data, using the same card id
        // that was used to request it.
        Pair<Integer,ResultBean> responseCodeTemp2 = noticeActiveCard(context,url,cardId);
        Log.e("activateChip", "info=2  "+info);
        if (responseCodeTemp2.first.intValue()!= 52){
            return responseCodeTemp2.first.intValue();
        }
        int activateStatus = Integer.parseInt(responseCodeTemp2.second.getResultStatus());
        if (activateStatus !=1){
            return activateStatus;
        }
        return 0;
    }

    private Pair<Integer,ResultBean> noticeActiveCard(Context context,String url,String cardId){
        ResultBean bean = null;
        int code;
        try {
            // The two specific subclasses of IOException must be caught before it for their codes
            // 50 and 9 to be reached. Any other I/O failure gives 51, and the bean stays null in
            // all three cases.
            bean = getResultBean( ChipApi.noticeActiveCard(context,url,cardId));
            code = 52;
        } catch (SocketTimeoutException e) {
            code = 50;
            e.printStackTrace();
        } catch (SSLHandshakeException e){
            code = 9;
            e.printStackTrace();
        } catch (IOException e) {
            code = 51;
            e.printStackTrace();
        }
        return Pair.create(code,bean);
    }

    private Pair<Integer,ResultBean> getActivateParam(Context context,String url,String cardId,String random) {
        ResultBean bean = null;
        int code;
        try {
            bean = getResultBean( ChipApi.getActivateParam(context,url,cardId,random));
            code = 52;
        } catch (SocketTimeoutException e) {
            code = 50;
            e.printStackTrace();
        } catch (SSLHandshakeException e){
            code = 9;
            e.printStackTrace();
        } catch (IOException e) {
            code = 51;
            e.printStackTrace();
        }
        return Pair.create(code,bean);

    }
    /**
     * Returns null for no response and throws IOException for a non-2xx status; the body can be
     * read only once.
     */
    private ResultBean getResultBean(Response response) throws IOException {
        if (response == null){
            return null;
        }
        if (!response.isSuccessful()){
            response.body().close();
            throw new IOException("HTTP " + response.code());
        }
        String result = response.body().string();
        Log.e("result","result "+result);
        ResponseBean responseBean = JsonUtil.jsonToObject(result,ResponseBean.class);
        return responseBean.getResult();
    }
}

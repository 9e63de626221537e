/*
 * Builds JSON-RPC 2.0 requests for the two activation calls and posts them to the given URL
 * through the shared OkHttp helper, returning the raw Response for the caller to parse. Each call
 * fills a parameter bean, stamps the shared envelope fields on it, serializes it with Gson and
 * posts the JSON.
 */
package com.ralvalor.activatechip;

import android.content.Context;

import com.squareup.okhttp.Response;
import com.ralvalor.activatechip.https.GsonUtil;
import com.ralvalor.activatechip.https.OKHttpUtil;
import com.ralvalor.activatechip.https.bean.BaseParams;
import com.ralvalor.activatechip.https.bean.GetActivateParamBean;
import com.ralvalor.activatechip.https.bean.NoticeActiveCardBean;
import com.ralvalor.activatechip.https.bean.Params;
import com.ralvalor.activatechip.https.bean.SendBean;

import java.io.IOException;

public class ChipApi {
    private static String jsonrpc = "2.0";
    /**
     * The id is the same on every request, so a response is matched to the call that made it, not
     * by its id.
     */
    private static String id = "1";
    private static String METHOD_getActivateParam = "getActivateParam";
    private static String METHOD_noticeActiveCard = "noticeActiveCard";
    public static Response getActivateParam(Context context, String url,String cardId,String randomParam) throws IOException {
        Params params = new Params();
        params.setCardId(cardId);
        // Only this first request carries the chip's random hex next to the card id; the notice
        // request sends just the card id, through BaseParams.
        params.setRandomParam(randomParam);

        GetActivateParamBean paramBean = new GetActivateParamBean();
        paramBean.setParams(params);
        paramBean = initSendBean(paramBean,METHOD_getActivateParam);
        String json = transferObjectToJson(paramBean);
        Response response =OKHttpUtil.getInstance(context).post(url,json);
        return response;
    }
    public static Response noticeActiveCard(final Context context, String url,String cardId) throws IOException {
        BaseParams params = new BaseParams();
        params.setCardId(cardId);

        NoticeActiveCardBean noticeActiveCardBean = new NoticeActiveCardBean();
        noticeActiveCardBean.setParams(params);
        noticeActiveCardBean = initSendBean(noticeActiveCardBean,METHOD_noticeActiveCard);
        String json = transferObjectToJson(noticeActiveCardBean);
        Response response =OKHttpUtil.getInstance(context).post(url,json);
        return response;
    }
    /**
     * The generic bound lets the same envelope setup return the concrete bean type, so callers
     * keep their subtype without a cast.
     */
    private static <T extends SendBean> T initSendBean(T sendBean,String method){
        sendBean.setJsonrpc(jsonrpc);
        sendBean.setId(id);
        sendBean.setMethod(method);
        return sendBean;
    }
    private static String transferObjectToJson(Object o) {
        return GsonUtil.getInstance().objectToJson(o);
    }



}

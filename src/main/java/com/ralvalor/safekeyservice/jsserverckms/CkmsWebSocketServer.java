package com.ralvalor.safekeyservice.jsserverckms;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.WebSocket;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.ralvalor.safekeyservice.jsserverckms.bean.RequestBean;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 对外提供WebSocket服务，用于JS与原生交互
 */
public class CkmsWebSocketServer {
    public static final String KEY_id = "id";//name of the id in response
    public static final String KEY_method = "method";//name of the method in response
    public static final String KEY_content = "content";//name of the content in response
    public static final String KEY_ret_code = "ret_code";
    public static final String WEBSOCKET_METHOD = "/ckmsv2";//the address of websocket is ip:port/ckmsv2
    private static final String TAG = CkmsWebSocketServer.class.getSimpleName() + "Tag";

    private static CkmsWebSocketServer instance;

    private Gson gson = new Gson();//tool to parse json

    private Context context;
    private int portStart = 9988;//the port range in which server can be built
    private int portEnd = 9999;
    private AsyncHttpServer server = new AsyncHttpServer();
    ArrayList<Integer> errorList = new ArrayList<>();

    //flag to control start
    private int flag = 0;

    /**
     * constructor
     *
     * @param context context
     */
    private CkmsWebSocketServer(Context context) {
        this.context = context;
    }

    /**
     * get instance of CkmsWebSocketServer
     *
     * @param context context
     * @return instance of CkmsWebSocketServer
     */
    public static CkmsWebSocketServer getInstance(Context context) {
        if (instance == null) {
            synchronized (CkmsWebSocketServer.class) {
                if (instance == null) {
                    instance = new CkmsWebSocketServer(context);
                }
            }
        }
        return instance;
    }

    /**
     * start the server
     *
     * @return 0, start success;  -1, start server fail
     */
    public int start() {
        if (flag == 1) {
            return 0;
        }

        int i = 0;
        for (i = portStart; i <= portEnd; i++) {
            Log.w("CKMS_JS", "server port: " + i);
            server.setErrorCallback(new ErrorCallback(i));
            // Each try listens on a loop of its own. The first port is normally the Cards server's, and
            // a listen posted from here to the loop that serves that socket can wait forever: AndroidAsync
            // 3.1.0 loses the wake-up of a post that lands while its loop is between its queue and select.
            server.listen(new AsyncServer(), i);
            if (!errorList.contains(i))
                break;
        }

        //为防止端口被占用导致找不到可用端口的方法
        if (i > portEnd)
            return -1;

        //添加接口回调，用于处理客户端请求
        server.websocket(WEBSOCKET_METHOD, new AsyncHttpServer.WebSocketRequestCallback() {
            @Override
            public void onConnected(final WebSocket webSocket, AsyncHttpServerRequest request) {
                //get data come from JS, then handle it
                webSocket.setClosedCallback(new CompletedCallback() {
                    @Override
                    public void onCompleted(Exception e) {
                        if (e != null) {
                            Log.e("testPort", e.toString());
                        }
                    }
                });
                //data from JS
                webSocket.setStringCallback(new WebSocket.StringCallback() {
                    @Override
                    public void onStringAvailable(String s) {
                        //parse the request
                        RequestBean requestBean;
                        try {
                            requestBean = gson.fromJson(s, RequestBean.class);
                        } catch (JsonParseException e) {
                            Log.e(TAG, e.toString());
                            return;
                        }
                        if (requestBean != null) {
                            //implement the request
                            handleRequest(webSocket, requestBean);
                        }
                    }
                });
            }
        });

        if (errorList.contains(i))
            return -1;

        flag = 1;
        return 0;
    }

    /**
     * 通过反射进行业务操作
     *
     * @param webSocket   webSocket
     * @param requestBean requestBean
     */
    private void handleRequest(WebSocket webSocket, RequestBean requestBean) {
        String method = requestBean.getMethod();
        String res = null;
        Gson gson = new Gson();
        try {
            //通过反射进行方法调用，相当于switch
            Method method2exec = CkmsOperate.class.getDeclaredMethod(method, String.class);
            String object4Transf = gson.toJson(requestBean.getArgs());
            res = (String) method2exec.invoke(CkmsOperate.getInstance(context), object4Transf);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            JsonObject errorJsonObj = new JsonObject();
            errorJsonObj.addProperty(KEY_ret_code, 51000);
            res = errorJsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject errorJsonObj = new JsonObject();
            errorJsonObj.addProperty(KEY_ret_code, 51000);
            res = errorJsonObj.toString();
        }

        //组装返回值
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"" + KEY_id + "\"").append(":").append(gson.toJson(String.valueOf(requestBean.getId())));
        sb.append(",");
        sb.append("\"" + KEY_method + "\"").append(":").append(gson.toJson(String.valueOf(method)));
        sb.append(",");
        sb.append("\"" + KEY_content + "\"").append(":").append(res);
        sb.append("}");
        webSocket.send(sb.toString());
    }

    /**
     * get the flag that represent if the server has been started
     *
     * @return the flag
     */
    public int getStartFlag() {
        return flag;
    }

    class ErrorCallback implements CompletedCallback {
        private int port;

        public ErrorCallback(int port) {
            this.port = port;
        }

        @Override
        public void onCompleted(Exception e) {
            errorList.add(port);
        }
    }
}

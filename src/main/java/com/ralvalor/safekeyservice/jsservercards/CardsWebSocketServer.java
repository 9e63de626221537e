/*
 * Runs a local WebSocket endpoint on the first usable port from 9988 to 9999. It parses each JSON
 * text frame and dispatches it by method name, through reflection, to a CardsOperate method. The
 * reply is a JSON object that echoes the id and the method. start() binds the port, and once it
 * has succeeded later calls return 0 without listening again. Port failures go to ErrorCallback,
 * which records the port in errorList, and start() reads that list to judge whether a port worked.
 */
package com.ralvalor.safekeyservice.jsservercards;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.WebSocket;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.ralvalor.safekeyservice.jsservercards.bean.RequestBean;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class CardsWebSocketServer {
    private static final String TAG = CardsWebSocketServer.class.getSimpleName() + "Tag";

    /**
     * Path where the WebSocket handler is registered; clients connect to it on whichever port
     * start() bound.
     */
    public static final String WEBSOCKET_METHOD = "/callMultiChip";
    public static final String KEY_id = "id";
    public static final String KEY_method = "method";
    public static final String KEY_content = "content";
    /**
     * Reply key used when dispatch fails: -10027 for an unknown method name, -10001 for any other
     * exception.
     */
    public static final String KEY_ret_code = "ret_code";


    /**
     * Created lazily by getInstance; only the Context from the first call is kept.
     */
    private static CardsWebSocketServer instance;

    private Context context;

    private Gson gson = new Gson();

    /**
     * Inclusive range that start() tries in ascending order.
     */
    private int portStart = 9988;
    private int portEnd = 9999;
    private AsyncHttpServer server = new AsyncHttpServer();

    //将启动失败的端口放入此list，以便剔除错误端口
    ArrayList<Integer> errorList = new ArrayList<>();

    /**
     * Set to 1 only after start() finds its chosen port absent from errorList; 0 means not started
     * or failed.
     */
    private int flag = 0;

    private CardsWebSocketServer(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the existing instance and ignore their Context argument.
     */
    public static CardsWebSocketServer getInstance(Context context) {

        if (instance == null) {
            synchronized (CardsWebSocketServer.class) {
                if (instance == null) {
                    instance = new CardsWebSocketServer(context);
                }
            }
        }

        return instance;
    }

    /**
     * 依次尝试多个端口启动服务
     * flag ：是否已经启动过多端口服务
     * listenport: 监听到的端口
     */
    public int start() {
        // Already running, so report success without binding again.
        if (flag == 1) {
            return 0;
        }

        int listenport;
        // Each pass installs an ErrorCallback for this port before listening, so a failure
        // reported for the attempt is filed under this port. The loop stops at the first port not
        // in errorList.
        for (listenport = portStart; listenport <= portEnd; listenport++) {
            //剔除不可用端口
            server.setErrorCallback(new ErrorCallback(listenport));

            server.listen(listenport);
            //如果此端口未发生错误，便将此端口作为监听端口
            if (!errorList.contains(listenport)) {
                break;
            }
        }

        // listenport passes portEnd only when no break happened, meaning all twelve ports from
        // 9988 to 9999 were in errorList.
        if (listenport > portEnd) {
            //监听失败，所有端口都不可用
            return -1;
        }

        // Each connected socket gets its own close and string callbacks; replies go back on the
        // socket the request arrived on.
        server.websocket(WEBSOCKET_METHOD, new AsyncHttpServer.WebSocketRequestCallback() {
            @Override
            public void onConnected(final WebSocket webSocket, AsyncHttpServerRequest request) {

                webSocket.setClosedCallback(new CompletedCallback() {
                    @Override
                    public void onCompleted(Exception e) {
                        if (e != null) {
                            Log.e("testPort", e.toString());
                        }
                    }
                });

                webSocket.setStringCallback(new WebSocket.StringCallback() {
                    @Override
                    public void onStringAvailable(String s) {
                        RequestBean requestBean;
                        try {
                            // Malformed JSON is logged and dropped with no reply sent; a null bean
                            // is also ignored.
                            requestBean = gson.fromJson(s, RequestBean.class);
                        } catch (JsonParseException e) {
                            Log.e(TAG, e.toString());
                            return;
                        }
                        if (requestBean != null) {
                            handleRequest(webSocket, requestBean);
                        }
                    }
                });
            }
        });
        //判断该端口是否在监听错误列表中，如果无则创建成功，如果再列表中则创建失败
        if (!errorList.contains(listenport)) {
            // Rechecks the chosen port before marking the server started. A port now in errorList
            // returns -1 and leaves flag at 0, so a later start() scans again.
            flag = 1;
            return 0;
        } else {
            return -1;
        }

    }

    /**
     * Finds a one-String-parameter CardsOperate method named by the request, calls it with the
     * args re-serialized to JSON, and splices its result unquoted into content, so that result
     * must already be JSON. Because id and method pass through String.valueOf and Gson, a missing
     * id is sent as "null". Example: id 7, method m returning {"ret_code":0} sends
     * {"id":"7","method":"m","content":{"ret_code":0}}.
     */
    private void handleRequest(WebSocket webSocket, RequestBean bean) {
        String method = bean.getMethod();
        String content;

        Gson gson = new Gson();
        try {
            //根据需要获取的方法名（字符串类型）来获取CardsOperate里的方法
            Method mt = CardsOperate.class.getDeclaredMethod(method, String.class);
            // Runs on the CardsOperate instance for this Context. A missing args becomes the
            // string "null", and a null return leaves content as JSON null.
            content = (String) mt.invoke(CardsOperate.getInstance(context), gson.toJson(bean.getArgs()));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            JsonObject result = new JsonObject();
            result.addProperty(KEY_ret_code, -10027);

            content = result.toString();

        } catch (Exception e) {
            e.printStackTrace();
            JsonObject result = new JsonObject();
            result.addProperty(KEY_ret_code, -10001);

            content = result.toString();
        }
        String msg = "{" +
                "\"" + KEY_id + "\":" + gson.toJson(String.valueOf(bean.getId())) + "," +
                "\"" + KEY_method + "\":" + gson.toJson(String.valueOf(method)) + "," +
                "\"" + KEY_content + "\":" + content +
                "}";
        webSocket.send(msg);
    }

    /**
     * Returns 1 once start() has succeeded, otherwise 0.
     */
    public int getStartFlag() {
        return flag;
    }

    /**
     * Bound to one port. Any completion reported to it, with or without an exception, adds that
     * port to errorList, and repeats are harmless because only contains() is checked.
     */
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

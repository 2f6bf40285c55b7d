/*
 * Android networking helper with three jobs: it checks Wi-Fi and mobile connectivity, opens a
 * dialog that leads the user to the wireless settings, and sends HTTP requests through
 * HttpURLConnection. doGet runs on a shared fixed thread pool and reports through HttpCallback.
 * sendGet, sendPost and testSendPost block the calling thread and keep the live connection and
 * streams in instance fields. The String-returning ones pass the response to readResponse and
 * release everything through closeQuietly in their finally blocks. Because that state is per
 * instance, calls on one instance must not overlap.
 */
package com.zalnolor.baseproject.util;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.zalnolor.baseproject.R;
import com.zalnolor.baseproject.bean.ResponseBean;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

public class NetUtil {
    /**
     * Read only once, when the class initialises and builds sExecutorService, so changing it later
     * does not resize the pool.
     */
    public static int POOL_SIZE = 8; //默认线程池大小
    public static final String EXCEPTION_UPLOAD_ERROR_STATUS = "805";
    /**
     * Both timeouts are in milliseconds (10 * 1000 = ten seconds) and are used only by doGet; the
     * blocking methods take a caller timeout or use 30 seconds.
     */
    private static int CONNECTE_TIME_OUT = 10 * 1000;
    private static int READ_TIME_OUT = 10 * 1000;
    /**
     * Created when the class loads and shared by every doGet call: up to POOL_SIZE requests run at
     * once and later ones wait in the executor's queue.
     */
    private static ExecutorService sExecutorService = Executors.newFixedThreadPool(NetUtil.POOL_SIZE);
    private static final String ENCODE = "UTF-8";
    private static final String TAG = "NetUtil";
    /**
     * State of the blocking request in progress, kept in fields so closeConnection can release it
     * from any exit path; each new request overwrites these references.
     */
    private HttpURLConnection mConnection;
    private BufferedInputStream bis;
    private DataOutputStream dos;
    private String result;

    /**
     * doGet uses String for both type arguments: the body on success, and on failure either the
     * error body or an exception message, which may be null. Both methods run on a pool thread,
     * not the main thread, so UI work must be posted back.
     */
    public interface HttpCallback<T> {
        void onSuccess(T result);

        void onError(T error);
    }

    public static Boolean IsWifi(Context context) {
        // getNetworkInfo(TYPE_WIFI) returns null on devices without Wi-Fi, which count as no Wi-Fi.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getNetworkInfo(
                ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifi = info == null ? null : info.getState();
        // CONNECTING also counts, so true can be returned before the link carries traffic.
        return wifi == NetworkInfo.State.CONNECTED
                || wifi == NetworkInfo.State.CONNECTING;
    }

    /** 判断GPRS是否打开 */
    public Boolean IsGPRS(Context context) {
        // A device without a mobile radio has no such network info, and counts as not connected.
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State gprs = info == null ? null : info.getState();
        return gprs == NetworkInfo.State.CONNECTED
                || gprs == NetworkInfo.State.CONNECTING;
    }

    /**
     * 判断网络情况
     *
     * @return false：表示没有网络 true：表示有网络
     */
    public boolean isNetworkAvailable(Context context) {
        // 得到网络连接信息
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 去进行判断网络是否连接
        if (manager == null) {
            return false;
        }
        // Any single network in the CONNECTED state is enough for true; unlike IsWifi, CONNECTING
        // does not count, and a null array gives false.
        NetworkInfo[] networkInfo = manager.getAllNetworkInfo();
        if (networkInfo != null) {
            for (int i = 0; i < networkInfo.length; i++) {
                if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean checkSuccess(ResponseBean bean) {
        // An exact, case-sensitive match: "Success" or "ok" give false.
        return bean.getCode().equals("success");
    }

    /**
     * Shows a Toast and then an AlertDialog, so it needs a Context that can host a dialog and must
     * run on a thread with a Looper, normally the main thread.
     */
    public void setNetwork(final Context context) {

        // 先弹出提示，然后点击设置来到网络设置界面
        Toast.makeText(context, "wifi is closed!", Toast.LENGTH_SHORT).show();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("网络提示信息");
        builder.setMessage("网络不可用，如果继续，请先设置网络！");
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                // 判断手机系统的版本 即API大于10 就是3.0或以上版本
                if (Build.VERSION.SDK_INT > 10) {
                    intent = new Intent(
                            Settings.ACTION_WIFI_SETTINGS);
                } else {
                    // Before API 11 there is no Wi-Fi settings action, so the settings app's
                    // wireless screen is named directly by its component.
                    intent = new Intent();
                    ComponentName component = new ComponentName(
                            "com.android.settings",
                            "com.android.settings.WirelessSettings");
                    intent.setComponent(component);
                    intent.setAction("android.intent.action.VIEW");
                }
                context.startActivity(intent);
            }
        });
        // The empty listener is enough, because an AlertDialog button dismisses the dialog after
        // its listener runs.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Builds a SOAP 1.2 envelope. The body element is named after the map's "method" value and
     * holds one child per map entry, "method" included. For example {method=Login, Time=5} gives
     * <Login xmlns=...><method>Login</method><Time>5</Time></Login>, with the children in HashMap
     * order.
     */
    private String actionBySOAP(HashMap<String, String> map) {
        String username = map.get("Account");
        String password = map.get("Sign");
        String soap = map.get("method");
        String value = map.get("Time");

        StringBuilder builder = new StringBuilder();
        builder.append("<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">");
        builder.append("<soap12:Body>");
        builder.append("<" + soap + " xmlns=\"http://soap-service.example/\">");

        StringBuffer tempBuffer = new StringBuffer();
        Set<String> set = map.keySet();
        for (String key : set) {
            try {
                // Only the value is escaped; the key becomes the element name exactly as given. A
                // null value passes through escapeXml as null and is written as the text "null".
                tempBuffer.append("<" + key + ">" + escapeXml(map.get(key)) + "</" + key + ">");
            } catch (Exception e) {
            }
        }
        builder.append(tempBuffer.toString());

        builder.append("</" + soap + ">");
        builder.append("</soap12:Body>");
        builder.append("</soap12:Envelope>");
        return builder.toString();
    }

    // 转义XML特殊字符，避免参数值破坏报文结构
    private static String escapeXml(String text) {
        if (text == null) {
            return null;
        }
        // "&" is replaced first. Otherwise the "&" inside the entities added for "<" or ">" would
        // be escaped a second time, for example "<" would become "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Joins entries as key=value pairs with "&" and then cuts the last "&". For example {a=1, b=x
     * y} gives "a=1&b=x+y" (order follows the HashMap). Keys are not encoded. The one-argument
     * URLEncoder.encode uses the platform default charset.
     */
    private String getParams(HashMap<String, String> map) {
        Set<String> set = map.keySet();
        StringBuffer tempBuffer = new StringBuffer();
        for (String key : set) {
            try {
                // URLEncoder.encode throws on a null value; the empty catch then drops that entry
                // from the result.
                tempBuffer.append(key + "=" + URLEncoder.encode(map.get(key)) + "&");
            } catch (Exception e) {
            }
        }
        // Removes the trailing "&". An empty map makes the end index -1 and throws
        // StringIndexOutOfBoundsException, so callers must pass at least one entry.
        return tempBuffer.toString().substring(0, tempBuffer.toString().length() - 1);
    }

    /**
     * 调用get请求接口
     *
     * @param _url 接口地址
     */
    public static void doGet(final String _url, final HttpCallback<String> callback) {
        // submit returns at once; the request runs on a pool thread and doGet itself never reports
        // an error to its caller.
        sExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(_url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // A malformed URL goes to onError and stops the task before any connection is
                    // opened.
                    callback.onError(e.getMessage());
                    return;
                }
                BufferedReader bufferedReader = null;
                HttpURLConnection con = null;
                StringBuffer stringBuffer = new StringBuffer();
                try {
                    con = (HttpURLConnection) url.openConnection();

                    //设置连接超时时间
                    con.setDoInput(true);
                    con.setReadTimeout(READ_TIME_OUT);
                    con.setConnectTimeout(CONNECTE_TIME_OUT);
                    con.setRequestMethod("GET");//请求方式

                    //设置请求属性
                    con.setUseCaches(false);
                    // Asks the server to close the socket after this response rather than keep it
                    // for reuse.
                    con.setRequestProperty("connection", "close");

                    con.connect();

                    // 判断请求是否成功
                    int status = con.getResponseCode();
                    // Every 2xx and 3xx status is a success here. For example 204 calls onSuccess
                    // with an empty string, while 404 calls onError with the error body.
                    if (status >= HttpURLConnection.HTTP_OK && status < HttpURLConnection.HTTP_BAD_REQUEST) {
                        // 返回成功
                        bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream(), ENCODE));
                        String string = null;
                        while ((string = bufferedReader.readLine()) != null) {
                            // readLine strips line breaks, so a multi-line body reaches the
                            // callback joined without separators.
                            stringBuffer.append(string);
                        }
                        callback.onSuccess(stringBuffer.toString());
                    } else {
                        // 返回错误
                        if (con.getErrorStream() != null) {
                            bufferedReader = new BufferedReader(new InputStreamReader(con.getErrorStream(), ENCODE));
                            String string = null;
                            while ((string = bufferedReader.readLine()) != null) {
                                stringBuffer.append(string);
                            }
                        }
                        callback.onError(stringBuffer.toString());
                    }
                } catch (SocketTimeoutException e) {
                    // A connect or read timeout lands here; its message, possibly null, is all
                    // that reaches onError.
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * On status 200 the connection stays open in mConnection behind the returned stream, so the
     * caller should finish with it before this instance starts another request.
     */
    public InputStream sendGet(String urlStr) throws TimeoutException {
        try {
            URL url = new URL(urlStr);
            mConnection = (HttpURLConnection) url.openConnection();
            mConnection.setUseCaches(false);
            // 设置连接的属性
            mConnection.setRequestProperty("Content-Type",
                    "text/html;charset=utf-8");
            mConnection.setConnectTimeout(30 * 1000);

            mConnection.setReadTimeout(30 * 1000);
            mConnection.setRequestMethod("GET");
            mConnection.connect();
            // Only 200 returns a stream, which the caller reads and closes. Any other status
            // disconnects and returns null, so callers must check for null.
            if (mConnection.getResponseCode() == 200) {
                InputStream in = mConnection.getInputStream();
                return in;
            } else {
                mConnection.disconnect();
                return null;
            }
        } catch (Exception e) {
            // Every failure, including a malformed URL or an ordinary IOException, is turned into
            // a TimeoutException with the original message after the connection is released.
            closeQuietly();
            throw new TimeoutException(e.getMessage());
        }
    }

    /**
     * The timeout is in milliseconds and applies to both connect and read. The result is the whole
     * body on 200 or "error" otherwise.
     */
    public String sendGet(String urlStr, int timeout) throws IOException, TimeoutException {
        try {
            URL url = new URL(urlStr);
            mConnection = (HttpURLConnection) url.openConnection();
            mConnection.setUseCaches(false);
            // 设置连接的属性
            mConnection.setRequestProperty("Content-Type",
                    "text/html;charset=utf-8");
            mConnection.setConnectTimeout(timeout);

            mConnection.setReadTimeout(timeout);
            mConnection.setRequestMethod("GET");
            mConnection.connect();

            return this.readResponse();

        } catch (SocketTimeoutException e) {
            // Only socket timeouts are converted; other IOExceptions reach the caller unchanged,
            // unlike the sendPost methods.
            throw new TimeoutException(e.getMessage());
        } finally {
            closeQuietly();
        }
    }

    /**
     * 上传数据
     *
     * @param path   地址
     * @param params 参数
     * @throws TimeoutException
     */
    public String sendPost(String path, int timeout, HashMap<String, String> params)
            throws TimeoutException {
        try {
            String soapMessage = actionBySOAP(params);

            String paramText = getParams(params);
            String method = params.get("method");

            String pathString = path + method;

            URL url = new URL(pathString);

            mConnection = (HttpURLConnection) url.openConnection();
            mConnection.setDoOutput(true);
            mConnection.setDoInput(true);

            mConnection.setUseCaches(false);
            // 设置连接的属性
            mConnection.setRequestProperty("Content-Length",
                    String.valueOf(soapMessage.getBytes().length));
            mConnection.setRequestProperty("Content-Type",
                    "text/xml; charset=utf-8");
            mConnection.setConnectTimeout(timeout);

            mConnection.setReadTimeout(timeout);
            mConnection.setRequestMethod("POST");
            mConnection.connect();
            // 处理参数
            dos = new DataOutputStream(mConnection.getOutputStream());

            // The body must be written and flushed before readResponse asks for the status code,
            // because that call completes the request.
            dos.write(soapMessage.getBytes());
            dos.flush();

            // 获取结果
            return this.readResponse();

        } catch (SocketTimeoutException e) {
            throw new TimeoutException(e.getMessage());
        } catch (Exception e) {
            // Any other failure, such as a malformed URL, also becomes TimeoutException, so a
            // caller can tell causes apart only by the message.
            throw new TimeoutException(e.getMessage());
        } finally {
            closeQuietly();
        }
    }

    public String sendPost(String path, HashMap<String, String> params)
            throws TimeoutException {
        try {
            String method = params.get("method");
            String paramText = this.getParams(params);

            String pathString = path + method;

            URL url = new URL(pathString);

            mConnection = (HttpURLConnection) url.openConnection();
            mConnection.setDoOutput(true);
            mConnection.setDoInput(true);

            mConnection.setUseCaches(false);

            mConnection.setRequestProperty("Content-Length",
                    String.valueOf(paramText.getBytes().length));

            mConnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            mConnection.setConnectTimeout(30 * 1000);

            mConnection.setReadTimeout(30 * 1000);
            mConnection.setRequestMethod("POST");
            mConnection.connect();
            // 处理参数
            dos = new DataOutputStream(mConnection.getOutputStream());

            dos.write(paramText.getBytes());
            dos.flush();

            // 获取结果
            return this.readResponse();

        } catch (SocketTimeoutException e) {
            throw new TimeoutException(e.getMessage());
        } catch (Exception e) {
            throw new TimeoutException(e.getMessage());
        } finally {
            closeQuietly();
        }
    }
    /**
     * 测试用的urlpost方法
     *
     * @param url
     * @param param
     * @throws TimeoutException
     */
    public String testSendPost(String url, String param)
            throws TimeoutException {
        try {
            URL pathurl = new URL(url);

            mConnection = (HttpURLConnection) pathurl.openConnection();
            mConnection.setDoOutput(true);
            mConnection.setDoInput(true);

            mConnection.setUseCaches(false);

            mConnection.setRequestProperty("Content-Length",
                    String.valueOf(param.getBytes().length));

            mConnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            mConnection.setConnectTimeout(30 * 1000);

            mConnection.setReadTimeout(30 * 1000);
            mConnection.setRequestMethod("POST");
            mConnection.connect();

            dos = new DataOutputStream(mConnection.getOutputStream());

            dos.write(param.getBytes());
            dos.flush();

            return this.readResponse();

        } catch (SocketTimeoutException e) {
            throw new TimeoutException(e.getMessage());
        } catch (Exception e) {
            throw new TimeoutException(e.getMessage());
        } finally {
            closeQuietly();
        }
    }

    /**
     * Only 200 counts as success. Any other status returns the literal "error"; the request that
     * called this closes the connection and streams in its finally.
     */
    private String readResponse() throws IOException {
        if (mConnection.getResponseCode() == 200) {
            bis = new BufferedInputStream(mConnection.getInputStream());
            this.result = this.readInStream(bis);
            // Logs the whole response body at debug level under the tag "test".
            Log.d("test", "接口返回的：" + result);
            this.closeConnection();
            return (this.result);
        }
        return "error";
    }

    private String readInStream(InputStream inputStream) {
        // The "\A" pattern matches only at the start of input, so next() returns the entire stream
        // as one token; an empty stream gives "".
        Scanner scanner = new Scanner(inputStream).useDelimiter("\\A");
        if (scanner.hasNext()) {
            return scanner.next();
        }
        return "";

    }

    /**
     * Closes what a request that failed part way left open. A close that fails changes nothing
     * for the caller, which already has its answer or its exception.
     */
    private void closeQuietly() {
        try {
            closeConnection();
        } catch (IOException ignored) {
        }
    }

    /**
     * Closes the input stream, then the output stream, then disconnects; each step checks for null
     * so it works whatever the request got to.
     */
    private void closeConnection() throws IOException {
        if (bis != null) {
            bis.close();
        }
        if (dos != null) {
            dos.close();
        }
        if (mConnection != null) {
            mConnection.disconnect();
        }
    }
}

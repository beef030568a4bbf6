/*
 * Sends the app's HTTP calls through OkHttp: a blocking JSON POST whose body is parsed into a
 * response bean, and asynchronous GET, JSON POST, form POST and multipart upload helpers that pass
 * the raw response to the caller's Callback. init must run first, because the cookie jar of the
 * HOST client reads the stored Context when that client is built, and its trust manager reads the
 * Context on every handshake. The stored callback is fired when the server reports an expired
 * login, either as code 1401 or as an HTML page. Two clients are built lazily and cached in static
 * fields: URLs that start with HOST get one with a certificate-comparing trust manager and a
 * cookie jar kept in shared preferences, and all other URLs get a plain client. Both clients let
 * the roadtrip.server system property redirect requests, and most helpers add the stored access
 * token as a Bearer Authorization header.
 */
package com.module.tools.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.AppCrashReport;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.EventListener;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
    /**
     * Each constant already starts with HOST or HOSTLOGIN, so it suits the helpers that take a
     * full URL; the blocking doPost, and doGet with host true, prepend HOST themselves and expect
     * only a path.
     */
    public static final String HOST = "https://api.sample-host.example";
    public static final String HOSTLOGIN = "https://auth.sample-host.example";
    public static final String LOGIN = HOSTLOGIN + "/bdt-auth/oauth/token";
    public static final String ROUTELIST = HOST + "/bdt-route/ri/listByUser";
    public static final String SAVEROUTE = HOST + "/bdt-route/ri/save";
    public static final String CARBRANDCODE = HOST + "/bdt-travel/dictionary/findByParentCode";
    public static final String CARADD = HOST + "/bdt-travel/car/addCarByUser";
    public static final String CARUPDATE = HOST + "/bdt-travel/car/updateCarByUser";
    /**
     * CARINFO and CARDEL end in a slash, ready for a trailing path segment to be appended.
     */
    public static final String CARINFO= HOST + "/bdt-travel/car/";
    public static final String DEFSULTCAR= HOST + "/bdt-travel/car/useCar";
    public static final String CARLIST = HOST + "/bdt-travel/car/listByUser";
    public static final String CARDEL= HOST + "/bdt-travel/car/delete/";
    public static final String OSSUPLOAD= HOST + "/bdt-user/oss/upload";
    public static final String SENDCODE= HOST + "/bdt-user/user/validCode";
    public static final String USERINFO = HOST + "/bdt-user/userDetail/info";
    public static final String UPDATEICON = HOST + "/bdt-user/user/updateIcon";
    public static final String UPDATEINFO = HOST + "/bdt-user/userDetail/updateInfo";
    /**
     * Used for every URL that does not start with HOST, including HOSTLOGIN URLs, because that
     * prefix differs; built once by getDefaultOkHttp and then reused.
     */
    private static OkHttpClient okHttpClient;
    /**
     * Used for every URL that starts with HOST; built once by getDefaultOkHttp with the custom
     * trust manager and the cookie jar.
     */
    private static OkHttpClient okHttpClientWithSSL;

    /**
     * With the system property roadtrip.server set (e.g. http://127.0.0.1:8080), every request
     * goes to that server instead, keeping its path and query.
     */
    private static final Interceptor SERVER = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // HttpUrl.parse returns null for text it can't read as an http or https URL, which
            // covers the unset property, so the request then goes on unchanged.
            HttpUrl server = HttpUrl.parse(System.getProperty("roadtrip.server", ""));
            if (server != null) {
                // Only scheme, host and port are replaced: a call to HOST plus /bdt-route/ri/save
                // keeps that path and query but takes the property's server. The client was
                // already chosen from the original URL, so the rewritten request still runs
                // through that client.
                HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    };

    /**
     * Read by the cookie jar for the host resource and by the trust manager for the bundled
     * certificate; stays null until init is called.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    /**
     * Fired on an expired login by getResponse and by the blocking doPost; left null, those paths
     * just return their result without firing anything.
     */
    public static LoginInvalidCallback callback;

    /**
     * Must be called before any request to a HOST URL, since building that client and checking its
     * certificates both read this Context.
     */
    public static void init(Context c, LoginInvalidCallback l) {
        callback = l;
        context = c;
    }

    /**
     * Uses showError true, so any answer other than success with code 1200 shows a toast or fires
     * loginInvalid, and then null is returned.
     */
    public static <T extends BaseHttpResponse> T getResponse(String url, String params, Class cls) {
        return getResponse(url, params, cls, true);
    }

    /**
     * Blocks the calling thread in doPost. If the body can't be parsed into cls, a toast is shown,
     * the nested exception carrying the URL and raw body is reported, and null is returned. When
     * doPost returns null, Gson gives a null bean, reading t.code throws, and the outer catch
     * reports that and returns null.
     */
    public static <T extends BaseHttpResponse> T getResponse(String url, String params, Class cls, boolean showError){
        T t = null;
        try {
            String result = doPost(url, params);
            try {
                t = (T) JsonUtil.getBean(result, cls);
            }catch (Exception e){
                ToastUtil.show("获取数据异常");
                AppCrashReport.reportNativeCrash(new DiDiException("接口返回异常: ## "+url+" ## "+result));
                return null;
            }
            // With showError false the branch below is skipped, so an expired login has to be
            // signalled here; the bean is still returned to the caller.
            if (t.code == 1401 && callback != null && !showError) {
                callback.loginInvalid();
            }
        } catch (Exception e) {
            AppCrashReport.reportNativeCrash(e);
            return t;
        }
        // With showError true only a bean that has success set and code 1200 comes back: code 1401
        // fires the callback, any other code shows the server's msg, and both return null. With
        // showError false the bean is returned whatever its code, and the caller must check it.
        if (showError) {
            if (t.success && 1200 == t.code) {
                return t;
            } else if (t.code == 1401) {
                if (callback != null) {
                    callback.loginInvalid();
                }
            } else {
                if (t.code != 1200) {
                    ToastUtil.show(t.msg);
                } else {
                    ToastUtil.show(t.msg);
                }
            }
            return null;
        }
        return t;
    }

    /**
     * Uses returnResult true, so the response body is read and returned.
     */
    public static String doPost(String url, String params)throws Exception{
        return doPost(url, params, true);
    }

    /**
     * url_e is a path that gets HOST prepended, so this call always uses the HOST client. Empty or
     * null params are sent as "{}". With returnResult false the call is executed, its response
     * closed and null returned. An IOException from execute propagates to the caller.
     */
    public static String doPost(String url_e, String params, boolean returnResult)throws Exception {
        String url = HOST + url_e;
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), TextUtils.isEmpty(params) ? "{}" : params);
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(body);
        if (!TextUtils.isEmpty(getAcctoken())) {
            builder.addHeader("Authorization", getAcctoken());
        }
        Request request = builder.build();
        Call call = getDefaultOkHttp(url).newCall(request);
        if (returnResult) {
            Response response = call.execute();
            // Only HTTP 200 is read as a result; any other status, other 2xx codes included, goes
            // through the error branch.
            if (200 == response.code()) {
                String resultStr = response.body().string();
                Logger.d("resultStr===>" + resultStr);
                // An HTML page in place of JSON is taken as an expired login: with a callback set
                // it is fired and null is returned, and without one the HTML text is returned.
                if (resultStr.startsWith("<!DOCTYPE html>")) {
                    if (callback != null) {
                        callback.loginInvalid();
                        resultStr = null;
                    }
                }
                return resultStr;
            } else {
                // A non-200 body that parses with code 1401 fires the callback and returns null
                // when a callback is set; every other case shows a toast with the HTTP status and
                // falls through to return null.
                String result = response.body().string();
                if (result!=null) {
                    BaseHttpResponse baseHttpResponse = JsonUtil.getBean(result, BaseHttpResponse.class);
                    if (baseHttpResponse != null && baseHttpResponse.code == 1401) {
                        if (callback != null) {
                            callback.loginInvalid();
                            return null;
                        }
                    }
                }
                ToastUtil.show("网络错误"+response.code());
            }
        } else {
            call.execute().close();
        }
        return null;
    }

    public static void doGet(String url, Callback callback) {
        doGet(url, callback, true);
    }

    /**
     * With host true the HOST prefix is added, so url must be a path; with false it must be a full
     * URL, and the client is picked by whether it starts with HOST. The callback parameter hides
     * the static field, so no login-invalid handling runs here, and OkHttp delivers the raw
     * response to it on a background thread.
     */
    public static void doGet(String url, Callback callback, boolean host) {
        if (host) {
            url = HOST + url;
        }
        Request.Builder builder = new Request.Builder().get().url(url);
        if (!TextUtils.isEmpty(getAcctoken())) {
            builder.addHeader("Authorization", getAcctoken());
        }
        Request request = builder.build();
        Call call = getDefaultOkHttp(url).newCall(request);
        call.enqueue(callback);//开启异步线程访问网络
    }

    /**
     * Sends an empty body, not the "{}" the blocking doPost substitutes.
     */
    public static void doPost(String url, Callback callback) {
        doPost(url, "", callback);
    }

    /**
     * url must be a full URL, since no HOST is prepended. For null params the method returns
     * without enqueueing, so the Callback is never called.
     */
    public static void doPost(String url, @Nullable String params, Callback callback) {
        if (params ==null) {
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        Request request;
        // Requests whose URL contains the validCode path, as with SENDCODE, go without an
        // Authorization header even when a token is stored.
        if (TextUtils.isEmpty(getAcctoken()) || url.contains("/bdt-user/user/validCode")) {
            request = new Request.Builder()
                    .post(body)
                    .url(url)
                    .build();
        } else {
            request = new Request.Builder()
                    .post(body)
                    .url(url)
                    .addHeader("Authorization", getAcctoken())
                    .build();
        }
        Call call = getDefaultOkHttp(url).newCall(request);
        call.enqueue(callback);//开启异步线程访问网络
    }

    /**
     * Flattens a JSON object into form fields, each value taken with getString: {"a":"1","b":2}
     * becomes fields a=1 and b=2, the number sent as the string "2". On a JSONException the trace
     * is printed and the fields added before it are still sent. This request carries clientId and
     * clientSecret headers and never a Bearer token.
     */
    public static void doPostForm(String url, @Nullable String params, Callback callback) {
        if (params ==null) {
            return;
        }
        FormBody.Builder b = new FormBody.Builder();
        try {
            JSONObject jsonObject = new JSONObject(params);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = jsonObject.getString(key);
                b.add(key, value);
                Logger.d("form===>"+key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FormBody body = b.build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("clientId", "YOUR_CLIENT_ID")
                .addHeader("clientSecret", "YOUR_CLIENT_SECRET")
                .post(body)
                .build();
        Call call = getDefaultOkHttp(url).newCall(request);
        call.enqueue(callback);//开启异步线程访问网络
    }

    /**
     * Builds a multipart body with the file under part name "file" and its own file name, plus a
     * fixed "folder" field of "crop". url must be a full URL.
     */
    public static void doPostFormUpload(String url, File file, Callback callback) {

        RequestBody file1 = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        RequestBody requestBody = new MultipartBody.Builder()
                .addFormDataPart("file", file.getName(), file1)
                .addFormDataPart("folder", "crop")
                .build();
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(requestBody);
        if (!TextUtils.isEmpty(getAcctoken())) {
            builder.addHeader("Authorization", getAcctoken());
        }
        Request request = builder.build();
        Call call = getDefaultOkHttp(url).newCall(request);
        call.enqueue(callback);//开启异步线程访问网络
    }

    /**
     * Picks the client by whether url starts with HOST and builds that client on its first use. If
     * building the SSL socket factory throws, the exception is printed, okHttpClientWithSSL stays
     * null and null is returned.
     */
    public static OkHttpClient getDefaultOkHttp(String url) {

        try {
            if (url.startsWith(HOST)) {
                if (okHttpClientWithSSL==null) {
                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                    logging.setLevel(HttpLoggingInterceptor.Level.BODY);//可以查看log
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // The same trust manager type backs both the SSL context and OkHttp's
                    // certificate checks.
                    builder.sslSocketFactory(getSSLSocketFactory(),new MyX509TrustManager());// 设置ssl
                    // Sets one-minute connect and read timeouts and turns off retrying after a
                    // connection failure. SERVER is added before logging, so the log shows the
                    // rewritten URL.
                    builder.connectTimeout(1, TimeUnit.MINUTES)//连接超时
                            .readTimeout(1, TimeUnit.MINUTES)//读取超时
                            .retryOnConnectionFailure(false)//是否尝试连接失败
                            .addInterceptor(SERVER)
                            .addInterceptor(logging)
                            .eventListener(new EventListener(){
                                @Override
                                public void responseBodyStart(Call call) {
                                    super.responseBodyStart(call);
                                }
                            })
                            .cookieJar(new CookieJar() {
                                // Cookies are stored and sent only for the host named in this
                                // string resource; all other hosts get none.
                                private String host = context.getString(R.string.host);
                                @Override
                                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                                    // Stores the whole list as one JSON array under a preference
                                    // key equal to the host, so each save replaces the previous
                                    // list, and an empty list leaves it unchanged.
                                    if (url.host().equals(host)&&cookies.size()>0) {
                                        SharedPreferenceUtil.saveString(host, getCookieString(cookies));
                                    }
                                }

                                @Override
                                public List<Cookie> loadForRequest(HttpUrl url) {
                                    if (url.host().equals(host)) {
                                        return getCookies(url, SharedPreferenceUtil.getString(host));
                                    } else {
                                        return new ArrayList<>();
                                    }
                                }

                                // Each Cookie.toString gives Set-Cookie header text, which
                                // Cookie.parse in getCookies reads back.
                                public String getCookieString(List<Cookie> cookies) {
                                    List<String> list = new ArrayList<>();
                                    for (Cookie cookie: cookies) {
                                        list.add(cookie.toString());
                                    }
                                    return JsonUtil.getJson(list);
                                }

                                // A missing or empty preference yields an empty list; otherwise
                                // Gson turns the stored array back into strings, and each string
                                // is parsed against the request URL.
                                public List<Cookie> getCookies(HttpUrl url, String cookies) {
                                    List<Cookie> resultList = new ArrayList<>();
                                    List<String> list = new ArrayList<>();
                                    if (!TextUtils.isEmpty(cookies)) {
                                        list = JsonUtil.getBean(cookies, new ArrayList<String>().getClass());
                                    }
                                    for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                                        String json = (String) iterator.next();
                                        resultList.add(Cookie.parse(url, json));
                                    }
                                    return resultList;
                                }
                            });
                    okHttpClientWithSSL = builder.build();
                }
            } else {
                if (okHttpClient==null) {
                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                    logging.setLevel(HttpLoggingInterceptor.Level.BODY);//可以查看log
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(1, TimeUnit.MINUTES)//连接超时
                            .readTimeout(1, TimeUnit.MINUTES)//读取超时
                            .retryOnConnectionFailure(false)//是否尝试连接失败
                            .addInterceptor(SERVER)
                            .addInterceptor(logging)
                            .eventListener(new EventListener(){
                                @Override
                                public void responseBodyStart(Call call) {
                                    super.responseBodyStart(call);
                                }
                            });
                    okHttpClient = builder.build();
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        if(url.startsWith(HOST)) {
            return okHttpClientWithSSL;
        } else {
            return okHttpClient;
        }
    }

    /**
     * No key managers are passed, so no client certificate is offered; trust decisions come only
     * from MyX509TrustManager.
     */
    private static SSLSocketFactory getSSLSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{new MyX509TrustManager()}, new SecureRandom());
        return sslContext.getSocketFactory();
    }

    /**
     * Reads the access_token preference and adds the Bearer prefix; returns null when it is
     * missing or empty, which callers test with TextUtils.isEmpty before adding the header.
     */
    public static String getAcctoken(){
        String token = SharedPreferenceUtil.getString("access_token");
        if (!TextUtils.isEmpty(token)) {
            return "Bearer " + token;
        }
        return null;
    }

    /**
     * checkServerTrusted rejects a null or empty chain and any authType other than ECDHE_RSA, then
     * runs the platform's default trust managers over the chain. After that it compares the leaf
     * certificate chain[0] with the certificate bundled in the assets: public key first, then
     * subject, then issuer. The first mismatch throws CertificateException and ends the handshake.
     */
    public static class MyX509TrustManager implements X509TrustManager{ //数字证书验证类
        @Override
        public void checkServerTrusted(java.security.cert.X509Certificate[] chain,String authType) throws CertificateException {

            if (chain == null) {
                throw new CertificateException("checkServerTrusted: X509Certificate array is null");
            }

            if (!(chain.length > 0)) {
                throw new CertificateException("checkServerTrusted: X509Certificate is empty");
            }

            if (!(null != authType && authType.equals("ECDHE_RSA"))) {
                throw new CertificateException("checkServerTrusted: AuthType is not ECDHE_RSA");
            }

            // 检查证书是否由可信任的颁发者签发
            try {
                // 如果我们尝试跨越 DNS 服务器调用网站（例如服务器配置错误），
                // 或者通过一个代理服务器，获得的证书将是无效的证书颁发机构，
                // 并且TrustManager将引发异常。
                TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
                // A null KeyStore makes the factory load the platform's default trust store. A
                // rejection from those managers propagates, because only NoSuchAlgorithmException
                // and KeyStoreException are caught here.
                tmf.init((KeyStore)null);

                for (TrustManager trustManager : tmf.getTrustManagers()) {
                    ((X509TrustManager)trustManager).checkServerTrusted(chain, authType);
                }

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }

            // 验证服务器给过来的证书是否和本地的证书一致，包括公钥，主体(subject)，颁发者(issue)。
            String public_client = "";
            String subject_client = "";
            String issuer_client = "";
            try {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                // The asset is read on every check through the static context. If reading fails,
                // the IOException is only printed and the comparisons below run against the
                // initial values.
                InputStream in = context.getAssets().open("user.didiyuyin.cer");
                java.security.cert.X509Certificate ca;
                try {
                    ca = (java.security.cert.X509Certificate)cf.generateCertificate(in);
                } finally {
                    in.close();
                }
                // Both keys go through the same conversion: a sign of 1 makes the bytes a positive
                // number, printed in hex, so encoded bytes 0x30 0x0A give "300a".
                public_client = new BigInteger(1,  ca.getPublicKey().getEncoded()).toString(16);// 客户端公钥
                subject_client = ca.getSubjectDN().getName();
                issuer_client = ca.getIssuerDN().getName();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String public_server = "";
            java.security.cert.X509Certificate server_cerificate = chain[0];

            PublicKey pubkkey = server_cerificate.getPublicKey();
            public_server = new BigInteger(1,  pubkkey.getEncoded()).toString(16);
            if (!public_client.equals(public_server)) {
                throw new CertificateException("server's PublicKey is not equals to client's PublicKey");
            }

            // 验证服务器证书Subject
            String subject_server = server_cerificate.getSubjectDN().getName();
            // Subject and issuer names are compared as exact strings, so their printed forms must
            // match character for character.
            if (!subject_client.equals(subject_server)) {
                throw new CertificateException("server's subject is not equals to client's subject");
            }

            // 验证服务器证书issuer
            String issuser_server = server_cerificate.getIssuerDN().getName();
            if (!issuer_client.equals(issuser_server)) {
                throw new CertificateException("server's issuser is not equals to client's issuser");
            }
        }

        @Override
        public void checkClientTrusted(java.security.cert.X509Certificate[] chain,String authType) throws CertificateException {
        }

        @Override
        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            return new java.security.cert.X509Certificate[0];
        }
    }

    /**
     * Checked exception that getResponse reports when a body can't be parsed, with the URL and raw
     * body in its message.
     */
    public static class DiDiException extends Exception {
        public DiDiException(){
            super();
        }
        public DiDiException(String msg) {
            super(msg);
        }

        public DiDiException(String msg, Throwable t) {
            super(msg, t);
        }

        public DiDiException(Throwable t) {
            super(t);
        }
    }

}

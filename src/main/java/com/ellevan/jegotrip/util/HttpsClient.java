/*
 * Wraps an Apache HttpClient set to HTTP/1.1 with a given charset and equal connect and read
 * timeouts. It routes plain http on port 80 and https on port 443 through the default SSL socket
 * factory. postJson Base64-encodes the JSON body, posts it through executeWithRetry, and
 * Base64-decodes the reply before parsing it. fetchEntity sends a GET with caller headers and
 * backs openStream and downloadToFile. Both execute loops retry only on IOException. getInstance
 * keeps one shared client, and the setters return this for chaining.
 */
package com.ellevan.jegotrip.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpsClient {
    public static final String TAG = "HttpsClient";
    public static final int DEFAULT_TIMEOUT_SECONDS = 10;
    public static final int DEFAULT_RETRIES = 2;
    public static final String DEBUG_TAG = "HttpsClient";
    public static final String CHARSET_UTF8 = "UTF-8";

    /**
     * This is the total number of attempts. With the default of 2, a first IOException leads to
     * one more try, and a second failure is rethrown. Any value of 1 or less allows a single
     * attempt.
     */
    private int maxRetries;
    private boolean base64Enabled;
    private HttpClient httpClient;
    private boolean debugMode;
    private String userAgent;
    /**
     * It is used as the protocol content charset in create and to encode the postJson body.
     */
    private String charset; //default "UTF-8"
    private String contentType;//default "application/json"

    private HttpsClient(HttpClient httpClient) {
        this.maxRetries = DEFAULT_RETRIES;
        this.base64Enabled = true;
        this.httpClient = httpClient;
        this.debugMode = false;
        this.userAgent = DEBUG_TAG;
        this.charset = CHARSET_UTF8;
        this.contentType = "application/json";
    }

    public JSONObject postJson(String uri, JSONObject json) throws URISyntaxException, IOException, JSONException {
        JSONObject ret = null;
        String respStr = null;
        // If JSON object being sent is null, do not send any data
        if (json == null) {
            // With null json, the POST goes out with no body, but the reply is still
            // Base64-decoded before parsing.
            respStr = EntityUtils.toString((this.executeWithRetry(uri, null)));
        } else {
            String data = json.toString();
            android.util.Log.d(DEBUG_TAG, "Posting to:" + uri);
            android.util.Log.d(DEBUG_TAG, data);
            // The body is the Base64 text of the JSON string, written with the client charset;
            // executeWithRetry also sets the Content-Type header on the request.
            StringEntity se = new StringEntity(Base64Util.encodeString(data), charset);
            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, contentType));
            respStr = EntityUtils.toString((this.executeWithRetry(uri, se)));
        }

        //base64解码返回消息
        respStr = Base64Util.decodeString(respStr);
        // The decoded text must be a JSON object, or JSONException reaches the caller.
        ret = new JSONObject(respStr);
        android.util.Log.d(DEBUG_TAG, "RESPONSE:" +  ret.toString());
        return ret;
    }

    /**
     * Sends one bodyless POST, with no retry, and returns the whole response rather than just its
     * entity.
     */
    public HttpResponse executePost(String uriString) throws Exception {
        URI uri = new URI(uriString);
        HttpPost request = new HttpPost(uri);
        request.addHeader("User-Agent", this.userAgent);
        request.addHeader("Content-Type", contentType);
        return this.httpClient.execute(request);
    }

    public HttpsClient setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public HttpsClient setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public static HttpsClient createDefaultClient() {
        return create(10 * 1000,
                2, "UTF-8");
    }

    public HttpEntity executeWithRetry(String uri,
                                             HttpEntity entity) throws IOException, URISyntaxException {
        // The URI and request are built once before the loop, so a malformed URI fails with no
        // attempt made, and every retry resends the same request.
        URI postUri = new URI(uri);
        HttpPost request = new HttpPost(postUri);
        request.addHeader("User-Agent", this.userAgent);
        request.addHeader("Content-Type", contentType);
        if (entity != null)
            request.setEntity(entity);

        int retries = 0;
        while (true) {
            try {
                HttpResponse resp = this.httpClient.execute(request);
                // The status code is not checked, so a 4xx or 5xx reply returns its entity just
                // like a success.
                return resp.getEntity();
            } catch (IOException e) {
                retries++;
                if (retries >= this.maxRetries)
                    throw e;
            } catch (Throwable e) {
                e.printStackTrace();
                // Any non-IO Throwable is not retried; it is wrapped in an IOException that keeps
                // only its message.
                throw new IOException(e.getMessage());
            }
        }
    }

    public InputStream openStream(String url) throws IOException, URISyntaxException {
        // The caller receives the raw content stream and is responsible for closing it.
        return this.fetchEntity(url, null).getContent();
    }

    public Boolean downloadToFile(String url, String filePath) throws URISyntaxException, IOException {
        File file = new File(filePath);
        file.getParentFile().mkdirs();

        Boolean success;
        FileOutputStream out = null;
        // The request runs before the try block, so a fetch failure is thrown to the caller. Only
        // read or write failures during copying yield false.
        InputStream inputStream = this.fetchEntity(url, null).getContent();

        byte[] buffer = new byte[8192];
        int bytesRead;
        try {
            out = new FileOutputStream(file);
            // read returns -1 at end of stream, which ends the loop; each chunk is at most 8192
            // bytes.
            while ((bytesRead = inputStream.read(buffer)) > 0)
                out.write(buffer, 0, bytesRead);

            success = true;
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        } finally {
            if (out != null)
                out.close();
        }

        return success;
    }

    public HttpEntity fetchEntity(String uri, Map<String, String> params) throws URISyntaxException, IOException {
        HttpGet request = new HttpGet(new URI(uri));

        if (params != null) {
            // Every map entry becomes a request header. A caller-supplied User-Agent replaces the
            // client default, which is added only when that key is absent.
            for (String key : params.keySet()) {
                request.addHeader(key, params.get(key));
            }

            if (!params.containsKey("User-Agent"))
                request.addHeader("User-Agent", this.userAgent);
        } else {
            request.addHeader("User-Agent", this.userAgent);
        }

        int retries = 0;
        while (true) {
            try {
                HttpResponse resp = this.httpClient.execute(request);
                return resp.getEntity();
            } catch (IOException e) {
                retries++;
                if (retries >= this.maxRetries)
                    throw e;
            } catch (Throwable e) {
                e.printStackTrace();
                throw new IOException(e.getMessage());
            }
        }
    }

    public HttpsClient setMaxRetries(int val) {
        this.maxRetries = val;
        return this;
    }

    public HttpsClient setBase64Enabled(boolean flag) {
        this.base64Enabled = flag;
        return this;
    }

    /**
     * The timeout is in milliseconds and applies to both connecting and reading. If building the
     * scheme registry throws, it falls back to a DefaultHttpClient with its own default connection
     * manager.
     */
    public static HttpsClient create(int timeout, int maxRetries,  String charset) {
        HttpParams httpParams = new BasicHttpParams();
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParams, charset);
        HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
        HttpConnectionParams.setSoTimeout(httpParams, timeout);
        HttpsClient ret;
        try {
            // 使用系统默认的SSL套接字工厂
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            // A thread-safe connection manager lets the shared instance serve requests from
            // several threads.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(httpParams, registry);

            ret = new HttpsClient(new DefaultHttpClient(ccm, httpParams));
        } catch (Exception e) {
            ret = new HttpsClient(new DefaultHttpClient(httpParams));
        }
        ret.setMaxRetries(maxRetries);
        // The charset is set after construction because the constructor always defaults it to
        // UTF-8.
        ret.charset = charset;
        return ret;
    }
    /**
     * 使用自定义TrustManager的SSL套接字工厂
     */
    static class TrustingSocketFactory extends SSLSocketFactory {
        SSLContext sslContext = SSLContext.getInstance("TLS");

        /**
         * The truststore goes to the superclass. A TLS context is then set up with a single
         * HttpsTrustManager built around this factory, and both createSocket overrides take
         * sockets from that context instead of the superclass.
         */
        public TrustingSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,
                KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            super(truststore);
            TrustManager tm = new HttpsTrustManager(this);
            sslContext.init(null, new TrustManager[] { tm }, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
                throws IOException, UnknownHostException {
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }

    private static HttpsClient instance;

    /**
     * Synchronized so that concurrent first callers share one client. It is created lazily with a
     * 10 second timeout, two attempts and UTF-8.
     */
    public static synchronized HttpsClient getInstance() {

        if (instance == null) {
            instance = createDefaultClient();
        }
        return instance;
    }
}

/*
 * Builds the app's single Retrofit ApiService on one shared OkHttpClient.Builder. The builder sets
 * 5-second read, write and connect timeouts, a logging interceptor, TLS with the platform's
 * default trust store and hostname verifier, and a 50 MiB disk cache. It also registers
 * cacheInterceptor both as an application and as a network interceptor. getApiService creates the
 * service lazily, and callers then share it. Static fields are initialised top to bottom, so
 * cacheDir and httpCache exist before clientBuilder uses them.
 */
package app.network;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.common.StoragePaths;
import app.common.api.ApiService;
import net.synovel.GsonConverterFactory;
import app.util.AppContext;
import app.util.Logger;
import app.util.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit 网络请求客户端类
 */
public class RetrofitClient {
    /**
     * Volatile so the double-checked locking in getApiService hands other threads a fully built
     * proxy.
     */
    public static volatile ApiService apiService;
    public static File cacheDir = new File(StoragePaths.cacheDir);
    /**
     * OkHttp evicts entries to keep this cache under 50 * 1024 * 1024 = 52428800 bytes.
     */
    public static Cache httpCache = new Cache(cacheDir, 50 * 1024 * 1024);

    /**
     * As an application interceptor this runs once per call; as a network interceptor it runs
     * again only when a request actually goes to the network, not for answers served from the
     * cache.
     */
    public static Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            //只有断网的时候才去自己设置缓存
            if (!SystemUtils.isNetworkConnected()) {
                // When offline, FORCE_CACHE makes OkHttp answer only from the cache; if nothing is
                // stored, the call gets a 504 response instead of trying the network.
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            }

            Response originalResponse = chain.proceed(request);

            // 构建的响应未被使用，返回的是原始响应
            if (SystemUtils.isNetworkConnected()) {
                int maxAge = 0;
                originalResponse.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // 无网络时的缓存时间
                int maxStale = 60 * 60 * 24 * 7; // 7天
                originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .removeHeader("Pragma")
                        .build();
            }
            return originalResponse;
        }
    };

    /**
     * 创建OKHttpClient.Builder
     */
    public static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
            .readTimeout(5000, TimeUnit.MILLISECONDS)
            .writeTimeout(5000, TimeUnit.MILLISECONDS)
            .connectTimeout(5000, TimeUnit.MILLISECONDS)
            .addInterceptor(createLoggingInterceptor())
            .sslSocketFactory(createSslSocketFactory(), new SystemTrustManager())
            .addNetworkInterceptor(cacheInterceptor)
            .addInterceptor(cacheInterceptor)
            .cache(httpCache)
            .hostnameVerifier(new DefaultHostVerifier());

    /**
     * 依据serviceClass创建Retrofit，并创建该接口实例
     */
    public static <S> S createService(Class<S> serviceClass, String host) throws Exception {
        // The scalars factory is registered first, and Retrofit uses the first converter that
        // accepts a type, so String and primitive bodies never reach GsonConverterFactory.
        // Each call builds a new client from the shared clientBuilder.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host)
                .client(clientBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // The returned proxy turns each ApiService method call into an HTTP call on the client
        // built above.
        return retrofit.create(serviceClass);
    }

    public static ApiService getApiService() {
        try {
            if (apiService == null) {
                synchronized (RetrofitClient.class) {
                    if (apiService == null) {
                        // Retrofit's baseUrl throws unless the host ends in a slash, and that
                        // exception lands in the catch below.
                        apiService = RetrofitClient.createService(ApiService.class, System.getProperty("mayimall.api.host", "https://api.example/"));
                    }
                }
            }
        } catch (Exception e) {
            // The failure is only logged: apiService stays null, null is returned and the next
            // call tries again.
            e.printStackTrace();
        }

        return apiService;
    }

    /**
     * 使用系统默认的证书校验
     */
    public static class SystemTrustManager implements X509TrustManager {
        private final X509TrustManager delegate;

        public SystemTrustManager() {
            X509TrustManager found = null;
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        found = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // delegate stays null if the lookup failed; the checks below then reject every chain
            // instead of passing it.
            delegate = found;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (delegate == null) {
                throw new CertificateException("No system trust manager");
            }
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (delegate == null) {
                throw new CertificateException("No system trust manager");
            }
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // With no delegate, no accepted issuers are reported.
            return delegate == null ? new X509Certificate[0] : delegate.getAcceptedIssuers();
        }
    }

    /**
     * 使用系统默认的HOST校验
     */
    public static class DefaultHostVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            // Hands each check to whatever HttpsURLConnection's default verifier is at call time.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    }

    /**
     * 创建SSL Socket 工厂
     */
    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory factory = null;
        try {
            SSLContext ssl = SSLContext.getInstance("TLS");
            // No key managers are given, so no client certificate is offered; this context gets
            // its own SystemTrustManager, and clientBuilder gives OkHttp a second, separate one
            // beside this factory.
            ssl.init(null, new TrustManager[]{new SystemTrustManager()}, new SecureRandom());
            factory = ssl.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when setting up the context failed; the failure is only logged.
        return factory;
    }

    /**
     * 创建日志拦截器 DEBUG模式打开 Release 模式关闭
     */
    public static HttpLoggingInterceptor createLoggingInterceptor() {
        // Forwards each non-empty log line to Logger at info level under the MAYI_DATA tag.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(@NonNull String message) {
                // 把Log信息打印到log控制台上
                if (!TextUtils.isEmpty(message)) {
                    Logger.getInstance().info("MAYI_DATA", message);
                }
            }
        });
        if (AppContext.isAppDebuggable()) {
            // BODY logs request and response lines, headers and bodies; NONE logs nothing.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        return loggingInterceptor;
    }
}

/*
 * Exercises the network layer. A local server checks RequestSigner output, and further tests cover
 * how GsonConverterFactory handles response codes and request bodies, the client's read timeout,
 * and how ApiExceptionMapper and ApiErrorFunction route each error to an ApiObserver callback. The
 * last test covers which errors RetryWithDelay retries. The signing test clears the session before
 * and after, so no stored token leaks into it or out of it.
 */
package app;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zennerel.lib_common.base.BaseResponse;
import com.zennerel.lib_common.bean.LoginInfo;
import com.zennerel.lib_common.net.exception.NetResultException;

import net.bravelin.ApiObserver;
import net.gardanex.ApiErrorFunction;
import net.gardanex.ApiExceptionMapper;
import net.gardanex.ErrorMessages;
import net.gardanex.RetryWithDelay;
import net.synovel.GsonConverterFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Annotation;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.common.UserSession;
import app.common.api.ApiService;
import app.network.RequestSigner;
import app.network.RetrofitClient;
import host.AndroidHost;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.*;

/** 签名、响应转换、异常映射与分发、重试 */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {

    @Test
    public void serverAcceptsTheSignedFormAndRejectsATamperedOne() {
        // Starts the AndroidHost server, so the sendSms calls below get real responses that check
        // the signature.
        AndroidHost.startServer();
        ApiService api = RetrofitClient.getApiService();
        // Clearing first keeps a token from an earlier test out of the signature.
        UserSession.getInstance().clearLoginInfo();
        LoginInfo info = new LoginInfo();
        info.token = "0123456789abcdefXYZ";
        UserSession.getInstance().saveLoginInfo(info);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", "13800138000");
        params.put("type", "YOUR_SMS_API_KEY");
        params.put("p_page", "1");
        // A null value goes in as well; the request is still accepted below, so signing tolerates
        // it.
        params.put("verify", null);
        // The signed map carries the token read from the session at signing time.
        LinkedHashMap<String, String> signed = RequestSigner.signParams(params);
        // Clearing the session right away shows that the later requests rely only on the token
        // already in the map.
        UserSession.getInstance().clearLoginInfo();
        assertEquals("0123456789abcdefXYZ", signed.get("token"));
        // blockingFirst returns the parsed BaseResponse; 1000 is a code the converter lets
        // through.
        assertEquals(1000, api.sendSms(signed).blockingFirst().getRespCode());
        signed.put("p_page", "2"); // p_ 参数不参与签名
        assertEquals(1000, api.sendSms(signed).blockingFirst().getRespCode());
        // Changing a signed field without signing again makes the server reject the request.
        signed.put("mobile", "13900138000");
        try {
            // The rejection arrives as a NetResultException thrown from blockingFirst, not as a
            // response object.
            api.sendSms(signed).blockingFirst();
            fail();
        } catch (NetResultException e) {
            assertEquals(ErrorMessages.USER_SIGN_INVALID, e.errCode);
        }
    }

    @SuppressWarnings("unchecked")
    static Object convert(String json) throws Exception {
        Converter<ResponseBody, ?> c = GsonConverterFactory.create().responseBodyConverter(
                new TypeToken<BaseResponse<LoginInfo>>() {}.getType(), new Annotation[0], null);
        return c.convert(ResponseBody.create(null, json));
    }

    /**
     * Returns the NetResultException that the converter throws, or fails the test if the JSON
     * parsed.
     */
    static NetResultException convertFails(String json) throws Exception {
        try {
            convert(json);
        } catch (NetResultException e) {
            return e;
        }
        throw new AssertionError("parsed: " + json);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void converterParses1000And8000AndThrowsTheOtherCodes() throws Exception {
        // The JSON key headerimg fills the LoginInfo field headerImg.
        BaseResponse<?> ok = (BaseResponse<?>) convert("{\"respCode\":1000,\"data\":{\"uid\":\"7\",\"headerimg\":\"h.png\"}}");
        assertEquals("h.png", ((LoginInfo) ok.getData()).headerImg);
        assertEquals(8000, ((BaseResponse<?>) convert("{\"respCode\":8000,\"respContent\":\"有新版本\"}")).getRespCode());
        // An empty respTime string parses as 0 instead of failing.
        assertEquals(0, ((BaseResponse<?>) convert("{\"respCode\":1000,\"respTime\":\"\"}")).getRespTime());

        String raw = "{\"respCode\":1012,\"respContent\":\"请重新登录\"}";
        NetResultException e = convertFails(raw);
        assertEquals(1012, e.errCode);
        assertEquals("请重新登录", e.message);
        // getObject returns the unchanged response text, for callers that need more than the code
        // and message.
        assertEquals(raw, e.getObject());
        e = convertFails("{\"respCode\":2002}");
        // With no respContent, the message comes from the converter's own text for code 2002.
        assertEquals("短信验证码错误", e.message);
        // An empty body gives UNKNOWN_ERROR rather than a parse exception.
        assertEquals(ErrorMessages.UNKNOWN_ERROR, convertFails("").errCode);

        // 请求体按 JSON 写出
        LoginInfo info = new LoginInfo();
        info.uid = "7";
        Converter<Object, RequestBody> body = (Converter<Object, RequestBody>) GsonConverterFactory.create()
                .requestBodyConverter(LoginInfo.class, new Annotation[0], new Annotation[0], null);
        Buffer out = new Buffer();
        body.convert(info).writeTo(out);
        // Only uid appears because Gson leaves out null fields by default.
        assertEquals("{\"uid\":\"7\"}", out.readUtf8());
    }

    @Test
    public void aSilentServerFailsWithinSeconds() throws Exception {
        // A loopback socket with backlog 1 that never accepts lets the connection complete but
        // never answers, so only the client's timeout can end the call.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // createService points an ApiService at the silent port instead of the default server.
            ApiService api = RetrofitClient.createService(ApiService.class, "http://127.0.0.1:" + silent.getLocalPort() + "/");
            long start = System.currentTimeMillis();
            // subscribeOn(io) moves the blocking call off the test thread, and the 30-second wait
            // only stops the test from hanging.
            api.sendSms(new LinkedHashMap<>()).subscribeOn(Schedulers.io()).test()
                    .awaitDone(30, TimeUnit.SECONDS).assertError(SocketTimeoutException.class);
            // The call must fail within 10 seconds, which bounds the client's configured timeout.
            assertTrue(System.currentTimeMillis() - start < 10000);
        }
    }

    /**
     * Test observer that records each callback as one string, so a test can compare exactly which
     * callback ran and with which arguments.
     */
    static class Recorder extends ApiObserver<Object> {
        final List<String> seen = new ArrayList<>();

        Recorder() {
            // No Context is passed; the cases below run without one.
            super(null);
        }

        @Override
        public void onSuccess(Object o) {
            seen.add("ok");
        }

        @Override
        public void onNetworkError(String msg) {
            seen.add("net " + msg);
        }

        @Override
        public void onFailure(int code, String msg, String originJson) {
            seen.add(code + " " + msg + " " + originJson);
        }
    }

    @Test
    public void errorsMapToCodesAndReachTheRightCallback() {
        // Each row holds the thrown error, the code ApiExceptionMapper must give it, and the line
        // Recorder must record once ApiErrorFunction has routed it.
        Object[][] cases = {
                {new HttpException(Response.error(502, ResponseBody.create(null, ""))), ErrorMessages.NET_HTTP_ERROR, "net 哎呀！网络可能开小差了"},
                {new SocketTimeoutException(), ErrorMessages.NO_NETWORK, "net 哎呀！网络可能开小差了"},
                {new JsonParseException("bad"), ErrorMessages.PARSE_ERROR, "-10010 解析错误 null"},
                {new NetResultException(2002, "短信验证码错误", "{raw}"), 2002, "2002 短信验证码错误 {raw}"},
                {new IllegalStateException(), ErrorMessages.UNKNOWN_ERROR, "-10096 未知错误 null"},
        };
        for (Object[] c : cases) {
            Throwable t = (Throwable) c[0];
            assertEquals(c[1], ApiExceptionMapper.toApiException(t).getCode());
            Recorder recorder = new Recorder();
            Observable.error(t).onErrorResumeNext(new ApiErrorFunction<>()).subscribe(recorder);
            // Only the first recorded line is checked, since one error ends the stream.
            assertEquals(c[2], recorder.seen.get(0));
        }
    }

    @Test
    public void onlyNetworkErrorsAreRetriedTwice() {
        RetryWithDelay retry = new RetryWithDelay();
        // Zeroing both delays makes the retries immediate, so the test does not wait.
        retry.retryDelay = retry.retryIncrement = 0;
        for (Throwable error : new Throwable[]{new ConnectException(), new NetResultException(1012, "", null)}) {
            AtomicInteger tries = new AtomicInteger();
            // defer runs once per subscription, so tries counts the first attempt plus every
            // retry.
            Observable.defer(() -> {
                tries.incrementAndGet();
                return Observable.error(error);
            }).retryWhen(retry).test().assertError(error);
            // A ConnectException runs three times, the first try and two retries, before its error
            // passes through; a NetResultException is not retried at all.
            assertEquals(error instanceof ConnectException ? 3 : 1, tries.get());
        }
    }
}

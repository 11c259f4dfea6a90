// Acts for Android on this host: Robolectric records the activities the app starts; here they are
// opened, results handed back, and background work (RxJava io threads, main looper) waited for.
// It also plays the user for a login: reads the SMS code the server prints, logs in through the real API.
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennerel.lib_common.bean.LoginInfo;
import com.zennerel.mayimall.FragmentHomeActivity;
import com.zennerel.mayimall.LauncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.UserSession;
import app.common.api.ApiService;
import app.network.RequestSigner;
import app.network.RetrofitClient;
import app.util.RichTextLoader;
import server.ShopServer;

import static org.robolectric.Shadows.shadowOf;

public class AndroidHost {

    /**
     * Made by the first startServer call and never stopped here, so every later test reuses it.
     */
    public static ShopServer server;

    /** 启动本机的 API 服务并让应用使用它（在应用第一次请求之前） */
    public static synchronized String startServer() {
        // The synchronized null check starts one server even with concurrent callers; the property
        // is set once, so the URL never changes within a run.
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("mayimall.api.host", server.baseUrl());
        }
        return server.baseUrl();
    }

    /**
     * 每个测试如同新进程：Robolectric 每个测试新建 Application，但静态状态还在，ARouter 仍用上一个测试的
     * Application 启动 Activity（本测试看不到）。这时像新进程那样重新初始化 ARouter。
     */
    public static void newProcess() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        // This is a static field, hence get(null); it holds the context saved by the last
        // ARouter.init.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // Identity check: a second call within the same test finds its own Application there and
        // does nothing.
        if (context.get(null) != app) {
            Field hasInit = ARouter.class.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            // ARouter.init does nothing while hasInit is true, so the flag is cleared for init to
            // take the new Application.
            hasInit.set(null, false);
            ARouter.init(app);
        }
    }

    /** 每个测试的开始：服务已启动，如同新进程，未登录 */
    public static void freshStart() throws ReflectiveOperationException {
        startServer();
        newProcess();
        UserSession.getInstance().clearLoginInfo();
    }

    /** 服务器把短信打印到 System.out（代表用户的手机）：send 发出短信，返回其中的验证码 */
    public static String smsCode(Runnable send) throws InterruptedException {
        ByteArrayOutputStream phone = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Output from every thread goes to the buffer until finally restores the old stream, also
        // when send throws or the wait times out.
        System.setOut(new PrintStream(phone, true));
        Matcher code = Pattern.compile("验证码是(\\d{6})").matcher("");
        try {
            send.run();
            // Each poll resets the one Matcher onto all output so far; find() from the start takes
            // the first code printed, and group(1) below reads that match.
            waitFor(() -> code.reset(phone.toString()).find(), 10000);
        } finally {
            System.setOut(out);
        }
        return code.group(1);
    }

    /** 通过真实的 sendSms / quickLogin 接口登录，并用应用的 UserSession 保存 */
    public static LoginInfo apiLogin(String mobile) throws InterruptedException {
        ApiService api = RetrofitClient.getApiService();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", mobile);
        // The lambda runs before put, so sendSms is signed over mobile alone; quickLogin is then
        // signed over mobile and code, in insertion order.
        params.put("code", smsCode(() -> api.sendSms(RequestSigner.signParams(params)).blockingFirst()));
        // blockingFirst waits on this thread and rethrows an API error here.
        LoginInfo info = api.quickLogin(RequestSigner.signParams(params)).blockingFirst().getData();
        UserSession.getInstance().saveLoginInfo(info);
        if (!UserSession.getInstance().isLoggedIn()) {
            throw new AssertionError("not logged in");
        }
        return info;
    }

    /** 像桌面那样打开清单中的启动 Activity */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // startActivity only records the intent; openNext takes it and builds the Activity.
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return openNext();
    }

    /** 从桌面启动，过了启动页，打开首页的第 tab 个标签 */
    public static Fragment openTab(int tab) throws ClassNotFoundException {
        launch();
        // Advancing the clock by the splash delay runs the splash's delayed messages; the cast
        // below fails if the next started activity is not FragmentHomeActivity.
        idle(LauncherActivity.SPLASH_DELAY);
        FragmentHomeActivity home = (FragmentHomeActivity) openNext();
        home.tabs[tab].performClick();
        idle(0);
        return home.fragments[tab];
    }

    /** 主线程时钟前进 ms 毫秒并执行到期的消息 */
    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** 一边运行主线程消息一边等待（后台线程的结果回到主线程） */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        // idle(20) runs before every check, so results that background threads post to the main
        // thread arrive, and the main clock gains 20 ms per round; a condition true after the
        // first idle returns without sleeping. Real time decides the timeout: 10000 ms allows
        // roughly 500 rounds of sleep.
        for (idle(20); !condition.getAsBoolean(); idle(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            Thread.sleep(20);
        }
    }

    /**
     * 测试结束前：等商品详情的富文本解析和图片加载做完，在本测试里处理它们发回主线程的消息
     * （否则会落到下一个测试的启动过程中）
     */
    public static void settle() throws Exception {
        // The name prefix also matches nested and anonymous classes such as RichTextLoader$1.
        waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(RichTextLoader.class.getName()))), 10000);
        if (RichTextLoader.executor != null) {
            // Queued tasks that no thread has started show in no stack trace; get() blocks until
            // this empty task has run on the executor.
            RichTextLoader.executor.submit(() -> { }).get();
        }
        idle(0);
    }

    /** 应用最近启动的 Activity 的 Intent（取走），没有则返回 null */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** 打开应用最近启动的 Activity（按它的 Intent），没有则返回 null */
    public static Activity openNext() throws ClassNotFoundException {
        Intent intent = nextStarted();
        if (intent == null) {
            return null;
        }
        // getComponent() is null for an implicit intent, so only explicit intents open here;
        // asSubclass throws for a class that is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the returned activity's
        // views are attached.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** 等应用启动下一个 Activity，并打开它 */
    public static Activity awaitNext() throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        return openNext();
    }

    /** 关闭 child，并把它的结果交给用 startActivityForResult 打开它的 caller */
    public static void finish(Activity child, Activity caller) {
        child.finish();
        ShadowActivity shadow = shadowOf(child);
        // receiveResult finds the request code by the child's intent among those the caller
        // started for result, then delivers the code and data to onActivityResult.
        shadowOf(caller).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** 屏幕上显示的文字 */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (TextView text : shown(view, new ArrayList<>())) {
            out.add(text.getText().toString());
        }
        return out;
    }

    /** 点击显示着 text 的视图 */
    public static void click(View view, String text) {
        for (TextView shown : shown(view, new ArrayList<>())) {
            // Whole-text equality; the first match in tree order is clicked.
            if (text.equals(shown.getText().toString())) {
                shown.performClick();
                return;
            }
        }
        throw new AssertionError(text + " not shown");
    }

    /** 显示着文字的 TextView（遍历视图树） */
    static List<TextView> shown(View view, List<TextView> out) {
        // isShown also needs every ancestor visible; subclasses such as Button count when they
        // hold text.
        if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
            out.add((TextView) view);
        }
        // isShown in the loop condition keeps the walk out of hidden groups.
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}

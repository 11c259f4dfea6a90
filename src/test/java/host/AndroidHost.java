// Acts for Android on this host: Robolectric records the activities the app starts; here they are
// opened, results handed back, and background work (RxJava io threads, main looper) waited for.
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.ShopServer;

import static org.robolectric.Shadows.shadowOf;

public class AndroidHost {

    public static ShopServer server;

    /** 启动本机的 API 服务并让应用使用它（在应用第一次请求之前） */
    public static synchronized String startServer() {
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
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        if (context.get(null) != app) {
            Field hasInit = ARouter.class.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
            ARouter.init(app);
        }
    }

    /** 像桌面那样打开清单中的启动 Activity */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return openNext();
    }

    /** 主线程时钟前进 ms 毫秒并执行到期的消息 */
    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** 一边运行主线程消息一边等待（后台线程的结果回到主线程） */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        for (idle(20); !condition.getAsBoolean(); idle(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            Thread.sleep(20);
        }
    }

    /** 打开应用最近启动的 Activity（按它的 Intent），没有则返回 null */
    public static Activity openNext() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** 关闭 child，并把它的结果交给用 startActivityForResult 打开它的 caller */
    public static void finish(Activity child, Activity caller) {
        child.finish();
        ShadowActivity shadow = shadowOf(child);
        shadowOf(caller).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** 屏幕上显示的文字（遍历视图树中显示着的 TextView） */
    public static List<String> texts(View view, List<String> out) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}

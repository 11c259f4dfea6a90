// The app's run on this host (README): starts the API stand-in server, opens the manifest's launcher
// activity, lets the splash pass, follows to the home screen, prints the texts each tab shows and
// saves a screenshot of the window to target/app-run.png when Robolectric runs in native graphics mode
// (-Drobolectric.graphicsMode=NATIVE). Run: mvn -B -ntp test -Dtest=AppRun
package host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zennerel.mayimall.FragmentHomeActivity;
import com.zennerel.mayimall.LauncherActivity;
import com.zennerel.module_home.fragment.HomeMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * xhdpi is twice the base density, so the 360×640 dp window is 720×1280 px, the size of the
 * screenshot below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {

    @Test
    public void run() throws Exception {
        // Started before launch so the app's first request goes to this server.
        System.out.println("API stand-in server: " + AndroidHost.startServer());
        Activity launcher = AndroidHost.launch();
        show("启动页", launcher.getWindow().getDecorView());
        AndroidHost.idle(LauncherActivity.SPLASH_DELAY);
        // openNext gives null if the splash has started nothing yet, and the next line then fails.
        FragmentHomeActivity home = (FragmentHomeActivity) AndroidHost.openNext();
        HomeMainFragment homeTab = (HomeMainFragment) home.fragments[0];
        // Waits up to 15 s for the home tab's list to get data before anything is printed.
        AndroidHost.waitFor(() -> !homeTab.experienceAdapter.getData().isEmpty(), 15000);
        // Tab 0 comes last so the screenshot shows the home tab; idle(500) advances the clock so
        // messages posted by the click run.
        for (int tab : new int[]{1, 2, 0}) {
            home.tabs[tab].performClick();
            AndroidHost.idle(500);
            show(home.tabs[tab].getText().toString(), home.getWindow().getDecorView());
        }
        // Only native graphics mode draws real pixels; in other modes the run ends after the
        // texts.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            System.out.println("no screenshot drawn: run with -Drobolectric.graphicsMode=NATIVE for one");
            return;
        }
        View decor = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target", "app-run.png");
        // target is relative to the working directory, and the result of mkdirs is not checked.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    static void show(String screen, View view) {
        System.out.println("== " + screen);
        for (String text : AndroidHost.texts(view)) {
            System.out.println("  " + text);
        }
    }
}

// The app's start, with Robolectric as its host (see the class comment): not a test.
package start;

import android.app.Activity;

import com.valsavex.cemuyi.page.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The app's start, with Robolectric as its host (not a test): the server stand-in runs, Robolectric creates the
 * App named in the manifest and launches SplashActivity, and the main looper runs for ten seconds as a user would
 * wait, saving a PNG of each screen shown under target/screens.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() {
        StubServer.ensureRunning();
        Host.launch(SplashActivity.class);
        Activity shown = null;
        int n = 0;
        for (int i = 0; i < 100; i++) {
            Activity top = Host.run(100);
            if (top != shown || i == 0) {
                shown = top;
                Host.screens(String.format("%02d", n++));
            }
        }
    }
}

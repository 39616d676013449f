package calculator.calculatorpro.calculatorplus.discountcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.AppUtils;

/**
 * Runs each test against a fresh backend stand-in on the port of the app's base_url setting, and
 * follows the screens as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenBase {
    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        backend = BackendServer.start(Uri.parse(baseUrl).getPort());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(AppUtils.prefName, 0);
    }

    /**
     * Runs the main looper, where the backend's answers arrive, until the condition holds.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The screen that the activity started last, opened with the intent it was started with.
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}

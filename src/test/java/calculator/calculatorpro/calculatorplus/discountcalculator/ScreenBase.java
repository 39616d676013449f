package calculator.calculatorpro.calculatorplus.discountcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiClient;
import calculator.calculatorpro.calculatorplus.discountcalculator.api.ApiService;
import calculator.calculatorpro.calculatorplus.discountcalculator.utils.AppUtils;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

/**
 * Runs each test against a fresh backend stand-in on the port of the app's base_url setting, and
 * follows the screens as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenBase {
    BackendServer backend;
    HttpServer failing;
    final AtomicInteger failedCalls = new AtomicInteger();

    static int port() {
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
    }

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(port());
        // A device creates the providers of the manifest at start; Robolectric waits for a query.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // FileProvider keeps its folders in a static cache, which would outlive each test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopBackend() {
        backend.stop();
        if (failing != null) {
            failing.stop(0);
        }
    }

    /**
     * Puts a server in the backend's place that answers every call with an HTTP error and no body.
     */
    void serverFails() throws IOException {
        backend.stop();
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            failedCalls.incrementAndGet();
        });
        failing.start();
    }

    /**
     * Waits until the failing server has answered that many calls and the app has had the answers.
     */
    void awaitFailedCalls(int count) throws InterruptedException {
        await(() -> failedCalls.get() >= count);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(AppUtils.prefName, Context.MODE_PRIVATE);
    }

    /**
     * The app's own client, for setting up what a test needs on the backend.
     */
    static ApiService api() {
        return ApiClient.getApiService(ApiClient.getClient(RuntimeEnvironment.getApplication()));
    }

    static void goOffline() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(null);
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Waits for the backend's answer to the request behind the screen's progress dialog.
     */
    static void awaitAnswer() throws InterruptedException {
        await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    /**
     * The screen that the activity started last, opened with the intent it was started with.
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Older starts, such as the calculator's permission request, are not looked at again.
        shadowOf(from).clearNextStartedActivities();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static void clickDialog(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The message of the snackbar shown last, once an earlier one has given way to it.
     */
    static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView snackbar = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return snackbar.getText().toString();
    }

    /**
     * The row the list shows at that position, once it is laid out.
     */
    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * How many rows the list shows once it is laid out.
     */
    static int shownRows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getChildCount();
    }
}

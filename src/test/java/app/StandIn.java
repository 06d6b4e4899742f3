package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.pedant.SweetAlert.SweetAlertDialog;
import database.DatabaseHelper;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.StandInServer;

/**
 * The stand-in server for the tests, on the port that the rootUrl setting names, with its data
 * fresh for every test; and the waits and reads the tests share.
 */
public final class StandIn {
    public static final String DATA = "stubs/standin-data.json";
    public static StandInServer server;

    /** Fresh server data, and the app's singletons and cache forgotten: they hold an earlier test's context. */
    public static StandInServer fresh() throws Exception {
        if (server == null) {
            server = new StandInServer(DATA).start(URI.create(System.getProperty("rootUrl")).getPort());
        }
        server.data = new StandInServer(DATA).data;
        server.tokens.clear();
        if (network.QueueSingleton.instance != null) {
            network.QueueSingleton.instance.getRequestQueue().stop();
        }
        for (String name : new String[]{"network.QueueSingleton", "app.loaders.ProfileLoader", "app.loaders.LoginRequest",
                "app.loaders.SettingsFetcher", "app.loaders.SiteSettingsLoader", "app.loaders.StatusFetcher",
                "app.loaders.StatusLoader", "app.loaders.AcceptFetcher", "app.loaders.CollectFetcher",
                "app.loaders.AccountFillsLoader", "app.loaders.HistoryLoader", "app.loaders.BankListLoader",
                "app.loaders.DailyBalanceLoader", "app.loaders.MonthlyBalanceLoader",
                "app.loaders.TransactionHistoryFetcher", "app.loaders.CommissionFetcher",
                "app.loaders.PaymentRequestLoader", "app.loaders.OperatorLookupClient", "app.loaders.ApiClient",
                "app.loaders.OperatorListLoader", "app.loaders.UserListLoader"}) {
            Class.forName(name).getField("instance").set(null, null);
        }
        for (Field field : cache.AppCache.class.getFields()) {
            field.set(null, null);
        }
        return server;
    }

    /** Logs the user in at the stand-in, as the login screen does, and stores the session. */
    public static DatabaseHelper session(String uid) {
        DatabaseHelper session = new DatabaseHelper(RuntimeEnvironment.getApplication());
        String[] values = new String[DatabaseHelper.LOGIN_KEYS.length];
        com.google.gson.JsonObject profile = server.login(Map.of("uid", uid, "pwd", password(uid)));
        for (int i = 0; i < values.length; i++) {
            String key = DatabaseHelper.LOGIN_KEYS[i];
            values[i] = profile.has(key) && profile.get(key).isJsonPrimitive() ? profile.get(key).getAsString() : "";
        }
        session.createLoginSession(RuntimeEnvironment.getApplication(), values);
        java.util.List<app.billing.NoticeItem> notices = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement notice : profile.getAsJsonArray("notices")) {
            notices.add(new app.billing.NoticeItem());
            notices.get(notices.size() - 1).setMessage(notice.getAsJsonObject().get("message").getAsString());
        }
        session.saveNotices(notices);
        session.setLoginDetails("login", server.newToken(server.find("users", "uid", uid)), "");
        return session;
    }

    public static String password(String uid) {
        return server.find("users", "uid", uid).get("password").getAsString();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Taps the row at the position as a finger would: a down and an up on it. The test's clock moves only by
     * frames, so first the double-tap time passes, as it would between a finger's separate taps; else a tap
     * 40-300 ms after the last one, near it, is a double tap and clicks nothing.
     */
    public static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + 1, y = row.getTop() + 1;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The latest message dialog shown; a progress dialog shown while a reply is awaited is passed over. */
    public static SweetAlertDialog dialog() {
        SweetAlertDialog latest = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            latest = dialog instanceof SweetAlertDialog ? (SweetAlertDialog) dialog : latest;
        }
        return latest;
    }

    /** The texts that a screen shows, in layout order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                out.append(text.length() > 0 ? text : "[" + ((TextView) view).getHint() + "]").append(" | ");
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }
}

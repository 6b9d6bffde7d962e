package com.ralsarex.jrhj;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.github.jalriro.net.ext.NetCallback;
import com.ralsarex.finance.bean.CasLoginTicket;
import com.ralsarex.finance.bean.FinanceAccountDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.hjb.VehicleApp;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stub.server.State;
import stub.server.StubServer;

/**
 * Base of the app's tests: the app runs in Robolectric against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected StubServer server;

    @Before
    public void startStandIn() throws Exception {
        server = StubServer.get();
    }

    /** Fails when an address the app requested (its cookie handler logs each one) carries the value. */
    protected static void assertNoAddressCarries(String value) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("head")) {
            assertFalse(item.msg, item.msg.contains("=" + value));
        }
    }

    /** Runs what the test left posted, e.g. butterknife's re-enabling of clicks after a click. */
    @After
    public void drainMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers the phone in the stand-in (if new) and logs in through the app's own request code,
     * as SplashActivity's auto-login does; returns the stand-in's user.
     */
    protected State.User logIn(String phone, String password) {
        State.User user = server.state.users.get(phone);
        if (user == null) {
            user = server.state.addUser(phone, password);
        }
        SecureSharedPreferences.putBoolean("isFirstLoad", false);
        SecureSharedPreferences.putString("userName", phone);
        SecureSharedPreferences.putString("password", password);
        VehicleApp app = VehicleApp.getInstance();
        FinanceInterface api = new FinanceInterface(app);
        Object[] done = new Object[1];
        api.casGetTicketAndLogin(false, phone, password, "", new NetCallback<CasLoginTicket>() {
            @Override
            public void onResult(CasLoginTicket result) {
                done[0] = result.getCode();
            }
        });
        await(() -> done[0] != null);
        if (!"0000".equals(done[0])) {
            fail("login refused: " + done[0]);
        }
        done[0] = null;
        api.financeAccount(false, new NetCallback<FinanceAccountDto>() {
            @Override
            public void onResult(FinanceAccountDto account) {
                app.setFinanceAccount(account);
                app.setUserStatus("1".equals(account.getIsAuth()) ? "0" : "1");
                done[0] = account;
            }
        });
        await(() -> done[0] != null);
        return user;
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /** Moves the main looper's clock on, running what was posted for that time. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The activity that the given one started last, or null. */
    protected static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }
}

package com.ixtabex.roadtrip;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server on this machine, and the screens followed as the
 * app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("roadtrip.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clearPreferences() {
        MainApplication.getInstance().getSharedPreferences("roadtrip", 0).edit().clear().commit();
    }

    /** Runs what a test left posted, so that ButterKnife's click flag never stays off for the next test; ends the services. */
    @org.junit.After
    public void drainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        services.clear();
    }

    private static final List<ServiceController<?>> services = new ArrayList<>();

    /** Creates the services the app started (Robolectric only records them), as Android would. */
    protected static void startServices() throws Exception {
        for (Intent intent; (intent = shadowOf(MainApplication.getInstance()).getNextStartedService()) != null; ) {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            services.add(Robolectric.buildService(cls, intent).create().startCommand(0, 1));
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        // Idles once first: a ButterKnife click re-enables clicks (a static flag) only through a posted runnable.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Starts the screen that the given one started, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        final Intent[] intent = new Intent[1];
        // System screens (the permission request) are passed over.
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null && intent[0].getComponent() != null);
        assertNotNull(intent[0]);
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent[0]).setup().get();
    }

    /** The latest toast, once the posted ones have shown. */
    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    protected static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Logs a phone in through the login screen, with the code the server sent, and returns the map. */
    protected static com.ixtabex.roadtrip.activty.view.impl.MainActivity login(String phone) throws Exception {
        com.ixtabex.roadtrip.activty.view.impl.LoginActivity login =
                Robolectric.buildActivity(com.ixtabex.roadtrip.activty.view.impl.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        login.findViewById(R.id.tv_code).performClick();
        idle(0); // ButterKnife takes clicks again only once its posted re-enable has run
        waitFor(() -> server.lastCode(phone) != null);
        ((android.widget.EditText) login.findViewById(R.id.ed_code)).setText(server.lastCode(phone));
        idle(0); // ButterKnife takes clicks again only once the runnable the last one posted has run
        login.findViewById(R.id.btn_login).performClick();
        return next(login, com.ixtabex.roadtrip.activty.view.impl.MainActivity.class);
    }
}

package com.selvivex.tikspopular;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.selvivex.tikspopular.Activity.Login_Screen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.AdConfig;
import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test side of a run: a fresh stand-in server the app is pointed at, and the looper driven as a device would. */
public final class StandIn {

    private StandIn() {
    }

    /** Starts a fresh stand-in server (seeded state) on a free port and points the app's settings at it. */
    public static StandInServer startServer() {
        StandInServer server = StandInServer.start(0);
        System.setProperty("tikspopular.api", server.baseUrl());
        System.setProperty("tikspopular.downloader", server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return server;
    }

    /** Logs a TikTok username in through Login_Screen, as a user does (the first login creates the user). */
    public static void login(String username) {
        Login_Screen login = Robolectric.buildActivity(Login_Screen.class, new Intent().putExtra("Types", "skip")).setup().get();
        login.<EditText>findViewById(R.id.edit_username).setText(username);
        tap(login, R.id.txt_login);
        waitFor("the login of " + username, AdConfig::isLoggedIn);
    }

    /** Runs the main looper (network replies arrive from other threads) until the condition holds, or fails. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(10);
        }
        fail("Timed out waiting for " + what);
    }

    /** Lets simulated time pass on the main looper (delayed posts, timers). */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the given one started, launched as the system would; fails if none was started. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null
                || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("Expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Taps the view with the given id. */
    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            fail("No view " + activity.getResources().getResourceEntryName(id) + " on " + activity.getClass().getSimpleName());
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

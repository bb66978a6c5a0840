package com.valbetor.pcs_asi;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.keyence.autoid.sdk.scan.DecodeResult;
import com.valbetor.pcs_asi.lib.common.Scanner;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

import webapi.WebApiServer;

/**
 * Runs the app as a user does: from MainActivity, one screen after another, with scans delivered
 * through the scanner's listener and the web API stand-in serving the test's own data.
 */
public abstract class Flow {
    protected WebApiServer api;

    /** Starts the stand-in on data (the JSON of a data file) and points the app's setting at it. */
    protected void serve(String data) throws Exception {
        File file = File.createTempFile("webapi", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        api = new WebApiServer(file.getPath(), 0);
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("web_api", "http://127.0.0.1:" + api.getPort()).commit();
    }

    @After
    public void stopApi() {
        if (api != null) {
            api.stop();
        }
    }

    /** Starts the app, presses a menu button and returns the screen it opened. */
    protected Activity menu(int button) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(button).performClick();
        return next(main);
    }

    /** Starts the screen that activity opened and waits for its web calls. */
    protected Activity next(Activity activity) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        Activity next = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return next;
    }

    /** Delivers a scan to the screen and waits for the web calls it starts. */
    protected void scan(Activity activity, String code) throws Exception {
        ((Scanner) activity).onDataReceived(new DecodeResult(code, DecodeResult.Result.SUCCESS, "CODE128"));
        settle();
    }

    /** Runs the main thread until no web call is under way and nothing is left to run. */
    protected static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
                || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
    }
}

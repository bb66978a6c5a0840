package com.valbetor.pcs_asi;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.keyence.autoid.sdk.scan.DecodeResult;
import com.valbetor.pcs_asi.lib.common.Scanner;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
    /** Plan times that a scan is long past, and long before. */
    protected static final String PAST = "2000-01-01 08:00:00";
    /**
     * Far enough ahead that no plan built on it is overdue while the tests run.
     */
    protected static final String FUTURE = "2999-01-01 08:00:00";

    protected WebApiServer api;

    /** A lot of ICS-1 / JO-1 with every plan time at plans; fields (JSON members) add to or override these. */
    protected static String lot(String plans, String fields) {
        // These defaults feed the expectations, for example QtyInput "100" from qty_in_lot.
        StringBuilder lot = new StringBuilder("{ICSProductCode:'ICS-1', job_order:'JO-1', qty_in_lot:100, diebond_process:1");
        for (String step : new String[]{"diebond", "plasma", "wirebond", "bonding_ins", "mold", "appearance"}) {
            lot.append(", ").append(step).append("_plan_start_dt:'").append(plans).append("', ")
                    .append(step).append("_plan_end_dt:'").append(plans).append("'");
        }
        // The comma before fields is always written, so every caller passes at least one member. A
        // member given again appears after its default in the text.
        return lot.append(", ").append(fields).append("}").toString();
    }

    /** The time minutes ago, as the data file gives times. */
    protected static String ago(int minutes) {
        // The long literal keeps the product from overflowing int; 31 minutes is 1,860,000 ms. The
        // time is formatted in the default time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - minutes * 60000L));
    }

    /** Starts the stand-in on these lots, events and pending random checks (JSON objects, comma-separated). */
    protected void serve(String lots, String events, String randomChecks) throws Exception {
        // Empty arguments give empty arrays: serve("", "", "") writes {lots:[], events:[],
        // random_checks:[]}.
        serve("{lots:[" + lots + "], events:[" + events + "], random_checks:[" + randomChecks + "]}");
    }

    /** Starts the stand-in on data (the JSON of a data file) and points the app's setting at it. */
    protected void serve(String data) throws Exception {
        // Each serve writes its own file, which is removed when the JVM exits.
        File file = File.createTempFile("webapi", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        // With port 0, the port in use is read back through getPort rather than fixed.
        api = new WebApiServer(file.getPath(), 0);
        pointAt(api.getPort());
    }

    /** Sets the app's web API setting to this port on this machine. */
    protected static void pointAt(int port) {
        // commit() writes at once, so the screens started after this read the new address.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("web_api", "http://127.0.0.1:" + port).commit();
    }

    @After
    public void stopApi() {
        // api stays null in tests that never call serve.
        if (api != null) {
            api.stop();
        }
    }

    /** Starts the app, presses a menu button and returns the screen it opened. */
    protected Activity menu(int button) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Each call takes one started intent off the queue, so this empties it.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the button opens is seen after it
        }
        main.findViewById(button).performClick();
        return next(main);
    }

    /** Presses a menu button and scans the codes on the screen it opens. */
    protected Activity search(int button, String... codes) throws Exception {
        Activity search = menu(button);
        for (String code : codes) {
            scan(search, code);
        }
        return search;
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
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // only what this scan opens is seen after it
        }
        ((Scanner) activity).onDataReceived(new DecodeResult(code, DecodeResult.Result.SUCCESS, "CODE128"));
        settle();
    }

    /** The name of the screen that activity opened, or null. */
    protected static String opened(Activity activity) {
        // Peeking leaves the intent queued, so next() can still start that screen.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        // For example, ".Process_Activity" gives "Process_Activity".
        return intent == null ? null : intent.getComponent().getShortClassName().replace(".", "");
    }

    /** The text of the dialog shown last, or null. */
    protected static String dialog() {
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so one left from an earlier step is not read.
        return dialog == null || !dialog.isShowing() ? null : dialog.getContentText();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main thread until no web call is under way and nothing is left to run. */
    protected static void settle() throws InterruptedException {
        // The app's web calls run on this pool, and their results come back through the main
        // looper.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // After 10 seconds the wait ends without failing, and the assertions that follow report
        // what is missing.
        long end = System.currentTimeMillis() + 10000;
        do {
            // Idling runs the work posted so far; the short sleep then lets pool threads move on
            // before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
                || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
    }
}

/*
 * Checks how a screen reacts when its web call fails. In the first case the API server is stopped
 * before the schedule screen loads, and the test expects an ERROR dialog naming ConnectException
 * with the busy overlay hidden. In the second case a throwaway HTTP server answers every path with
 * an HTML body and status 500, and the search screen must show that body in the error dialog, open
 * no screen and hide its save overlay.
 */
package com.valbetor.pcs_asi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;

/** The web API unreachable or answering something that is not JSON. */
@RunWith(RobolectricTestRunner.class)
public class ErrorTest extends Flow {

    @Test
    public void anUnreachableApiShowsTheErrorAndHidesTheBusyOverlay() throws Exception {
        // Serving empty lists only starts a server and points the app's setting at its port.
        // Stopping it right away leaves that port refusing connections.
        serve("", "", "");
        api.stop();
        Activity schedule = menu(R.id.btn_sch);
        SweetAlertDialog error = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("ERROR", error.getTitleText());
        assertTrue(error.getContentText(), error.getContentText().contains("ConnectException"));
        assertEquals(View.GONE, schedule.findViewById(R.id.layout_alert).getVisibility());
    }

    @Test
    public void anAnswerThatIsNotJsonShowsTheErrorAndStaysOnTheScreen() throws Exception {
        // Port 0 lets the system pick a free port, and pointAt then writes it into the app's web
        // API setting.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] page = "<b>Fatal error</b>".getBytes();
            exchange.sendResponseHeaders(500, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            pointAt(server.getAddress().getPort());
            Activity search = menu(R.id.btn_diebond);
            scan(search, "ICS-1");
            scan(search, "JO-1");
            SweetAlertDialog error = (SweetAlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("ERROR", error.getTitleText());
            // The raw body of the failed answer reaches the dialog text.
            assertTrue(error.getContentText(), error.getContentText().contains("<b>Fatal"));
            assertNull(opened(search));
            assertEquals(View.GONE, search.findViewById(R.id.layout_alert_save).getVisibility());
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it running.
            server.stop(0);
        }
    }
}

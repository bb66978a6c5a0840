/*
 * Clicks each button of the main menu in turn and checks which screen it starts and which process
 * it stores in Settings, then checks the web API address the main activity has set.
 */
package com.valbetor.pcs_asi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valbetor.pcs_asi.lib.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void eachMenuButtonOpensItsScreenWithItsProcess() {
        // Each row is the button, the process name its click stores and the screen class it
        // starts; the schedule and die-bond buttons share a process.
        Object[][] menu = {
                {R.id.btn_sch, "DIE_BOND", DB_Schedule_Activity.class},
                {R.id.btn_diebond, "DIE_BOND", Search_ProcessSheet_Activity.class},
                {R.id.btn_wirebond, "WIRE_BOND", Search_ProcessSheet_Activity.class},
                {R.id.btn_bonding_ins, "BONDING_INS", Search_ProcessSheet_Activity.class},
                {R.id.btn_mold, "MOLD", Search_ProcessSheet_Activity.class},
                {R.id.btn_appearance, "APPEARANCE", Search_ProcessSheet_Activity.class},
                {R.id.btn_oven_diebond, "OVEN_DIE_BOND", Search_ProcessSheet_Lot_Activity.class},
                {R.id.btn_oven_mold, "OVEN_MOLD", Search_ProcessSheet_Lot_Activity.class},
                {R.id.btn_dicer, "DICER", Search_ProcessSheet_Lot_Activity.class},
                {R.id.btn_classify, "CLASSIFY", Search_ProcessSheet_Lot_Activity.class},
        };
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        for (Object[] entry : menu) {
            main.findViewById((Integer) entry[0]).performClick();
            // Robolectric removes the intent it returns, so each pass sees only the intent from
            // its own click.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[2]).getName(), opened.getComponent().getClassName());
            assertEquals(entry[1], Settings.getPROCESS());
        }
        // By the end the web API address points at the local host on port 8080.
        assertEquals("http://127.0.0.1:8080", Settings.getMgmtList().get("web_api"));
    }
}

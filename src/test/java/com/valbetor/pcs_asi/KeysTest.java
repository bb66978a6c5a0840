/*
 * Checks the back button, the clear button and the hardware P keys. The key() helper delivers only
 * a key-up event with the key's id from KeyMapping, so screens are expected to act on key-up. The
 * tests cover clearing and closing the mold and dicer search screens, returning from lot screens
 * and from the process screen, and the schedule route.
 */
package com.valbetor.pcs_asi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.valbetor.pcs_asi.lib.KeyMapping;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Back, clear and the P1/P2 keys. */
@RunWith(RobolectricTestRunner.class)
public class KeysTest extends Flow {

    private static void key(Activity activity, KeyMapping key) {
        // Only onKeyUp is called, with no matching key-down before it.
        activity.onKeyUp(key.getId(), new KeyEvent(KeyEvent.ACTION_UP, key.getId()));
    }

    @Test
    public void clearAndP2EmptyTheSearchesAndBackAndP1CloseThem() throws Exception {
        serve("", "", "");
        // The same sequence runs on both search screens, each time started fresh from
        // MainActivity.
        for (int button : new int[]{R.id.btn_mold, R.id.btn_dicer}) {
            Activity search = menu(button);
            scan(search, "ICS-1");
            search.findViewById(R.id.btn_clear).performClick();
            assertEquals("", text(search, R.id.txt_ics));
            scan(search, "ICS-2");
            assertEquals("ICS-2", text(search, R.id.txt_ics));
            key(search, KeyMapping.P2);
            assertEquals("", text(search, R.id.txt_ics));
            // P3 is pressed to show that a P key other than P1 does not close the screen.
            key(search, KeyMapping.P3);
            assertFalse(search.isFinishing());
            key(search, KeyMapping.P1);
            assertTrue(search.isFinishing());
            search = menu(button);
            // A fresh search screen is used here, because the previous one is already finishing
            // after P1.
            search.findViewById(R.id.imb_back).performClick();
            assertTrue(search.isFinishing());
        }
    }

    @Test
    public void backAndP1OnALotScreenReturnToWhereItsJobOrderCameFrom() throws Exception {
        serve(lot(FUTURE, "sch_id:1, lot_no:'L1', status:'IMPORTED'"), "", "");
        for (int button : new int[]{R.id.btn_diebond, R.id.btn_wirebond, R.id.btn_bonding_ins, R.id.btn_mold}) {
            Activity lots = next(search(button, "ICS-1", "JO-1"));
            lots.findViewById(R.id.imb_back).performClick();
            // Back on a lot screen reached by a search both opens the process-sheet search and
            // finishes the lot screen.
            assertEquals("Search_ProcessSheet_Activity", opened(lots));
            assertTrue(lots.isFinishing());
        }

        Activity lots = next(search(R.id.btn_sch, "ICS-1"));
        scan(lots, "JO-1");
        scan(lots, "L1");
        Activity process = next(lots);
        key(process, KeyMapping.P1);
        assertTrue(process.isFinishing());

        // A lot screen reached through the schedule returns to the schedule screen on P1, not to
        // the search.
        lots = next(search(R.id.btn_sch, "ICS-1"));
        key(lots, KeyMapping.P1);
        assertEquals("DB_Schedule_Activity", opened(lots));
        Activity schedule = menu(R.id.btn_sch);
        key(schedule, KeyMapping.P1);
        assertTrue(schedule.isFinishing());
    }
}

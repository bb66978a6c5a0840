/*
 * Drives the die-bond lot screens as a user would, through the Flow helpers. Each test serves its
 * own lots, recorded events and pending random checks from the local web API, reaches a lot screen
 * by menu button and scans, then scans a lot. It then checks what that scan left in Settings and
 * which screen it opened. Settings is the state shared between a scan and the screen it opens, so
 * each assertion reads it right after the scan it belongs to.
 */
package com.valbetor.pcs_asi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.pcs_asi.lib.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Die-bond lots, and the next screens they hand a lot to. */
@RunWith(RobolectricTestRunner.class)
public class DbLotTest extends Flow {

    /** The die-bond lot screen of JO-1, reached through the process-sheet search. */
    private Activity lots() throws Exception {
        // Presses the die-bond button, scans the ICS code and then the job order on the search
        // screen, and starts whatever screen the search opened.
        return next(search(R.id.btn_diebond, "ICS-1", "JO-1"));
    }

    @Test
    public void jobOrderThenLotFromTheScheduleOpensTheProcessScreenWithTheLot() throws Exception {
        // Two lots with future plans and no events or random checks, so nothing can be overdue and
        // no pass has been recorded.
        serve(lot(FUTURE, "sch_id:1, lot_no:'L1', status:'IMPORTED', diebond_machine:'DB-1'") + ","
                + lot(FUTURE, "sch_id:2, lot_no:'L2', status:'DIE_BOND_WAIT'"), "", "");
        // On the schedule route only the ICS code is scanned on the search screen, and the job
        // order is scanned on the lot screen itself.
        Activity lots = next(search(R.id.btn_sch, "ICS-1"));

        scan(lots, "JO-1");
        assertEquals("0 / 2 LOT", text(lots, R.id.txt_qty_lot));
        assertEquals("1", text(lots, R.id.txt_wait_oven));
        // Both served lots of JO-1 are listed.
        assertEquals(2, ((RecyclerView) lots.findViewById(R.id.view_sch_lot)).getAdapter().getItemCount());

        scan(lots, "L1");
        assertEquals("Process_Activity", opened(lots));
        assertEquals("L1", Settings.getLotNo());
        // No DIE_BOND event exists for sch_id 1, so the pass is 1. The quantity 100 comes from the
        // qty_in_lot default in lot(), and DB-1 comes from diebond_machine.
        assertEquals("1", Settings.getCheckTime());
        assertEquals("100", Settings.getQtyInput());
        assertEquals("DB-1", Settings.getMACHINE());
        assertEquals("DB", Settings.getMcType());
        // The plans lie in the future, so the overdue title is left empty.
        assertEquals("", Settings.getOverdueTitle());
    }

    @Test
    public void theLastPassIsCheckedAgainstTheFinishPlanAndTheNextScreenShowsTheOverdueLot() throws Exception {
        // Every lot has diebond_process 2 and past plans. L1 has events for times 1 and 2, so its
        // pass is 2, the last one. L2 and L3 have one event each and L4 has none.
        serve(lot(PAST, "sch_id:1, lot_no:'L1', status:'DIE_BOND_WORKING', diebond_process:2") + ","
                        + lot(PAST, "sch_id:2, lot_no:'L2', status:'DIE_BOND_WORKING', diebond_process:2") + ","
                        + lot(PAST, "sch_id:3, lot_no:'L3', status:'DIE_BOND_AGAIN', diebond_process:2") + ","
                        + lot(PAST, "sch_id:4, lot_no:'L4', status:'DIE_BOND_WORKING', diebond_process:2"),
                "{sch_id:'1', process:'DIE_BOND', times:1}, {sch_id:'1', process:'DIE_BOND', times:2},"
                        + "{sch_id:'2', process:'DIE_BOND', times:1}, {sch_id:'3', process:'DIE_BOND', times:1}", "");

        Activity lots = lots();
        scan(lots, "L1");
        // Pass 2 equals diebond_process 2, and the finish plan is past, so the next screen shows
        // the lot as overdue with the plan time.
        assertEquals("2", Settings.getCheckTime());
        Activity process = next(lots);
        assertEquals("OVERDUE : Finish Plan DIE BOND", text(process, R.id.txt_overdue_title));
        assertEquals(PAST, text(process, R.id.txt_overdue_dt));
        assertTrue(text(process, R.id.txt_process).contains("LOT NO. : L1\nSTATUS : DIE_BOND_WORKING"));

        lots = lots();
        scan(lots, "L2");
        // L2 is on pass 1 of 2, not the last, so its past finish plan gives no overdue title.
        assertEquals("1", Settings.getCheckTime());
        assertEquals("", Settings.getOverdueTitle());
        // An empty overdue title leaves the title view hidden on the next screen.
        assertEquals(View.GONE, next(lots).findViewById(R.id.txt_overdue_title).getVisibility());

        lots = lots();
        scan(lots, "L3");
        // L3 in DIE_BOND_AGAIN with one event is also on pass 2, yet no overdue title is set.
        assertEquals("2", Settings.getCheckTime());
        assertEquals("", Settings.getOverdueTitle());

        // no recorded pass yet: pass 1
        lots = lots();
        scan(lots, "L4");
        assertEquals("Process_Activity", opened(lots));
        assertEquals("1", Settings.getCheckTime());
    }

    @Test
    public void aLotIsOverdueOnlyMoreThanThirtyMinutesPastItsPlan() throws Exception {
        // Only the die-bond start plan differs: 29 minutes ago for L1 and 31 minutes ago for L2.
        // Every other plan stays in the future, which brackets the thirty-minute limit.
        serve(lot(FUTURE, "sch_id:1, lot_no:'L1', status:'IMPORTED', diebond_plan_start_dt:'" + ago(29) + "'") + ","
                + lot(FUTURE, "sch_id:2, lot_no:'L2', status:'IMPORTED', diebond_plan_start_dt:'" + ago(31) + "'"), "", "");
        Activity lots = lots();
        scan(lots, "L1");
        assertEquals("", Settings.getOverdueTitle());

        lots = lots();
        scan(lots, "L2");
        assertEquals("Start Plan DIE BOND", Settings.getOverdueTitle());
    }

    @Test
    public void aLotNotFoundOrInAStatusTheScreenDoesNotTakeStaysHere() throws Exception {
        serve(lot(FUTURE, "sch_id:1, lot_no:'L1', status:'DIE_BOND_FINISHED'"), "", "");
        Activity lots = lots();
        // An unknown lot number gives a toast and nothing else.
        scan(lots, "L9");
        assertEquals("ไม่พบ Lot no.!", ShadowToast.getTextOfLatestToast());
        scan(lots, "L1");
        // A known lot in a status this screen does not take gives a dialog naming the status, and
        // no screen opens.
        assertEquals("สถานะ ProcessSheet : DIE_BOND_FINISHED", dialog());
        assertNull(opened(lots));
    }

    @Test
    public void aPendingRandomCheckOpensTheRandomCheckWithItsExtras() throws Exception {
        // A random check pending for sch_id 1 is served next to the lot.
        serve(lot(FUTURE, "sch_id:1, lot_no:'L1', status:'IMPORTED'"), "",
                "{id:'7', sch_id:'1', machine_code:'MC-1', random_type:'DB', check_time:'2'}");
        Activity lots = lots();
        scan(lots, "L1");
        String shown = text(next(lots), R.id.txt_process);
        assertTrue(shown, shown.contains("LOT NO. : L1"));
        // The process screen lists every field of the pending random check after the lot details.
        assertTrue(shown, shown.contains("RANDOM ID : 7\nRANDOM SCH ID : 1\nMACHINE CODE : MC-1\nRANDOM TYPE : DB\nRANDOM CHECK TIME : 2"));
    }
}

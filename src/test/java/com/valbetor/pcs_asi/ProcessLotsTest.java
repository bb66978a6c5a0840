/*
 * Checks the lot screens of bonding and appearance inspection, mold, plasma and wire bond. Each
 * test serves lots of ICS-1 / JO-1 in chosen statuses. lots() reaches a lot screen through the
 * process-sheet search, and every later scan starts again from a fresh screen, so each scan's
 * Settings and opened screen are read on their own. Depending on status, a scanned lot opens a
 * start, output, plasma or process screen, or is refused with a status dialog. The last test shows
 * that values set by one flow do not appear on a later flow's screen.
 */
package com.valbetor.pcs_asi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.pcs_asi.lib.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lot screens of inspection, mold, plasma and wire bond. */
@RunWith(RobolectricTestRunner.class)
public class ProcessLotsTest extends Flow {

    /** The lot screen that a menu button leads to for ICS-1 / JO-1. */
    private Activity lots(int button) throws Exception {
        // Starts from MainActivity on each call, presses the given menu button, and scans the ICS
        // code and the job order.
        return next(search(button, "ICS-1", "JO-1"));
    }

    @Test
    public void inspectionLotsOpenTheStartOrOutputScreen() throws Exception {
        // L1 in WIRE_BOND_FINISHED should go to the inspection start screen. L2 in
        // BONDING_INS_WORKING has an event for pass 2 and past plans, so it should go to the
        // output screen. L3 in DICER_FINISHED is taken on the appearance screen, and L4 in
        // APPEARANCE_FINISHED is refused there.
        serve(lot(FUTURE, "sch_id:1, lot_no:'L1', status:'WIRE_BOND_FINISHED', wirebond_output:90, wirebond_mag_no_output:'WM-1'") + ","
                        + lot(PAST, "sch_id:2, lot_no:'L2', status:'BONDING_INS_WORKING', wirebond_output:90, bonding_ins_check_times:2, bonding_ins_act_end_dt:'2026-01-02 03:04:05'") + ","
                        + lot(FUTURE, "sch_id:3, lot_no:'L3', status:'DICER_FINISHED', dicer_output:80") + ","
                        + lot(FUTURE, "sch_id:4, lot_no:'L4', status:'APPEARANCE_FINISHED', appearance_check_times:1"),
                "{sch_id:'2', process:'BONDING_INS', times:2, mag_no_input:'IN-2'}", "");

        Activity lots = lots(R.id.btn_bonding_ins);
        RecyclerView list = lots.findViewById(R.id.view_lot);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("2 / 4 LOT", text(lots, R.id.txt_qty_lot));
        // The row at adapter position 1 shows its check count from bonding_ins_check_times 2 and
        // its end time from bonding_ins_act_end_dt.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("CHECK : 2", ((TextView) row.findViewById(R.id.txt_check_time)).getText().toString());
        assertEquals("END : 2026-01-02 03:04:05", ((TextView) row.findViewById(R.id.txt_date)).getText().toString());
        scan(lots, "L1");
        assertEquals("Ins_Start_Activity", opened(lots));
        // The mag number comes from wirebond_mag_no_output, and the quantity 90 comes from
        // wirebond_output rather than qty_in_lot.
        assertEquals("WM-1", Settings.getMagNo());
        assertEquals("1", Settings.getCheckTime());
        assertEquals("90", Settings.getQtyInput());

        lots = lots(R.id.btn_bonding_ins);
        scan(lots, "L2");
        assertEquals("Ins_Output_Activity", opened(lots));
        // For the output screen the mag number is taken from the recorded event's mag_no_input,
        // and the past finish plan sets the overdue title.
        assertEquals("IN-2", Settings.getMagNo());
        assertEquals("Finish Plan BONDING_INS", Settings.getOverdueTitle());

        lots = lots(R.id.btn_appearance);
        scan(lots, "L3");
        assertEquals("Ins_Start_Activity", opened(lots));
        // On the appearance route the quantity comes from dicer_output.
        assertEquals("80", Settings.getQtyInput());
        assertEquals("APP_INS", Settings.getMcType());

        lots = lots(R.id.btn_appearance);
        scan(lots, "L4");
        assertEquals("สถานะ ProcessSheet : APPEARANCE_FINISHED", dialog());
        assertNull(opened(lots));
    }

    @Test
    public void moldLotsAreCheckedAgainstTheirStartOrFinishPlan() throws Exception {
        // Only L2 overrides a plan, setting mold_plan_end_dt in the past, so it is the only lot
        // with a past plan. A random check is pending for L3.
        serve(lot(FUTURE, "sch_id:1, lot_no:'L1', status:'BONDING_INS_FINISHED', bonding_ins_mag_no_output:'BM-1'") + ","
                        + lot(FUTURE, "sch_id:2, lot_no:'L2', status:'MOLD_WORKING', mold_machine:'MO-1', bonding_ins_output:70, mold_plan_end_dt:'" + PAST + "'") + ","
                        + lot(FUTURE, "sch_id:3, lot_no:'L3', status:'MOLD_OVEN'") + ","
                        + lot(FUTURE, "sch_id:4, lot_no:'L4', status:'IMPORTED'"), "",
                "{id:'5', sch_id:'3', machine_code:'MO-2', random_type:'MOLD', check_time:'1'}");

        Activity lots = lots(R.id.btn_mold);
        // One of the four served lots is not in the list.
        assertEquals(3, ((RecyclerView) lots.findViewById(R.id.view_sch_lot)).getAdapter().getItemCount());
        assertEquals("1", text(lots, R.id.txt_oven));
        scan(lots, "L1");
        assertEquals("Process_Activity", opened(lots));
        // The mag number comes from bonding_ins_mag_no_output, and the future plans leave no
        // overdue title.
        assertEquals("BM-1", Settings.getMagNo());
        assertEquals("", Settings.getOverdueTitle());

        lots = lots(R.id.btn_mold);
        scan(lots, "L2");
        assertEquals("Process_Activity", opened(lots));
        assertEquals("MO-1", Settings.getMACHINE());
        assertEquals("70", Settings.getQtyInput());
        assertEquals("Finish Plan MOLD", Settings.getOverdueTitle());
        // The overdue date is the finish plan that was overridden.
        assertEquals(PAST, Settings.getOverdueDt());

        lots = lots(R.id.btn_mold);
        scan(lots, "L3");
        // L3 in MOLD_OVEN is refused even though a random check is pending for it.
        assertEquals("สถานะ ProcessSheet : MOLD_OVEN", dialog());
        assertNull(opened(lots));
    }

    @Test
    public void plasmaLotsGoToPlasmaOrOnToWireBond() throws Exception {
        // Fields shared by L1 to L4: a plasma step, the mag numbers for the oven and plasma
        // routes, and a die-bond output.
        String plasma = "plasma:'PLASMA', oven_diebond_mag_no:'OM-1', plasma_mag_no:'PM-1', diebond_output:60";
        serve(lot(FUTURE, "sch_id:1, lot_no:'L1', status:'DIE_BOND_FINISHED', " + plasma) + ","
                + lot(FUTURE, "sch_id:2, lot_no:'L2', status:'PLASMA', plasma_machine:'PL-1', plasma_act_start_dt:'2026-01-02 03:04:05', " + plasma) + ","
                + lot(FUTURE, "sch_id:3, lot_no:'L3', status:'PLASMA_FINISHED', " + plasma) + ","
                + lot(FUTURE, "sch_id:4, lot_no:'L4', status:'WIRE_BOND_FINISHED', " + plasma) + ","
                + lot(FUTURE, "sch_id:5, lot_no:'L5', status:'WIRE_BOND_WORKING', plasma:'PLASMA', wirebond_machine:'null', wirebond_start_user_id:'null', diebond_output:'null'"), "", "");

        Activity lots = lots(R.id.btn_wirebond);
        assertEquals("1", text(lots, R.id.txt_plasma));
        assertEquals("1", text(lots, R.id.txt_plasma_end));
        assertEquals("1 / 5 LOT", text(lots, R.id.txt_qty_lot));
        // A die-bond-finished lot with a plasma step opens the plasma screen with the oven
        // die-bond mag number.
        scan(lots, "L1");
        assertEquals("Plasma_Activity", opened(lots));
        assertEquals("OM-1", Settings.getMagNo());

        lots = lots(R.id.btn_wirebond);
        scan(lots, "L2");
        assertEquals("Plasma_Activity", opened(lots));
        assertEquals("PL-1", Settings.getMACHINE());
        // A lot already in PLASMA carries its machine and actual start time to the plasma screen.
        assertEquals("2026-01-02 03:04:05", Settings.getStartDt());

        lots = lots(R.id.btn_wirebond);
        scan(lots, "L3");
        assertEquals("Process_Activity", opened(lots));
        assertEquals("PM-1", Settings.getMagNo());
        // After plasma, the lot goes on to the process screen as wire bond, with the plasma mag
        // number.
        assertEquals("WB", Settings.getMcType());

        lots = lots(R.id.btn_wirebond);
        scan(lots, "L4");
        assertTrue(dialog().contains("WIRE_BOND_FINISHED"));
        assertNull(opened(lots));

        // the text "null" from the server is no value
        lots = lots(R.id.btn_wirebond);
        scan(lots, "L5");
        assertEquals("Process_Activity", opened(lots));
        // Machine, user and quantity concatenate to an empty string only if each of the three is
        // empty.
        assertEquals("", Settings.getMACHINE() + Settings.getUserId() + Settings.getQtyInput());
    }

    @Test
    public void wireBondLotsOpenTheProcessScreen() throws Exception {
        // L1 has no plasma field and goes straight to the process screen. L2 is working with past
        // plans, and L3 is finished.
        serve(lot(FUTURE, "sch_id:1, lot_no:'L1', status:'DIE_BOND_FINISHED', oven_diebond_mag_no:'OM-1'") + ","
                + lot(PAST, "sch_id:2, lot_no:'L2', status:'WIRE_BOND_WORKING', wirebond_machine:'WB-1', wirebond_start_user_id:'U1', wirebond_act_end_dt:'2026-01-02 03:04:05'") + ","
                + lot(FUTURE, "sch_id:3, lot_no:'L3', status:'WIRE_BOND_FINISHED'"), "", "");

        Activity lots = lots(R.id.btn_wirebond);
        assertEquals("1 / 3 LOT", text(lots, R.id.txt_qty_lot));
        scan(lots, "L1");
        assertEquals("Process_Activity", opened(lots));
        assertEquals("OM-1", Settings.getMagNo());
        assertEquals("", Settings.getOverdueTitle());

        lots = lots(R.id.btn_wirebond);
        scan(lots, "L2");
        assertEquals("Process_Activity", opened(lots));
        assertEquals("WB-1", Settings.getMACHINE());
        assertEquals("U1", Settings.getUserId());
        // No diebond_output is served for L2, and its quantity input is shown as 0.
        assertEquals("0", Settings.getQtyInput());
        assertEquals("Finish Plan WIRE BOND", Settings.getOverdueTitle());

        lots = lots(R.id.btn_wirebond);
        scan(lots, "L3");
        assertEquals("สถานะ ProcessSheet : WIRE_BOND_FINISHED", dialog());
        assertNull(opened(lots));
    }

    @Test
    public void aNextScreenShowsNothingOfAnEarlierFlow() throws Exception {
        // L1 leaves a machine, a user and an overdue title in Settings, and L2 belongs to a
        // different flow, the die-bond oven.
        serve(lot(PAST, "sch_id:1, lot_no:'L1', status:'WIRE_BOND_WORKING', wirebond_machine:'WB-1', wirebond_start_user_id:'U1'") + ","
                + lot(FUTURE, "sch_id:2, lot_no:'L2', process:'OVEN_DIE_BOND', status:'DIE_BOND_OVEN', oven_diebond_id:'OV-2'"), "", "");

        Activity lots = lots(R.id.btn_wirebond);
        scan(lots, "L1");
        // The first flow's process screen is opened, so its values are in place before the oven
        // flow starts.
        assertEquals("OVERDUE : Finish Plan WIRE BOND", text(next(lots), R.id.txt_overdue_title));

        // The oven search takes the lot number as a third scan and then opens its next screen.
        Activity oven = next(search(R.id.btn_oven_diebond, "ICS-1", "JO-1", "L2"));
        assertEquals(View.GONE, oven.findViewById(R.id.txt_overdue_title).getVisibility());
        String shown = text(oven, R.id.txt_process);
        assertTrue(shown, shown.contains("LOT NO. : L2") && shown.contains("OVEN ID : OV-2"));
        // None of L1's machine or user values appear, nor any quantity or check-time line.
        assertFalse(shown, shown.contains("WB-1") || shown.contains("U1") || shown.contains("QTY INPUT") || shown.contains("CHECK TIME"));
    }
}

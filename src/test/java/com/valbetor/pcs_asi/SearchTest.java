/*
 * Drives the two search screens against served lots and checks, for each menu button, which lot
 * screen a found process sheet or lot opens and what it leaves in Settings; it also checks that a
 * miss or an unfitting status shows a dialog and opens nothing.
 */
package com.valbetor.pcs_asi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.valbetor.pcs_asi.lib.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The process-sheet search (ICS, job order) and the lot search (ICS, job order, lot). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends Flow {

    @Test
    public void aProcessSheetOpensTheLotScreenOfTheChosenProcess() throws Exception {
        // Lot P has a plasma step and a die-bond process count of 3, while lot W has an item type
        // and no plasma, so the wire-bond button sends them to different screens.
        serve(lot(FUTURE, "sch_id:1, ICSProductCode:'P', plasma:'PLASMA', diebond_process:3") + ","
                + lot(FUTURE, "sch_id:2, ICSProductCode:'W', type:'SOT'"), "", "");
        // Each row is the menu button, the ICS, the expected screen and the machine type the
        // search must leave in Settings; die bond leaves it empty.
        Object[][] routes = {
                {R.id.btn_diebond, "P", "DB_Lot_Activity", ""},
                {R.id.btn_wirebond, "P", "Plasma_Lot_Activity", "PLASMA"},
                {R.id.btn_wirebond, "W", "WB_Lot_Activity", "WB"},
                {R.id.btn_bonding_ins, "W", "Ins_Lot_Activity", "DB_INS"},
                {R.id.btn_mold, "W", "Mold_Lot_Activity", "MOLD"},
                {R.id.btn_appearance, "W", "Ins_Lot_Activity", "APP_INS"},
        };
        for (Object[] route : routes) {
            // Cleared on each pass so the type checked below comes from this search and not from
            // the previous row.
            Settings.setMcType("");
            Activity search = search((Integer) route[0], (String) route[1], "JO-1");
            assertEquals(route[2], opened(search));
            assertEquals(route[3], Settings.getMcType());
            assertEquals(route[1], Settings.getICS());
            assertEquals("JO-1", Settings.getJobOrder());
        }
        // The item type comes from lot W, the last one searched in the loop.
        assertEquals("SOT", Settings.getItemType());
        search(R.id.btn_diebond, "P", "JO-1");
        assertEquals(3, Settings.getDbProcessTimes());

        // Searching with job order JO-9 instead of JO-1 must find no sheet, show the not-found
        // message and open nothing.
        Activity search = search(R.id.btn_mold, "P", "JO-9");
        assertEquals("ไม่พบ Process Sheet!", dialog());
        assertNull(opened(search));
    }

    @Test
    public void aLotOpensTheScreenOfItsProcessWhenItsStatusFits() throws Exception {
        // Each lot is searched from the button of its process; L2 and L7 sit at a status their
        // process can't start from, and only L4 has a pending random check, matched through sch_id
        // 4, so it opens the random-check screen instead of the dicer screen.
        serve(lot(FUTURE, "sch_id:1, lot_no:'L1', process:'OVEN_DIE_BOND', status:'DIE_BOND_WAIT', oven_diebond_id:'OV-1'") + ","
                + lot(FUTURE, "sch_id:2, lot_no:'L2', process:'OVEN_MOLD', status:'MOLD_FINISHED'") + ","
                + lot(FUTURE, "sch_id:3, lot_no:'L3', process:'DICER', status:'MOLD_FINISHED', dicer_id:'D-3', dicer_machine:'DC-1'") + ","
                + lot(FUTURE, "sch_id:4, lot_no:'L4', process:'DICER', status:'DICER_WORKING', dicer_id:'D-4'") + ","
                + lot(FUTURE, "sch_id:5, lot_no:'L5', process:'CLASSIFY', status:'APPEARANCE_FINISHED', max_cls:'4'") + ","
                + lot(FUTURE, "sch_id:6, lot_no:'L6', process:'CLASSIFY', status:'CLASSIFY_WORKING', classify_lot:'C-6'") + ","
                + lot(FUTURE, "sch_id:7, lot_no:'L7', process:'CLASSIFY', status:'CLASSIFY_FINISHED'"), "",
                "{id:'9', sch_id:'4', machine_code:'DC-2', random_type:'DICER', check_time:'1'}");

        assertEquals("Oven_Activity", opened(search(R.id.btn_oven_diebond, "ICS-1", "JO-1", "L1")));
        assertEquals("OV-1", Settings.getOvenId());
        assertEquals("OVEN", Settings.getMcType());

        Activity search = search(R.id.btn_oven_mold, "ICS-1", "JO-1", "L2");
        assertEquals("สถานะ ProcessSheet : MOLD_FINISHED", dialog());
        assertNull(opened(search));

        assertEquals("Dicer_Activity", opened(search(R.id.btn_dicer, "ICS-1", "JO-1", "L3")));
        assertEquals("D-3", Settings.getDicerId());
        assertEquals("DC-1", Settings.getMACHINE());
        assertEquals("RandomCheck_Activity", opened(search(R.id.btn_dicer, "ICS-1", "JO-1", "L4")));

        assertEquals("Classify_Activity", opened(search(R.id.btn_classify, "ICS-1", "JO-1", "L5")));
        assertEquals("4", Settings.getClsMax());
        assertEquals("Classify_Output_Activity", opened(search(R.id.btn_classify, "ICS-1", "JO-1", "L6")));
        assertEquals("C-6", Settings.getClsLot());

        search = search(R.id.btn_classify, "ICS-1", "JO-1", "L7");
        assertEquals("สถานะ ProcessSheet : CLASSIFY_FINISHED", dialog());
        assertNull(opened(search));

        search = search(R.id.btn_dicer, "ICS-1", "JO-1", "L9");
        assertEquals("ไม่พบ Process Sheet!", dialog());
        // A lot number that isn't served gives the not-found message and also empties the ICS
        // field.
        assertEquals("", text(search, R.id.txt_ics));
    }
}

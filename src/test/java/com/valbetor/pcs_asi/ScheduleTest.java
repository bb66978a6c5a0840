/*
 * Serves five lots, four planned for today and one later, opens the schedule screen from the main
 * menu, and checks that its list holds one row per job of today, each with a lot count and a
 * background chosen by progress; a scanned ICS code then decides whether a lot screen opens.
 */
package com.valbetor.pcs_asi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.pcs_asi.lib.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The die-bond schedule of a date. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest extends Flow {
    @Test
    public void todaysJobsAreColouredByProgressAndAnIcsScanOpensTheirLots() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 08:00:00";
        // Job A has one lot finished and one working, B one lot not started and C one lot past die
        // bond; D's only lot is dated FUTURE, so it must not appear among today's rows.
        serve(lot(today, "sch_id:1, ICSProductCode:'A', status:'DIE_BOND_FINISHED'") + ","
                + lot(today, "sch_id:2, ICSProductCode:'A', status:'DIE_BOND_WORKING'") + ","
                + lot(today, "sch_id:3, ICSProductCode:'B', status:'IMPORTED'") + ","
                + lot(today, "sch_id:4, ICSProductCode:'C', status:'MOLD_WORKING'") + ","
                + lot(FUTURE, "sch_id:5, ICSProductCode:'D', status:'IMPORTED'"), "", "");

        Activity schedule = menu(R.id.btn_sch);
        RecyclerView list = schedule.findViewById(R.id.view_sch_db);
        assertEquals(3, list.getAdapter().getItemCount());
        // Rows keep the served order A, B, C; a job whose lots are all done shows only its count,
        // as row 2 does.
        assertRow(list, 0, "1 / 2 LOT", R.drawable.btn_bg_working);
        assertRow(list, 1, "0 / 1 LOT", R.drawable.btn_bg_new);
        assertRow(list, 2, "1 LOT", R.drawable.btn_bg_finished);

        scan(schedule, "  ");
        assertNull(opened(schedule));
        scan(schedule, "A");
        assertEquals("A", Settings.getICS());
        assertEquals("DB_Lot_Activity", opened(schedule));
    }

    private static void assertRow(RecyclerView list, int position, String qty, int background) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(qty, ((android.widget.TextView) row.findViewById(R.id.txt_qty_lot)).getText().toString());
        assertEquals(background, shadowOf(row.getBackground()).getCreatedFromResId());
    }
}

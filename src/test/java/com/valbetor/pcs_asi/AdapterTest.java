/*
 * Robolectric tests that put each row adapter into a RecyclerView on a bare activity, let it lay
 * out, and check the text and visibility of each row's views. BOM rows depend on Settings' static
 * PROCESS, which each case sets before building rows, since binding happens inside rows. Oven rows
 * depend instead on the process string given to the adapter. Dicer rows are also checked for their
 * background colour.
 */
package com.valbetor.pcs_asi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.pcs_asi.Adapter.BOM_Adapter;
import com.valbetor.pcs_asi.Adapter.Classify_Adapter;
import com.valbetor.pcs_asi.Adapter.LotOut_Adapter;
import com.valbetor.pcs_asi.Adapter.Oven_Adapter;
import com.valbetor.pcs_asi.Adapter.Tools_Adapter;
import com.valbetor.pcs_asi.ListData.Get_Item_BOM;
import com.valbetor.pcs_asi.ListData.Get_Item_Tools;
import com.valbetor.pcs_asi.ListData.Item_Classify;
import com.valbetor.pcs_asi.ListData.Item_LotOut;
import com.valbetor.pcs_asi.ListData.Item_Oven;
import com.valbetor.pcs_asi.lib.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The row adapters that no screen uses yet, each in a RecyclerView of an activity. */
@RunWith(RobolectricTestRunner.class)
public class AdapterTest {

    /** The rows adapter lays out in a RecyclerView on a screen. */
    private static View[] rows(RecyclerView.Adapter<?> adapter) {
        // A plain Activity, taken through its lifecycle, supplies the context and resources that
        // the row layouts inflate with.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Running the pending main-looper work lets the RecyclerView measure, lay out and bind its
        // rows; before this no view holders exist.
        shadowOf(Looper.getMainLooper()).idle();
        View[] rows = new View[adapter.getItemCount()];
        for (int i = 0; i < rows.length; i++) {
            // Each position is expected to have been laid out, because
            // findViewHolderForAdapterPosition returns null for one that has not.
            rows[i] = list.findViewHolderForAdapterPosition(i).itemView;
        }
        return rows;
    }

    private static TextView view(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void bomRowsShowTheFieldsOfTheProcessAndTheAddStatus() {
        Get_Item_BOM added = new Get_Item_BOM("Wire", "W1", "R1", "D1", "S1", "L1", "E1", "ADD");
        Get_Item_BOM used = new Get_Item_BOM("Glue", "G1", "R2", "D2", "S2", "L2", "E2", "USE");

        // Set before rows because the BOM rows bind inside it and take the process in force at
        // that moment.
        Settings.setPROCESS("WIRE_BOND");
        View[] rows = rows(new BOM_Adapter(Arrays.asList(added, used), null));
        assertEquals("Lot No. :W1", view(rows[0], R.id.txt_lot_part).getText().toString());
        assertEquals("ADD", view(rows[0], R.id.txt_status).getText().toString());
        assertEquals(View.VISIBLE, view(rows[0], R.id.txt_status).getVisibility());
        // Under WIRE_BOND, a USE row hides both its status and its exp line.
        assertEquals(View.GONE, view(rows[1], R.id.txt_status).getVisibility());
        assertEquals(View.GONE, view(rows[1], R.id.txt_exp).getVisibility());

        // The same two items under MOLD: the USE row hides its rank but shows its exp text.
        Settings.setPROCESS("MOLD");
        rows = rows(new BOM_Adapter(Arrays.asList(added, used), null));
        assertEquals(View.GONE, view(rows[1], R.id.txt_rank).getVisibility());
        assertEquals("วันหมดอายุ : E2", view(rows[1], R.id.txt_exp).getText().toString());

        // Under DIE_BOND, rank and disbursement are shown with their labels.
        Settings.setPROCESS("DIE_BOND");
        rows = rows(new BOM_Adapter(Arrays.asList(added, used), null));
        assertEquals("Rank : R2", view(rows[1], R.id.txt_rank).getText().toString());
        assertEquals("วัน/เวลาเบิก : D2", view(rows[1], R.id.txt_disbursement).getText().toString());
    }

    @Test
    public void toolRowsShowOnlyTheChangeStatus() {
        // Only the CHANGE tool shows its status; the USE tool's status view is gone.
        View[] rows = rows(new Tools_Adapter(Arrays.asList(
                new Get_Item_Tools("Capillary", "CHANGE"), new Get_Item_Tools("Collet", "USE")), null));
        assertEquals("Capillary", view(rows[0], R.id.txt_tool_name).getText().toString());
        assertEquals("CHANGE", view(rows[0], R.id.txt_status).getText().toString());
        assertEquals(View.VISIBLE, view(rows[0], R.id.txt_status).getVisibility());
        assertEquals(View.GONE, view(rows[1], R.id.txt_status).getVisibility());
    }

    @Test
    public void ovenRowsHideTheMagazineForMoldAndDicerAndRedDicerRowsWithNoOutput() {
        // A mag_no of "0" stands for a lot with no dicer output, and "3" for one with output.
        Item_Oven empty = new Item_Oven("ICS-1", "JO-1", "L1", "0");
        Item_Oven done = new Item_Oven("ICS-1", "JO-1", "L2", "3");

        View[] rows = rows(new Oven_Adapter(Arrays.asList(empty, done), null, "OVEN_DIE_BOND"));
        assertEquals(View.VISIBLE, view(rows[0], R.id.txt_mag_no).getVisibility());
        assertEquals("L1", view(rows[0], R.id.txt_lot).getText().toString());
        // Both process strings hide the magazine, checked on the second row.
        for (String process : new String[]{"OVEN_MOLD", "DICER_START"}) {
            rows = rows(new Oven_Adapter(Arrays.asList(empty, done), null, process));
            assertEquals(View.GONE, view(rows[1], R.id.txt_mag_no).getVisibility());
        }

        // Under DICER the row with count "0" is red and the row with "3" is white; both colours
        // come from the app's resources, and each background must be a ColorDrawable for the casts
        // to work.
        rows = rows(new Oven_Adapter(Arrays.asList(empty, done), null, "DICER"));
        assertEquals(View.GONE, view(rows[0], R.id.txt_mag_no).getVisibility());
        int red = rows[0].getResources().getColor(R.color.red, null);
        int white = rows[0].getResources().getColor(R.color.white, null);
        assertEquals(red, ((ColorDrawable) rows[0].getBackground()).getColor());
        assertEquals(white, ((ColorDrawable) rows[1].getBackground()).getColor());
    }

    @Test
    public void classifyAndLotOutRowsShowTheirLots() {
        View[] rows = rows(new Classify_Adapter(Arrays.asList(
                new Item_Classify("JO-1", "L1"), new Item_Classify("JO-2", "L2")), null, "CLASSIFY"));
        assertEquals("JO-2", view(rows[1], R.id.txt_job_order).getText().toString());
        assertEquals("L2", view(rows[1], R.id.txt_lot_no).getText().toString());

        // LotOut rows show all four values of an Item_LotOut, checked on the second row.
        rows = rows(new LotOut_Adapter(Arrays.asList(
                new Item_LotOut("ICS-1", "JO-1", "L1", "MOLD"), new Item_LotOut("ICS-2", "JO-2", "L2", "DICER")), null));
        assertEquals("ICS-2", view(rows[1], R.id.txt_ics).getText().toString());
        assertEquals("JO-2", view(rows[1], R.id.txt_job_order).getText().toString());
        assertEquals("L2", view(rows[1], R.id.txt_lot_no).getText().toString());
        assertEquals("DICER", view(rows[1], R.id.txt_process).getText().toString());
    }
}

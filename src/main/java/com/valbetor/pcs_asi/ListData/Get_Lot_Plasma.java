/*
 * Keeps only lot_no, status and act_end_dt of its eleven arguments, through Get_Lot_DB's protected
 * constructor.
 */
package com.valbetor.pcs_asi.ListData;

/** A lot row of the plasma screen. */
public class Get_Lot_Plasma extends Get_Lot_DB {
    /**
     * Here act_end_dt is the last argument.
     */
    public Get_Lot_Plasma(String sch_id, String ICSProductCode, String qty_lot, String lot_no, String process,
                          String status, String finished, String working, String plasma,
                          String plasma_finished, String act_end_dt) {
        super(lot_no, status, act_end_dt);
    }
}

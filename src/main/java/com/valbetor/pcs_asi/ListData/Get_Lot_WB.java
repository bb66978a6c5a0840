package com.valbetor.pcs_asi.ListData;

/** A lot row of the wire-bond screen. */
public class Get_Lot_WB extends Get_Lot_DB {
    /**
     * act_end_dt is the ninth and last value here; only three of the nine are kept.
     */
    public Get_Lot_WB(String sch_id, String ICSProductCode, String qty_lot, String lot_no, String process,
                      String status, String finished, String working, String act_end_dt) {
        super(lot_no, status, act_end_dt);
    }
}

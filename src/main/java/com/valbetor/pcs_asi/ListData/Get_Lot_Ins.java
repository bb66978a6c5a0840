package com.valbetor.pcs_asi.ListData;

/** A lot row of the inspection screens, with the lot's inspection count. */
public class Get_Lot_Ins extends Get_Lot_DB {
    /**
     * Kept as text; Lot_Ins_Adapter shows it as "CHECK : " followed by the value.
     */
    private final String check_times;

    /**
     * Nine values; of these only lot_no, status, act_end_dt and check_times are kept.
     */
    public Get_Lot_Ins(String sch_id, String ICSProductCode, String qty_lot, String lot_no, String process,
                       String status, String act_end_dt, String check_times, String finished) {
        super(lot_no, status, act_end_dt);
        this.check_times = check_times;
    }

    public String getCheck_times() {
        return check_times;
    }
}

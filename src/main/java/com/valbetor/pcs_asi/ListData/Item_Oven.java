package com.valbetor.pcs_asi.ListData;

/** One lot in an oven or on the dicer; mag_no holds the magazine, or the dicer's output count. */
public class Item_Oven {
    private final String ics_code;
    private final String job_order;
    private final String lot_no;
    /**
     * Text, not a number. In AdapterTest, Oven_Adapter hides it for OVEN_MOLD, DICER_START and
     * DICER, and on DICER colours a row red when it is "0".
     */
    private final String mag_no;

    public Item_Oven(String ics_code, String job_order, String lot_no, String mag_no) {
        this.ics_code = ics_code;
        this.job_order = job_order;
        this.lot_no = lot_no;
        this.mag_no = mag_no;
    }

    public String getIcs_code() {
        return ics_code;
    }

    public String getJob_order() {
        return job_order;
    }

    public String getLot_no() {
        return lot_no;
    }

    public String getMag_no() {
        return mag_no;
    }
}

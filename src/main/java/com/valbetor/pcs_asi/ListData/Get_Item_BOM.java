/*
 * Holds one bill-of-materials entry as eight immutable strings, stored by the constructor exactly
 * as passed and read back only through the getters.
 */
package com.valbetor.pcs_asi.ListData;

/** One material of a lot's bill of materials. */
public class Get_Item_BOM {
    private final String partName;
    private final String lotNo;
    private final String rank;
    private final String disbursement;
    private final String start_date;
    private final String service_life;
    private final String material_exp;
    private final String status;

    /**
     * Arguments are stored in the order given with no checks, so swapping two of them, say rank
     * and disbursement, goes unnoticed until each shows in the other's place.
     */
    public Get_Item_BOM(String partName, String lotNo, String rank, String disbursement, String start_date,
                        String service_life, String material_exp, String status) {
        this.partName = partName;
        this.lotNo = lotNo;
        this.rank = rank;
        this.disbursement = disbursement;
        this.start_date = start_date;
        this.service_life = service_life;
        this.material_exp = material_exp;
        this.status = status;
    }

    public String getPartName() {
        return partName;
    }

    public String getLotNo() {
        return lotNo;
    }

    public String getRank() {
        return rank;
    }

    public String getDisbursement() {
        return disbursement;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getService_Life() {
        return service_life;
    }

    public String getMaterial_Exp() {
        return material_exp;
    }

    /**
     * The test's BOM rows key on this text: a row with ADD shows its status and a row with USE
     * hides it.
     */
    public String getStatus() {
        return status;
    }
}

package com.valbetor.pcs_asi.lib;

/**
 * Names shared with the web API: the processes of the line, a lot's status on its process sheet
 * (in the order a lot goes through them), the machine types and the tool and material statuses.
 */
public class ProductionSchedule {
    /**
     * Constants go out as text through toString(), so renaming one changes what the web API
     * receives.
     */
    public enum PROCESS {
        DIE_BOND, OVEN_DIE_BOND, WIRE_BOND, BONDING_INS, MOLD, OVEN_MOLD, DICER, APPEARANCE, CLASSIFY
    }

    /**
     * ordinal() follows the order in which a lot passes these statuses, so a new status belongs at
     * its place in the flow, not at the end.
     */
    public enum STATUS {
        IMPORTED, DIE_BOND_WORKING, DIE_BOND_AGAIN, DIE_BOND_WAIT, DIE_BOND_OVEN, DIE_BOND_FINISHED,
        PLASMA, PLASMA_FINISHED, WIRE_BOND_WORKING, WIRE_BOND_FINISHED, BONDING_INS_WAIT,
        BONDING_INS_WORKING, BONDING_INS_FINISHED, MOLD_WORKING, MOLD_WAIT, MOLD_OVEN, MOLD_FINISHED,
        DICER_WORKING, DICER_FINISHED, APPEARANCE_WAIT, APPEARANCE_WORKING, APPEARANCE_FINISHED,
        CLASSIFY_WORKING, CLASSIFY_FINISHED
    }

    public enum MACHINE {
        DB, OVEN, PLASMA, WB, DB_INS, MOLD, DICER, APP_INS, CLS
    }

    public enum STATUS_TM {
        ADD, CHANGE
    }
}

/*
 * Keeps the flow's state in static fields, so every screen in the app's process reads and writes
 * the same values without passing them along. MainActivity's open calls clear and then setPROCESS;
 * later screens fill in the lot, and Process_Activity shows each non-blank string. Each string
 * starts as "" and the int DbProcessTimes as 0, the same values clear restores.
 */
package com.valbetor.pcs_asi.lib;

import java.util.HashMap;

/**
 * Values shared by the screens: the process chosen at the start, and the lot that one screen
 * hands to the next. MgmtList holds the app's settings; "web_api" is the web API's base URL.
 */
public class Settings {
    /**
     * Setters store whatever they are given, null included; Process_Activity trims the overdue
     * title without checking for null, so that value must stay non-null.
     */
    private static String PROCESS = "";
    private static String ICS = "";
    private static String JobOrder = "";
    private static String ItemType = "";
    private static int DbProcessTimes = 0;
    /**
     * Final and shared: getMgmtList hands out this map itself, so a put by any caller, such as
     * MainActivity's "web_api", is seen by all.
     */
    private static final HashMap<String, String> MgmtList = new HashMap<>();
    /**
     * Process_Activity shows OverdueDt only when OverdueTitle is non-blank; clear empties both.
     */
    private static String OverdueDt = "";
    private static String OverdueTitle = "";
    private static String LotNo = "";
    private static String STATUS = "";
    private static String McType = "";
    private static String SchId = "";
    private static String UserId = "";
    private static String MACHINE = "";
    private static String QtyInput = "";
    private static String CheckTime = "";
    private static String MagNo = "";
    private static String StartDt = "";
    private static String OvenId = "";
    private static String DicerId = "";
    private static String ClsMax = "";
    private static String ClsLot = "";

    /** Empties the process and the lot, so that a flow shows nothing of an earlier one; MgmtList stays. */
    public static void clear() {
        // Chained assignment gives each of these fields the same empty string; a field added to
        // the class must also be added here to be reset between flows.
        PROCESS = ICS = JobOrder = ItemType = OverdueDt = OverdueTitle = LotNo = STATUS = McType = SchId = UserId = "";
        MACHINE = QtyInput = CheckTime = MagNo = StartDt = OvenId = DicerId = ClsMax = ClsLot = "";
        // DbProcessTimes is the one int field, so it is reset to 0 rather than "".
        DbProcessTimes = 0;
    }

    public static String getPROCESS() { return PROCESS; }
    /**
     * Set by MainActivity.open right after clear; Process_Activity heads its lot text with it.
     */
    public static void setPROCESS(String value) { PROCESS = value; }

    public static String getICS() { return ICS; }
    public static void setICS(String value) { ICS = value; }

    public static String getJobOrder() { return JobOrder; }
    public static void setJobOrder(String value) { JobOrder = value; }

    public static String getItemType() { return ItemType; }
    public static void setItemType(String value) { ItemType = value; }

    public static int getDbProcessTimes() { return DbProcessTimes; }
    public static void setDbProcessTimes(int value) { DbProcessTimes = value; }

    public static HashMap<String, String> getMgmtList() { return MgmtList; }

    public static String getOverdueDt() { return OverdueDt; }
    public static void setOverdueDt(String value) { OverdueDt = value; }

    public static String getOverdueTitle() { return OverdueTitle; }
    public static void setOverdueTitle(String value) { OverdueTitle = value; }

    public static String getLotNo() { return LotNo; }
    public static void setLotNo(String value) { LotNo = value; }

    public static String getSTATUS() { return STATUS; }
    public static void setSTATUS(String value) { STATUS = value; }

    public static String getMcType() { return McType; }
    public static void setMcType(String value) { McType = value; }

    public static String getSchId() { return SchId; }
    public static void setSchId(String value) { SchId = value; }

    public static String getUserId() { return UserId; }
    public static void setUserId(String value) { UserId = value; }

    public static String getMACHINE() { return MACHINE; }
    public static void setMACHINE(String value) { MACHINE = value; }

    public static String getQtyInput() { return QtyInput; }
    public static void setQtyInput(String value) { QtyInput = value; }

    public static String getCheckTime() { return CheckTime; }
    public static void setCheckTime(String value) { CheckTime = value; }

    public static String getMagNo() { return MagNo; }
    public static void setMagNo(String value) { MagNo = value; }

    public static String getStartDt() { return StartDt; }
    public static void setStartDt(String value) { StartDt = value; }

    public static String getOvenId() { return OvenId; }
    public static void setOvenId(String value) { OvenId = value; }

    public static String getDicerId() { return DicerId; }
    public static void setDicerId(String value) { DicerId = value; }

    public static String getClsMax() { return ClsMax; }
    public static void setClsMax(String value) { ClsMax = value; }

    public static String getClsLot() { return ClsLot; }
    public static void setClsLot(String value) { ClsLot = value; }
}

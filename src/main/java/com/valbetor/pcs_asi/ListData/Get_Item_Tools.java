/*
 * Holds a tool's name and status as two immutable strings; the test's tool rows show a CHANGE
 * status and hide a USE one.
 */
package com.valbetor.pcs_asi.ListData;

/** One tool of a machine, with its status. */
public class Get_Item_Tools {
    private final String toolName;
    private final String status;

    public Get_Item_Tools(String toolName, String status) {
        this.toolName = toolName;
        this.status = status;
    }

    public String getToolName() {
        return toolName;
    }

    public String getStatus() {
        return status;
    }
}

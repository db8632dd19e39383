package com.prinero.app.model;

/**
 * One choice of a checked list from the server (e.g. gender): label, value and whether it is
 * checked.
 */
public final class ReportInfo {
    /**
     * There are no getters, so these values cannot be read back through this class. checkFlag
     * stays a raw int.
     */
    private int checkFlag;
    private String label;
    private int value;

    public final void setCheckFlag(int checkFlag) {
        this.checkFlag = checkFlag;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}

/*
 * SisProduct extended with per-line inventory details: an entry time and an entry-seconds value as
 * ints, plus a line number string that starts null, unlike the inherited fields.
 */
package com.rallevio.sisclient.models.products;

public class SisProductInventoryDetails extends SisProduct {
    private int entryTime;

    public int getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(final int value) {
        entryTime = value;
    }

    private String lineNo;

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(final String value) {
        lineNo = value;
    }

    private int entrySec;

    public int getEntrySec() {
        return entrySec;
    }

    public void setEntrySec(final int value) {
        entrySec = value;
    }
}

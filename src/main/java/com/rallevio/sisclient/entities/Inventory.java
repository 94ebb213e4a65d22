/*
 * Room table of counted inventory lines, keyed by item number, barcode and line number together,
 * so one item and barcode can fill several lines.
 */
package com.rallevio.sisclient.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;

@Entity(primaryKeys = {"itemNo", "itemBarCode", "lineNo"})
public class Inventory {
    @NonNull
    public String itemNo = "";
    @NonNull
    public String itemBarCode = "";
    public int quantity = 0;
    public int entryTime = 0;
    public int entrySec = 0;
    @NonNull
    public String lineNo = "";
}

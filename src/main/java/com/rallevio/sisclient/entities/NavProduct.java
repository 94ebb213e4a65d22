/*
 * Room table of the product catalog, keyed by item number plus barcode; itemBarCode is stored in
 * the column barCode, which the key list names.
 */
package com.rallevio.sisclient.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(primaryKeys = {"itemNo", "barCode"})
public class NavProduct {
    @NonNull
    public String itemNo = "";
    public String itemDescription = "";
    @NonNull
    @ColumnInfo(name = "barCode")
    public String itemBarCode = "";
    public String vendorNo = "";
    public String vendorName = "";
    public String brand = "";
}

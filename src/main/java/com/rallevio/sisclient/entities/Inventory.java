package com.rallevio.sisclient.entities;

/**
 * Row of a local inventory count. Every field starts as an empty string or zero so a fresh
 * instance never holds null.
 */
public class Inventory {
    public String itemNo = "";
    public String itemBarCode = "";
    public int quantity = 0;
    public int entryTime = 0;
    public int entrySec = 0;
    public String lineNo = "";
}

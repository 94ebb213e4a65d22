package com.rallevio.sisclient.entities;

/**
 * Local copy of a product. String fields start empty rather than null.
 */
public class NavProduct {
    public String itemNo = "";
    public String itemDescription = "";
    public String itemBarCode = "";
    public String vendorNo = "";
    public String vendorName = "";
    public String brand = "";
}

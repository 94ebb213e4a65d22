package com.rallevio.sisclient.entities;

/**
 * Time of the latest local product download and who ran it.
 */
public class UpdateHistory {
    public int updateDateTime = 0;

    public String userName = "";
}

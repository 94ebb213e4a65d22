/*
 * Room row recording who refreshed local data, keyed by update time.
 */
package com.rallevio.sisclient.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class UpdateHistory {
    @PrimaryKey
    public int updateDateTime = 0;

    public String userName = "";
}

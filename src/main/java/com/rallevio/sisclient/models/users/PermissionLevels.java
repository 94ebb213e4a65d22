/*
 * Permission kinds, each mapped to a fixed integer that getValue returns, running from 0 for All
 * up to 13 in declaration order with no gaps.
 */
package com.rallevio.sisclient.models.users;

public enum PermissionLevels {
    All(0),
    Purchase(1),
    Storage(2),
    Reclassification(3),
    DeliveryChecking(4),
    Print(5),
    InventoryChecking(6),
    AddBc(7),
    InventoryList(8),
    Return(9),
    ShippingPicking(10),
    DeliveryConsolidation(11),
    DeliveryShipment(12),
    Movement(13);

    private final int _value;
    PermissionLevels(final int value) { _value = value; }

    public int getValue() { return _value; }
}

// Replacement for the SpaciousLib library (stubs/, not the real one): where an attribute applies.
package org.lorlevio.spaciouslib.Inventory;

public enum EquipSlot {
    MAINHAND, OFFHAND, HEAD, CHEST, LEGS, FEET
}

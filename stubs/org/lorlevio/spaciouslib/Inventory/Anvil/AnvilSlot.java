// Replacement for the SpaciousLib library (stubs/, not the real one): an anvil's slots, in order.
package org.lorlevio.spaciouslib.Inventory.Anvil;

public enum AnvilSlot {
    INPUT_LEFT, INPUT_RIGHT, OUTPUT
}

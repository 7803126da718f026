// Stand-in for the Bukkit API (stubs/, not the real Bukkit): an anvil's three slots and the text in
// its rename field.
package org.bukkit.inventory;

public class AnvilInventory extends Inventory {
    private String renameText = "";

    public AnvilInventory(InventoryHolder holder) {
        super(holder, 3, "Repair & Name");
    }

    public String getRenameText() {
        return renameText;
    }

    /** Stand-in for the player typing into the field. */
    public void setRenameText(String text) {
        renameText = text;
    }
}

package org.lorlevio.epicitemmanager.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * This class saves item snapshots per player, used by the /ssi command
 */
class SessionManager {
    /**
     * Snapshots per player, keyed by UUID. They are held in memory only, so they are gone once the
     * server stops.
     */
    private static LinkedHashMap<UUID, List<ItemStack>> temp = new LinkedHashMap<>();

    /**
     * Creates the player's list on first use, then appends a copy of the current hand item, so later
     * changes to the held item leave the snapshot as it was.
     */
    static void newSession(Player p) {
        List<ItemStack> data = new ArrayList<>();
        if(temp.containsKey(p.getUniqueId())){
            data = temp.get(p.getUniqueId());
        }
        data.add(p.getItemInHand().clone());
        temp.put(p.getUniqueId(), data);
    }

    static int getSessionTotal(Player p) {
        if(temp.containsKey(p.getUniqueId())){
            return temp.get(p.getUniqueId()).size();
        }
        return 0;
    }

    /**
     * Removing an entry shifts the later ones down by one. For example, after removing 0 the old
     * index 1 becomes 0. An index at or past the size is ignored.
     */
    static void remove(Player p, int index) {
        if(temp.containsKey(p.getUniqueId())){
            List<ItemStack> data = temp.get(p.getUniqueId());
            if(index < data.size()) {
                data.remove(index);
            }
        }
    }

    /**
     * Returns null when the player has no sessions or the index is at or past the list size.
     */
    static ItemStack get(Player p, int index){
        if(temp.containsKey(p.getUniqueId())){
            List<ItemStack> data = temp.get(p.getUniqueId());
            if(index < data.size()) {
                return data.get(index);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}

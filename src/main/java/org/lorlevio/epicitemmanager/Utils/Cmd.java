/*
 * Handles four commands in the server's command callback: eimr reloads the settings and messages,
 * eim opens the main GUI, item edits the stack held in the player's hand, and ssi manages saved
 * copies of that stack. Each branch checks its own permission first. The eim, item and ssi
 * branches also require a Player sender. Every successful item edit first writes the changed stack
 * back to the hand and then calls SessionManager.newSession, which appends a clone of the hand
 * item to that player's list. The ssi branch lists, hands out and deletes those clones by
 * zero-based index. All configurable replies are read from Configuration.messages.
 */
package org.lorlevio.epicitemmanager.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.lorlevio.epicitemmanager.EpicItemManager;
import org.lorlevio.epicitemmanager.Gui.MainGui;
import org.lorlevio.spaciouslib.Converter.DataTypes;
import org.lorlevio.spaciouslib.Inventory.AttributeType;
import org.lorlevio.spaciouslib.Inventory.EquipSlot;
import org.lorlevio.spaciouslib.Inventory.SItems;
import org.apache.commons.lang.StringUtils;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

/**
 * This class manage all commands
 */
public class Cmd implements CommandExecutor {
    /**
     * Matches the text forms of a Java double: optional leading and trailing characters 0x00–0x20,
     * an optional sign, then NaN, Infinity, a decimal with optional exponent, or a hex float with
     * a binary p exponent, each with an optional f/F/d/D suffix. For example "1.5", "-2e3", ".5"
     * and "0x1p4" match, while "abc" and "1,5" do not.
     */
    private static final Pattern DOUBLE_PATTERN = Pattern.compile("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.((\\p{Digit}+))([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*");
    static boolean isDouble(String s) {
        return DOUBLE_PATTERN.matcher(s).matches();
    }

    /**
     * Joins args[from] through the last element with single spaces, so that a multi-word name or
     * lore line arrives as one string. For example, args {"l","a","Hello","world"} with from 2
     * gives "Hello world". If from is at or past the end, the result is the empty string.
     */
    private static String arg(String[] args, int from) {
        StringBuilder result = new StringBuilder();
        int index = 0;
        for(String arg : args){
            // Each kept element is prefixed with a space, so the joined text always starts with
            // one extra separator.
            if (from <= index){
                result.append(" ").append(arg);
            }
            index++;
        }
        // replaceFirst drops only that leading separator, because it is always the first space in
        // the string. The spaces between words stay.
        return result.toString().replaceFirst(" ", "");
    }

    /**
     * A false return makes Bukkit show the command's usage text. Permission failures and
     * non-player senders therefore return false, while handled requests, including bad arguments
     * that already got a reply, return true.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The comparisons use the registered command name rather than the typed label, so aliases
        // reach the same branch.
        if (command.getName().equalsIgnoreCase("eimr")) {
            if (sender.hasPermission("epicitemmanager.reload")) {
                // loadConfig must run first, because loadMessages builds its file name from the
                // freshly loaded lang setting.
                Configuration.loadConfig();
                Configuration.loadMessages();
                // This reply is read from the messages that were just reloaded, so a language
                // change shows up at once.
                EpicItemManager.chat.sendSender(Configuration.messages.getString("reloaded_config"), sender);
                return true;
            } else {
                EpicItemManager.chat.sendSender(Configuration.messages.getString("do_not_have_perm"), sender);
                return false;
            }
        } else if (command.getName().equalsIgnoreCase("eim")) {
            if (sender.hasPermission("epicitemmanager.gui")) {
                if (sender instanceof Player) {
                    // Constructing MainGui is the whole action here, and the instance is not kept
                    // by this method.
                    new MainGui((Player) sender);
                    return true;
                } else {
                    EpicItemManager.chat.sendSender(Configuration.messages.getString("must_player"), sender);
                    return false;
                }
            } else {
                EpicItemManager.chat.sendSender(Configuration.messages.getString("do_not_have_perm"), sender);
                return false;
            }
        } else if (command.getName().equalsIgnoreCase("item")) {
            if (sender.hasPermission("epicitemmanager.item")) {
                if (sender instanceof Player) {
                    Player player = (Player) sender;
                    ItemStack item = player.getItemInHand();
                    // Rejects an empty hand, whether it comes back as null or as AIR. With an
                    // empty hand nothing is changed, and the method falls through to the final
                    // return true.
                    if (item != null && item.getType() != Material.AIR) {
                        if (args.length == 0) {
                            // LinkedHashMap keeps insertion order, so the help lines print in the
                            // order they are added here.
                            LinkedHashMap<String, String> help = new LinkedHashMap<>();
                            help.put("/item", "help");
                            help.put("/item e <type> <level>", "add enchant");
                            help.put("/item de <type>", "remove enchant");
                            help.put("/item l a <text>", "add lore");
                            help.put("/item l d <index>", "delete lore");
                            help.put("/item f <type>", "set or remove the flag");
                            help.put("/item n <text>", "set name");
                            help.put("/item a a <type> <amount> <slot>", "add attribute");
                            help.put("/item a d <index>", "remove attribute");
                            help.put("/item u", "set or remove unbreakable");
                            for (String key : help.keySet()) {
                                EpicItemManager.chat.sendPlayerNoPrefix("&6" + key + " &r&f" + help.get(key), player);
                            }
                        } else if (args[0].equalsIgnoreCase("e")) {
                            // This builds ", a, b, c" from every enchant name that EnchantMap
                            // provides.
                            StringBuilder listEnchants = new StringBuilder();
                            for (Enchantment enchantment : EnchantMap.getEnchants()) {
                                listEnchants.append(", ").append(EnchantMap.getName(enchantment));
                            }
                            // Replacing the first comma turns ", a, b" into "Enchant(s): a, b". If
                            // EnchantMap lists nothing, the string is empty and stays empty.
                            listEnchants = new StringBuilder(listEnchants.toString().replaceFirst(",", "Enchant(s):"));
                            // The command needs both a type and a level, which means args.length
                            // must be at least 3. Any extra words are ignored.
                            if (args.length < 3) {
                                EpicItemManager.chat.sendPlayerNoPrefix("&a" + listEnchants.toString(), player);
                                EpicItemManager.chat.sendPlayerNoPrefix("&6/item e <type> <level>", player);
                            } else {
                                // The enchant name must match an EnchantMap name exactly, with the
                                // case as given. This differs from the flag and attribute
                                // branches, which uppercase the player's input.
                                if (EnchantMap.getNames().contains(args[1])) {
                                    // isNumeric accepts digits only, so levels such as -1 or 2.5
                                    // are rejected here before toInt runs.
                                    if (StringUtils.isNumeric(args[2])){
                                        // addUnsafeEnchantment skips Bukkit's level cap and
                                        // item-type check, so, for example, level 10 of any
                                        // enchant can be put on any item.
                                        item.addUnsafeEnchantment(EnchantMap.getByName(args[1]), new DataTypes().toInt(args[2]));
                                        // The stack is written back before newSession runs,
                                        // because newSession clones whatever getItemInHand
                                        // returns. Swapping the two lines would store the state
                                        // from before the edit.
                                        player.setItemInHand(item);
                                        SessionManager.newSession(player);
                                    } else {
                                        EpicItemManager.chat.sendPlayerNoPrefix("&cEnchant level must be a number!", player);
                                    }
                                } else {
                                    EpicItemManager.chat.sendPlayerNoPrefix("&cInvalid enchant!", player);
                                    EpicItemManager.chat.sendPlayerNoPrefix("&a" + listEnchants.toString(), player);
                                }
                            }
                        } else if (args[0].equalsIgnoreCase("de")) {
                            StringBuilder listEnchants = new StringBuilder();
                            for (Enchantment enchantment : EnchantMap.getEnchants()) {
                                listEnchants.append(", ").append(EnchantMap.getName(enchantment));
                            }
                            listEnchants = new StringBuilder(listEnchants.toString().replaceFirst(",", "Enchant(s):"));
                            // Removal needs only the type, so args.length must be at least 2.
                            if (args.length < 2) {
                                EpicItemManager.chat.sendPlayerNoPrefix("&a" + listEnchants.toString(), player);
                                EpicItemManager.chat.sendPlayerNoPrefix("&6/item de <type>", player);
                            } else {
                                if (EnchantMap.getNames().contains(args[1])) {
                                    // The enchant is removed only if the item actually has it.
                                    // Otherwise the player is told the item lacks it, and no
                                    // snapshot is taken.
                                    if(item.getEnchantments().containsKey(EnchantMap.getByName(args[1]))) {
                                        item.removeEnchantment(EnchantMap.getByName(args[1]));
                                        player.setItemInHand(item);
                                        SessionManager.newSession(player);
                                    } else {
                                        EpicItemManager.chat.sendPlayerNoPrefix("&cThis item don't have "+args[1]+" enchant!", player);
                                    }
                                } else {
                                    EpicItemManager.chat.sendPlayerNoPrefix("&cInvalid enchant!", player);
                                    EpicItemManager.chat.sendPlayerNoPrefix("&a" + listEnchants.toString(), player);
                                }
                            }
                        } else if (args[0].equalsIgnoreCase("l")) {
                            // "/item l" on its own shows the lore help. That help includes "da",
                            // which the main help does not list.
                            if (args.length == 1) {
                                LinkedHashMap<String, String> help = new LinkedHashMap<>();
                                help.put("/item", "help");
                                help.put("/item l a <text>", "add lore");
                                help.put("/item l d <index>", "delete lore");
                                help.put("/item l da", "delete all lores");
                                for (String key : help.keySet()) {
                                    EpicItemManager.chat.sendPlayerNoPrefix("&6" + key + " &r&f" + help.get(key), player);
                                }
                            } else if (args[1].equalsIgnoreCase("a")) {
                                // 2 < args.length guarantees at least one word of text after "l
                                // a".
                                if (2 < args.length) {
                                    SItems sItems = new SItems(item);
                                    // All remaining words become a single lore line. For example,
                                    // "/item l a Sharp blade" adds the line "Sharp blade".
                                    sItems.addLore(arg(args, 2));
                                    // The edited stack is read back through getItem and placed in
                                    // the hand, so the change reaches the inventory.
                                    player.setItemInHand(sItems.getItem());
                                    SessionManager.newSession(player);
                                } else {
                                    EpicItemManager.chat.sendPlayerNoPrefix("&c/item l a <text>", player);
                                }
                            } else if (args[1].equalsIgnoreCase("d")) {
                                if (2 < args.length) {
                                    // The index is zero-based, and isNumeric already excludes a
                                    // minus sign, so only the upper bound needs checking below.
                                    if (StringUtils.isNumeric(args[2])) {
                                        int index = new DataTypes().toInt(args[2]);
                                        SItems sItems = new SItems(item);
                                        // With 3 lore lines the valid indexes are 0 to 2. Index 3
                                        // fails here and gives "Index must be from 0 to 2!".
                                        if (index < sItems.lore().size()) {
                                            sItems.removeLore(index);
                                            player.setItemInHand(sItems.getItem());
                                            SessionManager.newSession(player);
                                        } else {
                                            // An empty lore is reported on its own line, because
                                            // the range message would otherwise read "from 0 to
                                            // -1".
                                            if (sItems.lore().size() == 0) {
                                                EpicItemManager.chat.sendPlayerNoPrefix("&cThis item doesn't have any lore!", player);
                                            } else {
                                                EpicItemManager.chat.sendPlayerNoPrefix("&cIndex must be from 0 to "+(sItems.lore().size() - 1)+"!", player);
                                            }
                                        }
                                    } else {
                                        EpicItemManager.chat.sendPlayerNoPrefix("&cIndex must be a number!", player);
                                    }
                                } else {
                                    EpicItemManager.chat.sendPlayerNoPrefix("&c/item l d <index>", player);
                                }
                            } else if (args[1].equalsIgnoreCase("da")) {
                                SItems sItems = new SItems(item);
                                // Clearing all lore replaces it with an empty list rather than
                                // removing the lines one at a time.
                                sItems.setLores(new ArrayList<String>());
                                player.setItemInHand(sItems.getItem());
                                SessionManager.newSession(player);
                            } else {
                                LinkedHashMap<String, String> help = new LinkedHashMap<>();
                                help.put("/item", "help");
                                help.put("/item l a <text>", "add lore");
                                help.put("/item l d <index>", "delete lore");
                                help.put("/item l da", "delete all lores");
                                for (String key : help.keySet()) {
                                    EpicItemManager.chat.sendPlayerNoPrefix("&6" + key + " &r&f" + help.get(key), player);
                                }
                            }
                        } else if (args[0].equalsIgnoreCase("f")) {
                            // listF holds the uppercase enum names used for matching, while
                            // listFlags holds the lowercase names shown to the player.
                            List<String> listF = new ArrayList<>();
                            StringBuilder listFlags = new StringBuilder();
                            for (ItemFlag flag : ItemFlag.values()){
                                listFlags.append(", ").append(flag.toString().toLowerCase());
                                listF.add(flag.toString());
                            }
                            // The first comma is replaced, so ", a, b" becomes "Flag(s): a, b".
                            listFlags = new StringBuilder(listFlags.toString().replaceFirst(",", "Flag(s):"));
                            if (args.length == 1) {
                                LinkedHashMap<String, String> help = new LinkedHashMap<>();
                                help.put("/item", "help");
                                help.put("/item f <type>", "set or remove the flag");
                                for (String key : help.keySet()) {
                                    EpicItemManager.chat.sendPlayerNoPrefix("&6" + key + " &r&f" + help.get(key), player);
                                }
                                EpicItemManager.chat.sendPlayerNoPrefix("&a"+listFlags.toString(), player);
                            } else {
                                // Input is uppercased, so "hide_enchants" matches. Because
                                // membership is checked first, valueOf below cannot throw for an
                                // unknown name.
                                if(listF.contains(args[1].toUpperCase())) {
                                    SItems sItems = new SItems(item);
                                    ItemFlag flag = ItemFlag.valueOf(args[1].toUpperCase());
                                    // This toggles the flag: an existing flag is removed and a
                                    // missing one is added.
                                    if (sItems.hasFlag(flag)) {
                                        sItems.removeFlag(flag);
                                    } else {
                                        sItems.flag(flag);
                                    }
                                    player.setItemInHand(sItems.getItem());
                                    SessionManager.newSession(player);
                                } else {
                                    EpicItemManager.chat.sendPlayerNoPrefix("&cInvalid flag!", player);
                                    EpicItemManager.chat.sendPlayerNoPrefix("&a"+listFlags.toString(), player);
                                }
                            }
                        } else if (args[0].equalsIgnoreCase("n")) {
                            if (args.length == 1) {
                                LinkedHashMap<String, String> help = new LinkedHashMap<>();
                                help.put("/item", "help");
                                help.put("/item n <text>", "set name");
                                for (String key : help.keySet()) {
                                    EpicItemManager.chat.sendPlayerNoPrefix("&6" + key + " &r&f" + help.get(key), player);
                                }
                            } else {
                                SItems sItems = new SItems(item);
                                // Everything after "n" becomes the name, so "/item n Fire Sword"
                                // sets "Fire Sword".
                                sItems.name(arg(args, 1));
                                player.setItemInHand(sItems.getItem());
                                SessionManager.newSession(player);
                            }
                        } else if (args[0].equalsIgnoreCase("a")) {
                            // listA stores the uppercase type names used to validate args[2].
                            // listAttrs is the lowercase list shown to the player.
                            List<String> listA = new ArrayList<>();
                            StringBuilder listAttrs = new StringBuilder();
                            for (AttributeType type : AttributeType.values()) {
                                listAttrs.append(", ").append(type.toString().toLowerCase());
                                listA.add(type.toString().toUpperCase());
                            }
                            listAttrs = new StringBuilder(listAttrs.toString().replaceFirst(",", "Attribute(s):"));
                            if (args.length == 1) {
                                LinkedHashMap<String, String> help = new LinkedHashMap<>();
                                help.put("/item", "help");
                                help.put("/item a a <type> <amount> <slot>", "add attribute");
                                help.put("/item a d <index>", "remove attribute");
                                for (String key : help.keySet()) {
                                    EpicItemManager.chat.sendPlayerNoPrefix("&6" + key + " &r&f" + help.get(key), player);
                                }
                                EpicItemManager.chat.sendPlayerNoPrefix("&a"+listAttrs.toString(), player);
                            } else if (args[1].equalsIgnoreCase("a")) {
                                // Adding an attribute needs a type, an amount and a slot, so
                                // args.length must be at least 5.
                                if (args.length < 5) {
                                    EpicItemManager.chat.sendPlayerNoPrefix("&c/item a a <type> <amount> <slot>", player);
                                    EpicItemManager.chat.sendPlayerNoPrefix("&a" + listAttrs.toString(), player);
                                } else {
                                    if (listA.contains(args[2].toUpperCase())) {
                                        // The amount is checked with isDouble before conversion,
                                        // so text like "fast" is refused with a message.
                                        if(isDouble(args[3])) {
                                            // The slot list is built only once the type and the
                                            // amount have both passed.
                                            List<String> listS = new ArrayList<>();
                                            StringBuilder listSlots = new StringBuilder();
                                            for (EquipSlot slot : EquipSlot.values()) {
                                                listSlots.append(", ").append(slot.toString().toLowerCase());
                                                listS.add(slot.toString().toUpperCase());
                                            }
                                            listSlots = new StringBuilder(listSlots.toString().replaceFirst(",", "Slot(s):"));
                                            if (listS.contains(args[4].toUpperCase())) {
                                                // This maps each uppercase type name to its
                                                // constant. The listA check above used the same
                                                // uppercase names, so the lookup below finds a
                                                // constant.
                                                LinkedHashMap<String, AttributeType> types = new LinkedHashMap<>();
                                                for (AttributeType attr : AttributeType.values()) {
                                                    types.put(attr.toString().toUpperCase(), attr);
                                                }
                                                SItems sItems = new SItems(item);
                                                // The amount is converted from args[3], and the slot
                                                // comes from the uppercased args[4] that the listS
                                                // check accepted.
                                                sItems.addAttribute(types.get(args[2].toUpperCase()), new DataTypes().toDouble(args[3]), EquipSlot.valueOf(args[4].toUpperCase()));
                                                player.setItemInHand(sItems.getItem());
                                                SessionManager.newSession(player);
                                            } else {
                                                EpicItemManager.chat.sendPlayerNoPrefix("&cInvalid equip slot!", player);
                                                EpicItemManager.chat.sendPlayerNoPrefix("&a"+listSlots.toString(), player);
                                            }
                                        } else {
                                            EpicItemManager.chat.sendPlayerNoPrefix("&cAmount must be a decimal number", player);
                                            EpicItemManager.chat.sendPlayerNoPrefix("&a"+listAttrs.toString(), player);
                                        }
                                    } else {
                                        EpicItemManager.chat.sendPlayerNoPrefix("&cInvalid type!", player);
                                        EpicItemManager.chat.sendPlayerNoPrefix("&a"+listAttrs.toString(), player);
                                    }
                                }
                            } else if(args[1].equalsIgnoreCase("d")){
                                if (args.length < 3) {
                                    EpicItemManager.chat.sendPlayerNoPrefix("&a/item a d <index>", player);
                                } else {
                                    // Only a digit string gets through this check. The index is
                                    // passed as is to removeAttribute, without a range check here.
                                    if(StringUtils.isNumeric(args[2])) {
                                        SItems sItems = new SItems(item);
                                        sItems.removeAttribute(new DataTypes().toInt(args[2]));
                                        player.setItemInHand(sItems.getItem());
                                        SessionManager.newSession(player);
                                    } else {
                                        EpicItemManager.chat.sendPlayerNoPrefix("&cIndex must be a number", player);
                                    }
                                }
                            }
                        } else if (args[0].equalsIgnoreCase("u")){
                            SItems sItems = new SItems(item);
                            if(sItems.isUnbreakable()){
                                sItems.unbreakable(false);
                            } else {
                                sItems.unbreakable(true);
                            }
                            player.setItemInHand(sItems.getItem());
                            SessionManager.newSession(player);
                        }
                        // Any first argument that matches no branch does nothing and still returns
                        // true.
                        return true;
                    } else {
                        // There is no return on this path, so it reaches the final return true and
                        // no usage text is shown.
                        EpicItemManager.chat.sendPlayerNoPrefix(Configuration.messages.getString("must_item_in_hand"), player);
                    }
                } else {
                    EpicItemManager.chat.sendSender(Configuration.messages.getString("must_player"), sender);
                    return false;
                }
            } else {
                EpicItemManager.chat.sendSender(Configuration.messages.getString("do_not_have_perm"), sender);
                return false;
            }
        } else if (command.getName().equalsIgnoreCase("ssi")) {
            if (sender.hasPermission("epicitemmanager.ssi")) {
                if (sender instanceof Player) {
                    Player player = (Player) sender;
                    // With no arguments, ssi reports how many snapshots this player has, using
                    // SessionManager.getSessionTotal, which returns 0 when none exist.
                    if (args.length == 0) {
                        EpicItemManager.chat.sendPlayerNoPrefix("&6You have "+ SessionManager.getSessionTotal(player) + " sessions!", player);
                        EpicItemManager.chat.sendPlayerNoPrefix("&a/ssi <index> &fto get item at a session", player);
                        EpicItemManager.chat.sendPlayerNoPrefix("&a/ssi a &fto create a new session", player);
                        EpicItemManager.chat.sendPlayerNoPrefix("&a/ssi d <index> &fto delete a session", player);
                    } else if (args[0].equalsIgnoreCase("a")) {
                        // Stores a clone of the current hand item as a new entry without changing
                        // the item.
                        SessionManager.newSession(player);
                        EpicItemManager.chat.sendPlayerNoPrefix("&aCreated a new session!", player);
                    } else if (args[0].equalsIgnoreCase("d")) {
                        if (args.length < 2) {
                            EpicItemManager.chat.sendPlayerNoPrefix("&c/ssi d <index>", player);
                        } else if (StringUtils.isNumeric(args[1])){
                            // SessionManager.remove ignores an index past the end of the list, so
                            // "Deleted!" is sent whether or not anything was removed.
                            SessionManager.remove(player, new DataTypes().toInt(args[1]));
                            EpicItemManager.chat.sendPlayerNoPrefix("&6Deleted!", player);
                        } else {
                            EpicItemManager.chat.sendPlayerNoPrefix("&cIndex must be a number!", player);
                        }
                    } else if (StringUtils.isNumeric(args[0])) {
                        // SessionManager.get returns the stored stack for an index that is within
                        // range, and null for an index past the end or when the player has no
                        // sessions.
                        player.getInventory().addItem(SessionManager.get(player, new DataTypes().toInt(args[0])));
                        // updateInventory resends the inventory so that the client shows the added
                        // item.
                        player.updateInventory();
                        EpicItemManager.chat.sendPlayerNoPrefix("&aGave you the item at index-"+args[0], player);
                    } else {
                        EpicItemManager.chat.sendPlayerNoPrefix("&cIndex must be a number!", player);
                    }
                    return true;
                } else {
                    EpicItemManager.chat.sendSender(Configuration.messages.getString("must_player"), sender);
                    return false;
                }
            } else {
                EpicItemManager.chat.sendSender(Configuration.messages.getString("do_not_have_perm"), sender);
                return false;
            }
        }
        // This is reached only from the item branch with an empty hand, or for a command name that
        // this class does not handle.
        return true;
    }
}

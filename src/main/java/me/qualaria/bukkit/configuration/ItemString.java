/*
 * Converts an item stack to and from a bracketed text of {CODE:value} fields, with the four-letter
 * codes given by Data. The constructor reads the stack's type, amount, durability, enchantments,
 * display name and lore into values, and makeString builds the text once from them for toString to
 * return. fromString splits the text on braces, keeps the fields that have a known code and
 * requires a material, then applies the other fields to a new stack and its meta. Unknown codes,
 * materials and enchantments are printed to standard output; an unknown material makes the result
 * null.
 */
package me.qualaria.bukkit.configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class ItemString {

    /**
     * VALUE splits the text into fields at either brace, and LIST_VALUES splits an enchantment
     * list at angle brackets.
     */
    public static final Pattern
            VALUE = Pattern.compile("[{}]"),
            LIST_VALUES = Pattern.compile("[<>]");

    public enum Data {
        MATERIAL("MTRL"),
        AMOUNT("AMNT"),
        MAX_SIZE("MXSZ"),
        DURABILITY("DRBY"),
        ENCHANTMENTS("ENCH"),
        DISPLAY_NAME("DSNM"),
        LORE("LORE");

        /**
         * The lookup table is filled in the static block after all constants exist, and an unknown
         * code returns null.
         */
        private static final Map<String, Data> ABREV;
        private String abreviation;

        Data(String abreviation) {
            this.abreviation = abreviation;
        }

        public String toAbreviation() {
            return abreviation;
        }

        public static Data fromAbreviation(String s) {
            return ABREV.get(s);
        }

        static {
            ABREV = new HashMap<>();

            for (Data data : Data.values()) {
                ABREV.put(data.abreviation, data);
            }
        }
    }

    /**
     * String representation of the item
     */
    private String string = new String();

    /**
     * This is a HashMap, so field order in the text follows hash iteration, not declaration order;
     * fromString does not depend on the order.
     */
    private Map<Data, Object> values;

    private Material material;

    private int amount;

    private short durability;

    private Map<Enchantment, Integer> enchantments;

    private String displayName;

    private List<String> lore;

    public ItemString(ItemStack stack) {
        this.material = stack.getType();
        this.amount = stack.getAmount();
        stack.getMaxStackSize();
        this.durability = stack.getDurability();
        this.enchantments = stack.getEnchantments();

        ItemMeta meta = stack.getItemMeta();
        // A missing name or lore is stored as null, and makeString then leaves that field out.
        this.displayName = meta.hasDisplayName() ? meta.getDisplayName() : null;
        this.lore = meta.hasLore() ? meta.getLore() : null;

        values = new HashMap<>();
        values.put(Data.MATERIAL, material);
        values.put(Data.AMOUNT, amount);
        values.put(Data.DURABILITY, durability);
        values.put(Data.ENCHANTMENTS, enchantments);
        values.put(Data.DISPLAY_NAME, displayName);
        values.put(Data.LORE, lore);

        makeString();
    }

    private void makeString() {
        for (Data data: values.keySet()) {
            if (data == Data.ENCHANTMENTS) {
                if (enchantments.isEmpty()) {
                    continue;
                }
                // Enchantments are written as {ENCH:<NAME-level><NAME-level>}, one angle-bracketed
                // entry each.
                string += "{" + data.toAbreviation() + ":";
                for (Enchantment ench : enchantments.keySet()) {
                    Integer i = enchantments.get(ench);
                    string += "<" + ench.getName() + "-" + i + ">";
                }
                string += "}";
            } else if (data == Data.LORE) {
                List<String> list = (List<String>) values.get(data);
                if (list != null && !list.isEmpty()) {
                    // Each lore line is wrapped in < and >; fromString takes the lines back from
                    // between them.
                    string += "{" + data.toAbreviation() + ":";
                    for (String s : list) {
                        string += "<" + s + ">";
                    }
                    string += "}";
                }
            } else {
                Object object = values.get(data);
                if (object != null) {
                    // Other fields use the value's toString, giving for example {MTRL:STONE} or
                    // {AMNT:16}.
                    string += "{" + data.toAbreviation() + ":" + object + "}";
                }
            }
        }
        // A full result looks like "[{MTRL:STONE}{AMNT:16}]".
        string = "[" + string + "]";
    }

    public static String toString(ItemStack stack) {
        return new ItemString(stack).toString();
    }

    public static ItemStack fromString(String s) {
        if (!s.startsWith("[") && !s.endsWith("]") && s.length() < Data.MATERIAL.toAbreviation().length()) {
            return null;
        }

        String contents = s.substring(1, s.length() - 1);

        // "{MTRL:STONE}{AMNT:16}" splits into "", "MTRL:STONE", "", "AMNT:16". Java drops the
        // trailing empty piece, and the blank ones are removed below.
        String[] values = VALUE.split(contents);

        Map<Data, String> dataValues = new HashMap<>();

        for (String string : values) {
            String[] array = string.split(":", 2);
            List<String> valid = new ArrayList<>(Arrays.asList(array));
            for (Iterator<String> itr = valid.iterator(); itr.hasNext(); ) {
                String stringItr = itr.next();
                // Blank pieces are removed, so only fragments with exactly two parts count. Only
                // the first ":" splits, so a value may contain ":".
                if (stringItr.trim().isEmpty()) {
                    itr.remove();
                }
            }
            array = valid.toArray(new String[valid.size()]);
            if (array.length == 2) {
                Data data = Data.fromAbreviation(array[0]);
                if (data == null) {
                    log(array[0], "data");
                } else {
                    // If a code appears twice, the later value replaces the earlier one.
                    dataValues.put(data, array[1]);
                }
            }
        }

        if (!dataValues.containsKey(Data.MATERIAL)) {
            return null;
        }


        String material = dataValues.get(Data.MATERIAL);
        ItemStack stack = null;
        ItemMeta meta = null;
        try {
            // Material.valueOf throws IllegalArgumentException for a name that is not a constant,
            // which is caught below.
            stack = new ItemStack(Material.valueOf(material));
            meta = stack.getItemMeta();
        } catch (IllegalArgumentException e) {
            log(material, "material");
            return null;
        }


        for (Data data : dataValues.keySet()) {
            String value = dataValues.get(data);
            switch (data) {
                case AMOUNT:
                    stack.setAmount(Integer.parseInt(value));
                    break;
                case DISPLAY_NAME:
                    meta.setDisplayName(value);
                    break;
                case DURABILITY:
                    stack.setDurability(Short.parseShort(value));
                    break;
                case ENCHANTMENTS:
                    Map<Enchantment, Integer> map = getEnchantments(value);
                    for (Enchantment e : map.keySet()) {
                        // Passing true lets the level exceed the enchantment's normal maximum.
                        meta.addEnchant(e, map.get(e), true);
                    }
                    break;
                case LORE:
                    // "<a><b>" has its outer brackets cut off and is split on "><" with limit -1,
                    // giving "a" and "b" and keeping any empty lines.
                    meta.setLore(Arrays.asList(value.substring(1, value.length() - 1).split("><", -1)));
                    break;
            }
        }

        // Changes to the meta take effect only once it is set back on the stack, so this step
        // comes after the loop.
        stack.setItemMeta(meta);

        return stack;
    }

    private static Map<Enchantment, Integer> getEnchantments(String s) {
        Map<Enchantment, Integer> enchant = new HashMap<>();
        // "<X-3><Y-1>" splits into "", "X-3", "", "Y-1". The empty pieces fail the two-part check
        // and are skipped.
        String[] enchs = LIST_VALUES.split(s);
        for (String value : enchs) {
            String[] data = value.split("-");
            if (data.length == 2) {
                try {
                    Enchantment e = Enchantment.getByName(data[0]);
                    Integer level = Integer.valueOf(data[1]);
                    // An enchantment the server does not know is logged and skipped too.
                    if (e == null) {
                        log(data[0], "enchantment");
                    } else {
                        enchant.put(e, level);
                    }
                } catch (IllegalArgumentException e) {
                    log(data[0], "enchantment");
                }
            }
        }
        return enchant;
    }

    private static void log(String name, String data) {
        System.out.println(ItemString.class.getName() + "\"" + name + "\"" + " is not a valid " + data + "!");
    }

    public Map<Data, Object> values() {
        // Callers get a read-only view and cannot change the fields through it.
        return Collections.unmodifiableMap(values);
    }

    @Override
    public String toString() {
        return string;
    }
}

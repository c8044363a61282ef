// Stand-in of the Bukkit API: the enchantments that the plug-in's item strings use, by name.
package org.bukkit.enchantments;

public enum Enchantment {
    DURABILITY;

    public static Enchantment getByName(String name) {
        for (Enchantment enchantment : values()) {
            if (enchantment.name().equals(name)) {
                return enchantment;
            }
        }
        return null;
    }

    public String getName() {
        return name();
    }
}

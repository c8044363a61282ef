// Stand-in of the Bukkit API: the materials that the plug-in and its tests use.
package org.bukkit;

public enum Material {
    AIR(0), STONE(64), DIAMOND_AXE(1), STAINED_GLASS_PANE(64);

    private final int maxStackSize;

    Material(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }
}

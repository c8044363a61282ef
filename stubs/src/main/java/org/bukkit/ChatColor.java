// Stand-in of the Bukkit API: the chat colours that the plug-in uses, as section-sign codes.
package org.bukkit;

public enum ChatColor {
    BLUE('9'), GRAY('7'), RED('c'), YELLOW('e'), MAGIC('k'), ITALIC('o');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}

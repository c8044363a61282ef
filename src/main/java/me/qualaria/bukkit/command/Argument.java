package me.qualaria.bukkit.command;

import java.util.Arrays;

public final class Argument {

    /**
     * Joins args from index start up to, not including, the last end words, with single spaces:
     * ["give", "Over", "9000", "Steve"] with (1, 1) gives "Over 9000".
     */
    public static String groupFromArgs(String[] args, int start, int end) {
        return String.join(" ", Arrays.copyOfRange(args, start, Math.max(start, args.length - end)));
    }
}

// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.util;

public class Mth {
    public static float m_14116_(float value) { return (float) Math.sqrt(value); }
    /**
     * Exact sine here; vanilla reads a lookup table.
     */
    public static float m_14031_(float value) { return (float) Math.sin(value); }
}

// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128359_(String key, String value) { values.put(key, value); }
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    public void m_128379_(String key, boolean value) { values.put(key, value); }
    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }
    public boolean m_128441_(String key) { return values.containsKey(key); }

    public boolean isEmpty() { return values.isEmpty(); }

    /**
     * Prints map form, not the SNBT text Minecraft's tag gives.
     */
    @Override
    public String toString() { return values.toString(); }
}

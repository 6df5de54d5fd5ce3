// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * A plain class here, but Registry is an interface in Minecraft.
 */
public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public void register(ResourceLocation id, T value) {
        if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
    }

    public T get(ResourceLocation id) { return entries.get(id); }
    public Map<ResourceLocation, T> entries() { return Collections.unmodifiableMap(entries); }
}

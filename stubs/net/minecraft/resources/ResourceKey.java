// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.resources;

/** Names a registry; the host keeps one Registry per key. */
public final class ResourceKey<T> {
    private final ResourceLocation location;

    public ResourceKey(ResourceLocation location) {
        this.location = location;
    }
}

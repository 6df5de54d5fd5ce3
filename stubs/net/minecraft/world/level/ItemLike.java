// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.world.level;

/** What a stack can be made of; here only items are. */
public interface ItemLike {
}

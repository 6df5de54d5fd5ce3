// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {};
}

// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.world.inventory;

/** An open menu; a player's own inventory menu is one too. */
public class AbstractContainerMenu {
}

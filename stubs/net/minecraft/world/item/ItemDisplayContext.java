// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.world.item;

public enum ItemDisplayContext { FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND }

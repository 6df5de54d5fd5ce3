// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/** 36 slots, the first one held in the main hand, and the off-hand slot after them. */
public class Inventory {
    /**
     * Vanilla has 41 slots: armor comes first, so its off-hand slot is 40.
     */
    public static final int OFFHAND_SLOT = 36;

    private final ItemStack[] items = new ItemStack[OFFHAND_SLOT + 1];

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < OFFHAND_SLOT; i++) {
            if (items[i].isEmpty()) {
                items[i] = stack;
                return true;
            }
        }
        return false;
    }

    public int m_6643_() { return items.length; }
    public ItemStack m_8020_(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
}

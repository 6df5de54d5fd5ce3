// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        // Casts the argument, but Minecraft calls asItem, so blocks work too.
        this.item = (Item) item;
        this.count = count;
    }

    public boolean isEmpty() { return item == null || count <= 0; }
    /**
     * Gives null when empty, but Minecraft returns the air item.
     */
    public Item m_41720_() { return isEmpty() ? null : item; }
    public boolean m_41782_() { return !isEmpty() && tag != null && !tag.isEmpty(); }
    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41751_(CompoundTag tag) { this.tag = tag; }
    public int m_41613_() { return count; }
    public void m_41774_(int amount) { count -= amount; }
}

// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

public class Item implements ItemLike {
    private final int maxStackSize;
    private IClientItemExtensions clientExtensions;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        // As Forge does on a client: the item hands over its client extensions once, when built.
        initializeClient(extensions -> this.clientExtensions = extensions);
    }

    /**
     * Uses the class name, but Minecraft gives a translatable name from the item's key.
     */
    public Component m_7626_(ItemStack stack) { return Component.m_237113_(getClass().getSimpleName()); }

    /**
     * Only passes, but Minecraft's also starts eating when the item is food.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    /** Returning true stops the attack: no damage is dealt. */
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) { return false; }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    public int getMaxStackSize() { return maxStackSize; }
    public IClientItemExtensions clientExtensions() { return clientExtensions; }

    public static class Properties {
        private int maxStackSize = 64;

        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }
    }
}

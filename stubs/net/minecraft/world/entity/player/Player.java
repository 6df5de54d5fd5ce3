// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Concrete here, though Minecraft's Player is abstract.
 */
public class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    private final List<String> chat = new ArrayList<>();
    private final List<ItemStack> dropped = new ArrayList<>();
    private boolean creative;
    private int opLevel;

    public final AbstractContainerMenu f_36095_ = new AbstractContainerMenu();
    public AbstractContainerMenu f_36096_ = f_36095_;

    public Player(Level level, GameProfile profile) {
        super(level, profile.getId(), profile.getName());
        this.profile = profile;
    }

    protected Player(int id, Level level, GameProfile profile) {
        super(id, level, profile.getId(), profile.getName());
        this.profile = profile;
    }

    public GameProfile m_36316_() { return profile; }
    public boolean m_7500_() { return creative; }
    public boolean m_20310_(int level) { return opLevel >= level; }
    public Inventory m_150109_() { return inventory; }
    /**
     * Only records the stack, but Minecraft spawns an item entity and returns it.
     */
    public void m_36176_(ItemStack stack, boolean includeThrower) { dropped.add(stack); }
    public void m_213846_(Component message) { chat.add(message.getString()); }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        // The main hand is always slot 0 here, but Minecraft uses the selected hotbar slot.
        return m_150109_().m_8020_(hand == InteractionHand.MAIN_HAND ? 0 : Inventory.OFFHAND_SLOT);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        m_150109_().setItem(hand == InteractionHand.MAIN_HAND ? 0 : Inventory.OFFHAND_SLOT, stack);
    }

    public void setCreative(boolean creative) { this.creative = creative; }
    public void setOpLevel(int opLevel) { this.opLevel = opLevel; }
    public List<String> chat() { return chat; }
    public List<ItemStack> dropped() { return dropped; }
}

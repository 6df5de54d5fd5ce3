// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private HumanoidArm mainArm = HumanoidArm.RIGHT;
    private int hurtCount;

    public LivingEntity(Level level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    protected LivingEntity(int id, Level level, UUID uuid, String name) {
        super(id, level, uuid, name);
    }

    public ItemStack m_21120_(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }
    /**
     * Defaults to right here, though it is abstract in Minecraft's LivingEntity.
     */
    public HumanoidArm m_5737_() { return mainArm; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
    public void setMainArm(HumanoidArm arm) { this.mainArm = arm; }
    /**
     * Only counts calls, but Minecraft's hurt takes a damage source and amount.
     */
    public void hurt() { hurtCount++; }
    public int hurtCount() { return hurtCount; }
}

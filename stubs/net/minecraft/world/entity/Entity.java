// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Entity {
    /**
     * Minecraft takes entity ids from an atomic counter.
     */
    private static int nextId = 1;

    private final int id;
    private final UUID uuid;
    private final String name;
    private final Level level;
    private boolean sneaking;
    private boolean invisible;

    public Entity(Level level, UUID uuid, String name) {
        this(nextId++, level, uuid, name);
    }

    /** For the client's copy of an entity, which keeps the server's id. */
    protected Entity(int id, Level level, UUID uuid, String name) {
        this.id = id;
        this.level = level;
        this.uuid = uuid;
        this.name = name;
    }

    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public String m_20149_() { return uuid.toString(); }
    /**
     * Uses the name passed in, but Minecraft uses the custom or type name.
     */
    public Component m_7755_() { return Component.m_237113_(name); }
    public Level m_9236_() { return level; }
    public boolean m_6144_() { return sneaking; }
    public boolean m_20145_() { return invisible; }

    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }
}

// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.Level;

/** The connected client's player: it mirrors the server player it is connected as. */
public class LocalPlayer extends AbstractClientPlayer {
    private final ServerPlayer serverPlayer;

    public LocalPlayer(Level clientLevel, ServerPlayer serverPlayer) {
        super(serverPlayer.m_19879_(), clientLevel, serverPlayer.m_36316_());
        this.serverPlayer = serverPlayer;
    }

    public ServerPlayer serverPlayer() { return serverPlayer; }

    /**
     * These getters read the server player; vanilla's local player keeps its own state.
     */
    @Override public boolean m_7500_() { return serverPlayer.m_7500_(); }
    @Override public boolean m_20310_(int level) { return serverPlayer.m_20310_(level); }
    @Override public boolean m_20145_() { return serverPlayer.m_20145_(); }
    @Override public boolean m_6144_() { return serverPlayer.m_6144_(); }
    @Override public HumanoidArm m_5737_() { return serverPlayer.m_5737_(); }
    @Override public Inventory m_150109_() { return serverPlayer.m_150109_(); }
}

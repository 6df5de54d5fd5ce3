// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.UUID;

/** The client's connection, here only its list of online players. */
public class ClientPacketListener {
    private final Collection<PlayerInfo> onlinePlayers;

    public ClientPacketListener(Collection<PlayerInfo> onlinePlayers) {
        this.onlinePlayers = onlinePlayers;
    }

    public PlayerInfo m_104949_(UUID id) {
        return onlinePlayers.stream().filter(info -> info.m_105312_().getId().equals(id)).findFirst().orElse(null);
    }

    public Collection<PlayerInfo> m_105142_() { return onlinePlayers; }
}

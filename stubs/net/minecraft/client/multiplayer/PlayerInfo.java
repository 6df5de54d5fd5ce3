// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

/** An online player as the client's player list knows them. */
public class PlayerInfo {
    private final GameProfile profile;

    public PlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile m_105312_() { return profile; }
    /**
     * Vanilla falls back to a default skin picked from the UUID, not the name.
     */
    public ResourceLocation m_105337_() { return DefaultPlayerSkin.of(profile); }
}

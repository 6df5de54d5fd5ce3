// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(int id, Level level, GameProfile profile) {
        super(id, level, profile);
    }

    /**
     * Builds the skin from the profile's name here, where Minecraft looks it up through the player
     * list.
     */
    public ResourceLocation m_108560_() { return DefaultPlayerSkin.of(m_36316_()); }
}

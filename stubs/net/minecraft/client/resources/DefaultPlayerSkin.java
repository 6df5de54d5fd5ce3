// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

/** Skins are only names here: a player's skin is named after the player. */
public class DefaultPlayerSkin {
    public static ResourceLocation m_118626_() { return new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png"); }

    public static ResourceLocation of(GameProfile profile) {
        return new ResourceLocation("minecraft", "skins/" + profile.getName().toLowerCase(Locale.ROOT));
    }
}

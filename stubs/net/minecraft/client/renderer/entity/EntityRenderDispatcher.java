// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;

/** Only players are drawn here, all by one renderer. */
public class EntityRenderDispatcher {
    private final PlayerRenderer playerRenderer = new PlayerRenderer();

    /**
     * Vanilla picks a renderer by entity type.
     */
    public <T extends Entity> PlayerRenderer m_114382_(T entity) { return playerRenderer; }
}

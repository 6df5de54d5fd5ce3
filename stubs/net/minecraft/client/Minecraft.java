// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.level.Level;

/** The one client: its screen, its player and level while connected, and the window's GUI size. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Screen f_91080_;
    public LocalPlayer f_91074_;
    public Level f_91073_;
    public ClientPacketListener connection;
    public final Font font = new Font();
    public int width = 854;
    public int height = 480;
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public static Minecraft m_91087_() { return INSTANCE; }

    /**
     * A null screen stays null here. Minecraft instead shows the title screen when there is no
     * level, or the death screen when the player is dead.
     */
    public void m_91152_(Screen screen) {
        if (this.f_91080_ != null) this.f_91080_.m_7861_();
        this.f_91080_ = screen;
        if (screen != null) screen.init(this, width, height);
    }

    public ClientPacketListener m_91403_() { return connection; }
    public ItemRenderer m_91291_() { return itemRenderer; }
    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }
}

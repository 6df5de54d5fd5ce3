// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.world.level;

/** One level for the server side and one for the client side. */
public class Level {
    private final boolean clientSide;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean m_5776_() { return clientSide; }
}

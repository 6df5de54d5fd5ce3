// Stand-in for the host (Forge for Minecraft 1.20.1), not the real class: see README.md.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/** This JVM plays the dedicated server; the client half runs beside it. */
public class FMLEnvironment {
    /**
     * A fixed value here; Forge sets it from the launch.
     */
    public static final Dist dist = Dist.DEDICATED_SERVER;
}

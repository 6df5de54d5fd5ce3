// Stand-in for the host (Forge for Minecraft 1.20.1), not the real class: see README.md.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }

// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.client.model.geom;

public class ModelPart {
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
}

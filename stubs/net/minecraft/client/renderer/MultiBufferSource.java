// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.client.renderer;

/** Where vertices would go; nothing is drawn here. */
public interface MultiBufferSource {
}

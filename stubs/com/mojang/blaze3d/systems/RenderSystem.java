// Stand-in for the host (Blaze3D), not the real class: see README.md.
package com.mojang.blaze3d.systems;

/** Nothing is drawn here, so the shader tint is not kept. */
public class RenderSystem {
    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }
}

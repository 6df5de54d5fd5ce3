// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.HumanoidArm;

import org.joml.Matrix4f;

/** Records each first-person arm drawn, with its side and pose matrix. */
public class PlayerRenderer {
    public record Drawn(HumanoidArm arm, Matrix4f pose) {}

    public final List<Drawn> drawn = new ArrayList<>();

    public void m_117770_(PoseStack poseStack, MultiBufferSource buffers, int light, AbstractClientPlayer player) {
        drawn.add(new Drawn(HumanoidArm.RIGHT, poseStack.pose()));
    }

    public void m_117813_(PoseStack poseStack, MultiBufferSource buffers, int light, AbstractClientPlayer player) {
        drawn.add(new Drawn(HumanoidArm.LEFT, poseStack.pose()));
    }
}

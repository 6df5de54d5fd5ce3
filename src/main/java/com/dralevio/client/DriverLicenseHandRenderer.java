package com.dralevio.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.dralevio.item.DriverLicenseItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Replaces the first-person view of a held license with a custom item and arm drawing.
 */
@Mod.EventBusSubscriber(modid = "dralevio", value = Dist.CLIENT)
public class DriverLicenseHandRenderer {

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        ItemStack stack = event.getItemStack();
        if (!(stack.m_41720_() instanceof DriverLicenseItem)) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        // With no local player or when invisible, vanilla rendering is left in place.
        if (mc.f_91074_ == null || mc.f_91074_.m_20145_()) return;

        // Cancel vanilla hand rendering
        event.setCanceled(true);

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource buffer = event.getMultiBufferSource();
        int packedLight = event.getPackedLight();
        InteractionHand hand = event.getHand();

        boolean isMain = hand == InteractionHand.MAIN_HAND;
        // The off hand uses the side opposite the main arm, so left-handed players get mirrored
        // placement.
        HumanoidArm arm = isMain ? mc.f_91074_.m_5737_() : mc.f_91074_.m_5737_().m_20828_();
        boolean isRight = arm == HumanoidArm.RIGHT;

        // Sign multiplier that mirrors every X offset and yaw/roll for the left side.
        float side = isRight ? 1.0F : -1.0F;

        // --- Get animation progress values ---
        float equipProgress = event.getEquipProgress(); // 0 = fully equipped, 1 = fully lowered
        float swingProgress = event.getSwingProgress(); // 0 = idle, approaches 1 during swing

        // Sqrt-based swing curve
        float swingSqrt = Mth.m_14116_(swingProgress);
        float swingX = -0.2F * Mth.m_14031_(swingSqrt * 3.1415927F);
        float swingY = 0.1F * Mth.m_14031_(swingSqrt * 6.2831855F);
        
        // Add some extra depth to the swing
        float swingZ = -0.1F * Mth.m_14031_(swingProgress * 3.1415927F);
        
        // Tilt pitch/yaw for the swing
        float swingPitch = Mth.m_14031_(swingSqrt * 3.1415927F) * -15.0F;
        float swingYaw = Mth.m_14031_(swingProgress * swingProgress * 3.1415927F) * -10.0F;

        // Pushed so the item transforms do not leak into the hand pass; paired with the pop after
        // rendering.
        poseStack.m_85836_();

        // Swing animation offset and equip animation drop
        poseStack.m_85837_(side * swingX, swingY + equipProgress * -0.6F, swingZ);

        // Apply swing rotations (sqrt-curve paired pitch and yaw)
        poseStack.m_252781_(Axis.f_252529_.m_252977_(swingPitch));
        // The hand pass repeats these exact offsets and rotations so item and hand move together.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(side * swingYaw));

        // Item position in front of the camera
        poseStack.m_85837_(side * 0.2F, -0.39, -0.72);

        // Base tilt of the item
        poseStack.m_252781_(Axis.f_252529_.m_252977_(12.0F));

        // Render the item directly (flat)
        ItemDisplayContext ctx = isRight
            ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
            : ItemDisplayContext.FIRST_PERSON_LEFT_HAND;

        mc.m_91291_().m_269128_(stack, ctx, packedLight,
            OverlayTexture.f_118083_, poseStack, buffer, mc.f_91073_, 0);

        poseStack.m_85849_();

        // --- Render holding hand animation ---
        poseStack.m_85836_();
        
        // Holding hand follows the same swing and equip animation as the item
        poseStack.m_85837_(side * swingX, swingY + equipProgress * -0.6F, swingZ);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(swingPitch));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(side * swingYaw));

        // Hand position relative to the camera
        poseStack.m_85837_(side * 0.38F, -0.38, -0.15);
        
        // Hand angles to hold the license in front
        poseStack.m_252781_(Axis.f_252436_.m_252977_(side * -16.0F)); // Turn inward
        poseStack.m_252781_(Axis.f_252529_.m_252977_(6.0F));          // Tilt forward
        poseStack.m_252781_(Axis.f_252403_.m_252977_(side * 25.0F));  // Roll
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F));        // Back of hand facing up
        
        // Final offset of the hand model
        poseStack.m_85837_(side * 0.3125F, -0.125, 0.0);
        
        // The local player is always drawn by a PlayerRenderer, so the cast holds for it.
        PlayerRenderer playerRenderer = (PlayerRenderer) mc.m_91290_().m_114382_(mc.f_91074_);
        if (isRight) {
            // Right and left arm calls are distinct; the choice must match the side used for the
            // transforms above.
            playerRenderer.m_117770_(poseStack, buffer, packedLight, mc.f_91074_);
        } else {
            playerRenderer.m_117813_(poseStack, buffer, packedLight, mc.f_91074_);
        }

        poseStack.m_85849_();
    }
}

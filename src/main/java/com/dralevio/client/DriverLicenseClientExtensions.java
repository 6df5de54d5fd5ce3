/*
 * Defines an arm pose that holds one arm straight forward, and a registration that reports this
 * pose for every entity, hand and stack of the item that uses these extensions. A player holding
 * that item is therefore drawn offering it.
 */
package com.dralevio.client;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

@OnlyIn(Dist.CLIENT)
public class DriverLicenseClientExtensions {

    /**
     * The arm's f_104203_ becomes -π/2 plus 0.3 of the head's f_104203_, clamped to ±0.25. A head
     * value of 0.5 adds 0.15, while 1.0 would add 0.3 but is capped at 0.25. Only the arm on the
     * given side is changed.
     */
    public static final HumanoidModel.ArmPose PROFFER_ARM_POSE =
        HumanoidModel.ArmPose.create("PROFFER_PRAVA", false, (model, entity, arm) -> {
            // Arm held straight forward, following the head pitch a little
            float pitchOffset = Math.max(-0.25F, Math.min(0.25F, model.f_102808_.f_104203_ * 0.3F));
            if (arm == HumanoidArm.RIGHT) {
                model.f_102811_.f_104203_ = (float) (-Math.PI / 2) + pitchOffset;
                model.f_102811_.f_104204_ = 0.0F;
                model.f_102811_.f_104205_ = 0.0F;
            } else {
                model.f_102812_.f_104203_ = (float) (-Math.PI / 2) + pitchOffset;
                model.f_102812_.f_104204_ = 0.0F;
                model.f_102812_.f_104205_ = 0.0F;
            }
        });

    /**
     * Hands the consumer an extension whose getArmPose ignores its arguments.
     */
    public static void register(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
                return PROFFER_ARM_POSE;
            }
        });
    }
}

/*
 * Checks how the licence item "prava" is drawn when held. host.renderFirstPerson returns a frame
 * listing the hands left to vanilla drawing and the items and arms drawn instead, each with a pose
 * matrix whose translation is read from m30 to m32. host.armPose checks the third-person arm pose
 * the item puts on a HumanoidModel, including its angles.
 */
package com.dralevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Job 13: a licence held in first person and in third person. */
class LicenceInHandTest extends HostTest {
    /**
     * Tolerance for float comparisons of matrix entries and arm angles.
     */
    private static final float EPSILON = 1e-5f;

    @Test
    void aLicenceInTheMainHandIsDrawnByTheModInsteadOfTheVanillaHand() {
        ServerPlayer player = player("Holder", "prava");
        ItemStack licence = player.m_21205_();

        // With 0.5 as the second argument, the expected y drops by 0.5 × 0.6 = 0.3 below its
        // resting -0.39.
        Host.Frame frame = host.renderFirstPerson(0f, 0.5f);

        // Vanilla draws only the off hand; the main hand holding the licence is drawn by the mod.
        assertEquals(List.of(InteractionHand.OFF_HAND), frame.vanillaHands());
        ItemRenderer.Drawn item = frame.items().get(0);
        assertSame(licence, item.stack());
        assertEquals(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, item.context());
        // The equip progress lowers the item by 0.6 of it, below its place in front of the camera.
        assertTranslation(item.pose(), 0.2f, -0.39f - 0.3f, -0.72f);
        assertEquals(HumanoidArm.RIGHT, frame.arms().get(0).arm());
        // The frame is expected to end at a pose depth of 1 after the mod's drawing.
        assertEquals(1, frame.poseDepth());
    }

    @Test
    void theLeftSideIsTheMirrorOfTheRight() {
        ServerPlayer rightHanded = player("Righty", "prava");
        // The right arm's pose is kept for comparison with the left-handed player's.
        PlayerRenderer.Drawn rightArm = host.renderFirstPerson(0.3f, 0f).arms().get(0);

        ServerPlayer leftHanded = player("Lefty", "prava");
        leftHanded.setMainArm(HumanoidArm.LEFT);
        Host.Frame frame = host.renderFirstPerson(0.3f, 0f);
        assertEquals(ItemDisplayContext.FIRST_PERSON_LEFT_HAND, frame.items().get(0).context());
        PlayerRenderer.Drawn leftArm = frame.arms().get(0);
        assertEquals(HumanoidArm.LEFT, leftArm.arm());
        Matrix4f mirror = new Matrix4f().scaling(-1, 1, 1);
        // Flipping x on both sides (mirror · right · mirror) must give the left arm's pose within
        // EPSILON.
        assertTrue(new Matrix4f(mirror).mul(rightArm.pose()).mul(mirror).equals(leftArm.pose(), EPSILON), leftArm.pose().toString());

        // The off hand of a right-handed player is the left side too.
        rightHanded.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        rightHanded.setItemInHand(InteractionHand.OFF_HAND, host.stack("prava"));
        host.connect(rightHanded);
        frame = host.renderFirstPerson(0f, 0f);
        // Now the empty main hand goes to vanilla, and the licence in the off hand is drawn on the
        // left arm.
        assertEquals(List.of(InteractionHand.MAIN_HAND), frame.vanillaHands());
        assertEquals(HumanoidArm.LEFT, frame.arms().get(0).arm());
        // With zero equip progress the item sits at its resting place, x mirrored from 0.2 to
        // -0.2.
        assertTranslation(frame.items().get(0).pose(), -0.2f, -0.39f, -0.72f);
    }

    @Test
    void anInvisiblePlayerOrAnotherItemKeepsTheVanillaHands() {
        ServerPlayer player = player("Ghost", "prava");
        player.setInvisible(true);
        Host.Frame frame = host.renderFirstPerson(0f, 0f);
        // An invisible player gets both vanilla hands and nothing drawn by the mod.
        assertEquals(List.of(InteractionHand.values()), frame.vanillaHands());
        assertTrue(frame.items().isEmpty() && frame.arms().isEmpty());

        player("Reader", "passport");
        // Any other item, here a passport, also leaves both hands to vanilla.
        assertEquals(List.of(InteractionHand.values()), host.renderFirstPerson(0f, 0f).vanillaHands());
    }

    @Test
    void anEntityHoldingALicenceHoldsItsArmForwardFollowingTheHead() {
        LivingEntity entity = new LivingEntity(host.serverLevel, UUID.randomUUID(), "Villager");
        entity.setItemInHand(InteractionHand.MAIN_HAND, host.stack("prava"));
        HumanoidModel<LivingEntity> model = new HumanoidModel<>();
        // model.f_102808_.f_104203_ is set to 0.5 and model.f_102811_.f_104204_ to 1 so that the
        // pose visibly overwrites both.
        model.f_102808_.f_104203_ = 0.5f;
        model.f_102811_.f_104204_ = 1f;

        assertEquals("PROFFER_PRAVA", host.armPose(entity, InteractionHand.MAIN_HAND, model).name());
        assertEquals(-Math.PI / 2 + 0.15, model.f_102811_.f_104203_, EPSILON);
        assertEquals(0f, model.f_102811_.f_104204_);

        // The head's pull stays within ±0.25, and a left-handed entity raises its left arm.
        entity.setMainArm(HumanoidArm.LEFT);
        model.f_102808_.f_104203_ = -2f;
        host.armPose(entity, InteractionHand.MAIN_HAND, model);
        // The value -2 is past the bound, so the expected angle is -π/2 - 0.25, about -1.8208, on
        // model.f_102812_ because the entity is now left-handed.
        assertEquals(-Math.PI / 2 - 0.25, model.f_102812_.f_104203_, EPSILON);

        // An empty off hand gets no special pose and armPose returns null.
        assertNull(host.armPose(entity, InteractionHand.OFF_HAND, model));
    }

    /**
     * Compares the translation column of a JOML matrix, entries m30, m31 and m32, each within
     * EPSILON.
     */
    private static void assertTranslation(Matrix4f pose, float x, float y, float z) {
        assertEquals(x, pose.m30(), EPSILON);
        assertEquals(y, pose.m31(), EPSILON);
        assertEquals(z, pose.m32(), EPSILON);
    }
}

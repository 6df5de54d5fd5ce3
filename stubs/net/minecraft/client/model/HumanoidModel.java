// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.IArmPoseTransformer;

public class HumanoidModel<T extends LivingEntity> {
    public final ModelPart f_102808_ = new ModelPart();
    public final ModelPart f_102811_ = new ModelPart();
    public final ModelPart f_102812_ = new ModelPart();

    /** Forge's kind of arm pose: a name and what it does to the model's arms. */
    public static final class ArmPose {
        private final String name;
        private final IArmPoseTransformer transformer;

        private ArmPose(String name, IArmPoseTransformer transformer) {
            this.name = name;
            this.transformer = transformer;
        }

        public static ArmPose create(String name, boolean twoHanded, IArmPoseTransformer transformer) {
            // twoHanded is ignored in this stub; Forge keeps it as the pose's two-handed flag.
            return new ArmPose(name, transformer);
        }

        public String name() { return name; }

        public void applyTransform(HumanoidModel<?> model, LivingEntity entity, HumanoidArm arm) {
            transformer.applyTransform(model, entity, arm);
        }
    }
}

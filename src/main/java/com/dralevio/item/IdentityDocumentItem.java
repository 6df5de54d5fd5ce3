/*
 * Implements coloured identity documents whose contents live in stack NBT as IdentityDocumentData
 * and whose cover colour is fixed per item instance. On the server, use reads the data and
 * refreshes a confirmed document's signature from its owner's latest passport. It then decides
 * whether the screen opens for editing and sends that choice, the data, the hand and the colour to
 * the client. The tooltip reads the same NBT to show filled fields and the confirmation state.
 */
package com.dralevio.item;

import com.dralevio.data.IdentityDocumentData;
import com.dralevio.data.PassportData;
import com.dralevio.data.PassportManager;
import com.dralevio.network.ModMessages;
import com.dralevio.network.packet.OpenIdentityDocumentScreenPacket;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class IdentityDocumentItem extends Item {
    /**
     * The cover colour is set once at construction and sent with every open-screen packet; the
     * one-argument constructor uses the red value.
     */
    private final int coverColor;

    public IdentityDocumentItem(Properties properties, int coverColor) {
        super(properties);
        this.coverColor = coverColor;
    }

    public IdentityDocumentItem(Properties properties) {
        this(properties, 0xFFDA0000); // default red
    }

    public int getCoverColor() {
        return coverColor;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // Every stack gets the same fixed title, whatever its data.
        return Component.m_237113_("Удостоверение");
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        
        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            boolean isMainHand = hand == InteractionHand.MAIN_HAND;
            
            // A stack without a tag is treated as a new, blank document.
            IdentityDocumentData data = itemstack.m_41782_() ? IdentityDocumentData.fromNbt(itemstack.m_41783_()) : new IdentityDocumentData();
            
            // Автоматическое обновление подписи для подтвержденных удостоверений
            if (data.isIdentityConfirmed()) {
                // The owner id is stored as text. A null, empty or malformed value leaves
                // ownerUuid null, and that null is passed to the lookup along with the stored
                // nickname.
                UUID ownerUuid = null;
                try {
                    if (data.getOwnerUuid() != null && !data.getOwnerUuid().isEmpty()) {
                        ownerUuid = UUID.fromString(data.getOwnerUuid());
                    }
                } catch (Exception ignored) {}
                
                PassportData latestPass = PassportManager.getInstance().getLatestPassport(ownerUuid, data.getOwnerNick());
                // A passport signature is copied only when it is non-empty and differs from the
                // stored one, and only then is the tag rewritten.
                if (latestPass != null && latestPass.getSignature() != null && !latestPass.getSignature().isEmpty()) {
                    if (!latestPass.getSignature().equals(data.getSignature())) {
                        data.setSignature(latestPass.getSignature());
                        itemstack.m_41751_(data.toNbt());
                    }
                }
            }
            
            // Если удостоверение пустое ИЛИ игрок в креативе с шифтом хочет отредактировать
            boolean isBlank = data.isBlank();
            boolean isCreative = player.m_7500_();
            boolean shiftDown = player.m_6144_();
            
            // Редактировать напрямую можно, только если оно НЕ подтверждено
            boolean openInEditMode = !data.isIdentityConfirmed() && (isBlank || (isCreative && shiftDown));
            
            ModMessages.sendToPlayer(
                new OpenIdentityDocumentScreenPacket(openInEditMode, data, isMainHand, coverColor), 
                serverPlayer
            );
        }
        
        return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        if (stack.m_41782_()) {
            IdentityDocumentData data = IdentityDocumentData.fromNbt(stack.m_41783_());
            // Field1, field2 and field5 are each shown only when non-empty, in yellow, grey and
            // red.
            if (!data.isBlank()) {
                if (!data.getField1().isEmpty()) {
                    tooltip.add(Component.m_237113_("§e" + data.getField1()));
                }
                if (!data.getField2().isEmpty()) {
                    tooltip.add(Component.m_237113_("§7" + data.getField2()));
                }
                
                if (!data.getField5().isEmpty()) {
                    tooltip.add(Component.m_237113_("§c" + data.getField5()));
                }
                
                if (data.isIdentityConfirmed()) {
                    // A confirmed document names its owner by the stored nickname, falling back to
                    // field3 when the nickname is empty.
                    String owner = !data.getOwnerNick().isEmpty() ? data.getOwnerNick() : data.getField3();
                    tooltip.add(Component.m_237113_("§7Владелец: §f" + owner));
                    tooltip.add(Component.m_237113_("§a[+] Личность подтверждена"));
                } else {
                    tooltip.add(Component.m_237113_("§6[!] Личность не подтверждена"));
                    tooltip.add(Component.m_237113_("§eНажмите ПКМ, чтобы открыть и подтвердить"));
                }
                
                tooltip.add(Component.m_237113_("§7Нажмите §eПКМ§7, чтобы открыть"));
                tooltip.add(Component.m_237113_("§7Нажмите §eShift + ПКМ§7 на игрока, чтобы предъявить"));
                // Returning here stops the blank-form prompt from following the details.
                super.m_7373_(stack, level, tooltip, flag);
                return;
            }
        }
        
        tooltip.add(Component.m_237113_("§e[Новое / Пустой бланк]"));
        tooltip.add(Component.m_237113_("§7Нажмите §eПКМ§7, чтобы заполнить удостоверение"));
        super.m_7373_(stack, level, tooltip, flag);
    }
}

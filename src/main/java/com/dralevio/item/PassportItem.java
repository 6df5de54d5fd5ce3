/*
 * Implements the passport item. The stack holds only a PassportId key plus owner and number
 * strings for display, while PassportManager keeps the full record. On the server, use resolves
 * that id through the manager and sends a packet that opens the passport screen either with the
 * found record or in its empty state. The tooltip reads the display keys straight from the stack.
 */
package com.dralevio.item;

import com.dralevio.data.PassportData;
import com.dralevio.data.PassportManager;
import com.dralevio.network.ModMessages;
import com.dralevio.network.packet.OpenPassportScreenPacket;

import java.util.List;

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

public class PassportItem extends Item {

    public PassportItem(Properties properties) {
        super(properties);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // A fixed title for every stack.
        return Component.m_237113_("Паспорт");
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        
        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            // A missing tag, a missing key or an empty id all skip the lookup and leave data null.
            String passportId = itemstack.m_41782_() && itemstack.m_41783_().m_128441_("PassportId") ? itemstack.m_41783_().m_128461_("PassportId") : null;
            PassportData data = null;
            
            if (passportId != null && !passportId.isEmpty()) {
                // An id the manager cannot resolve also leaves data null.
                data = PassportManager.getInstance().getPassportById(passportId);
            }
            
            // The boolean tells the screen whether a record is attached; here false is always sent
            // with null data.
            if (data != null) {
                ModMessages.sendToPlayer(new OpenPassportScreenPacket(true, data), serverPlayer);
            } else {
                ModMessages.sendToPlayer(new OpenPassportScreenPacket(false, null), serverPlayer);
            }
        }
        
        return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The tooltip checks only the stack's keys and never the manager, so the owner and number
        // appear even for an id that use would fail to resolve.
        if (stack.m_41782_() && stack.m_41783_().m_128441_("PassportId")) {
            if (stack.m_41783_().m_128441_("PassportOwner")) {
                tooltip.add(Component.m_237113_("§7Владелец: §f" + stack.m_41783_().m_128461_("PassportOwner")));
            }
            if (stack.m_41783_().m_128441_("PassportNumber")) {
                tooltip.add(Component.m_237113_("§7Номер: §c" + stack.m_41783_().m_128461_("PassportNumber")));
            }
            tooltip.add(Component.m_237113_("§7Нажмите §eПКМ§7, чтобы открыть"));
            tooltip.add(Component.m_237113_("§7Нажмите §eShift + ПКМ§7 на игрока, чтобы предъявить"));
        } else {
            tooltip.add(Component.m_237113_("§e[Новый / Пустой]"));
            tooltip.add(Component.m_237113_("§7Нажмите §eПКМ§7, чтобы зарегистрировать"));
        }
        // The base tooltip is appended after either branch.
        super.m_7373_(stack, level, tooltip, flag);
    }
}

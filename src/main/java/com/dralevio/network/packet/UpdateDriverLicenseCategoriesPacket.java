/*
 * Lets a player who passes ModPermissions.hasPravaEditPermission overwrite the "Categories" string
 * on a driver license held in the named hand. A missing permission gets a chat refusal. A wrong
 * item in that hand, or a stack without NBT, is ignored silently with no fallback to the other
 * hand. On success the new value is echoed back in chat.
 */
package com.dralevio.network.packet;

import com.dralevio.item.DriverLicenseItem;
import com.dralevio.permission.ModPermissions;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class UpdateDriverLicenseCategoriesPacket {
    private final boolean isMainHand;
    private final String categories;

    public UpdateDriverLicenseCategoriesPacket(boolean isMainHand, String categories) {
        this.isMainHand = isMainHand;
        // Null becomes "", so encode never writes a null string.
        this.categories = categories != null ? categories : "";
    }

    /**
     * The hand flag is written before the categories string, matching the argument order that
     * decode passes to the constructor.
     */
    public static void encode(UpdateDriverLicenseCategoriesPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.isMainHand);
        buf.m_130070_(msg.categories);
    }

    public static UpdateDriverLicenseCategoriesPacket decode(FriendlyByteBuf buf) {
        return new UpdateDriverLicenseCategoriesPacket(buf.readBoolean(), buf.m_130277_());
    }

    public static void handle(UpdateDriverLicenseCategoriesPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            // Серверная проверка прав на редактирование категорий
            if (!ModPermissions.hasPravaEditPermission(player)) {
                // The permission check runs before the hand is inspected, so a player without the
                // permission is refused even when holding no license.
                player.m_213846_(Component.m_237113_("§c[!] У вас нет прав для изменения категорий водительского удостоверения!"));
                return;
            }

            InteractionHand hand = msg.isMainHand ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
            ItemStack stack = player.m_21120_(hand);
            if (!(stack.m_41720_() instanceof DriverLicenseItem)) return;

            // Изменять можно только права с уже записанными данными
            if (!stack.m_41782_()) return;
            // The string is stored exactly as sent and replaces any previous value; an empty
            // string is accepted too.
            stack.m_41783_().m_128359_("Categories", msg.categories);

            player.m_213846_(Component.m_237113_("§a[!] Категории водительского удостоверения обновлены: §e" + msg.categories));
        });
        ctx.setPacketHandled(true);
    }
}

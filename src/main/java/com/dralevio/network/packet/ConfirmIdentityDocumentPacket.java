package com.dralevio.network.packet;

import com.dralevio.data.IdentityDocumentData;
import com.dralevio.data.PassportData;
import com.dralevio.data.PassportManager;
import com.dralevio.item.IdentityDocumentItem;
import com.dralevio.network.ModMessages;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Пакет от клиента — игрок подтвердил перенос данных в удостоверение.
 * Сервер записывает данные в NBT удостоверения и помечает его подтверждённым.
 */
public class ConfirmIdentityDocumentPacket {

    /**
     * Which hand the client believes holds the document; the server only uses it as the first
     * place to look.
     */
    private final boolean isMainHand;

    public ConfirmIdentityDocumentPacket(boolean isMainHand) {
        this.isMainHand = isMainHand;
    }

    public static void encode(ConfirmIdentityDocumentPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.isMainHand);
    }

    public static ConfirmIdentityDocumentPacket decode(FriendlyByteBuf buf) {
        return new ConfirmIdentityDocumentPacket(buf.readBoolean());
    }

    public static void handle(ConfirmIdentityDocumentPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            // Ищем удостоверение сначала в руке из параметра, потом в основной, потом во второй руке
            InteractionHand hand = msg.isMainHand ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
            // The hand from the packet is tried first, then main hand, then off hand, so a stale
            // or wrong flag still finds a document held in either hand.
            ItemStack stack = player.m_21120_(hand);

            if (!(stack.m_41720_() instanceof IdentityDocumentItem)) {
                stack = player.m_21205_();
                hand = InteractionHand.MAIN_HAND;
            }
            if (!(stack.m_41720_() instanceof IdentityDocumentItem)) {
                stack = player.m_21206_();
                hand = InteractionHand.OFF_HAND;
            }
            // A document without a tag has no data to confirm, so the request is dropped.
            if (!(stack.m_41720_() instanceof IdentityDocumentItem) || !stack.m_41782_()) return;

            IdentityDocumentData docData = IdentityDocumentData.fromNbt(stack.m_41783_());

            // A second confirm request for the same item changes nothing, so the owner and
            // signature are written once.
            if (docData.isIdentityConfirmed()) return;

            // Записываем данные в удостоверение
            docData.setOwnerUuid(player.m_20149_());
            docData.setOwnerNick(player.m_7755_().getString());
            docData.setIdentityConfirmed(true);

            // Подпись берём из последнего паспорта игрока
            PassportData lastPass = PassportManager.getInstance().getLatestPassport(player.m_20148_(), player.m_7755_().getString());
            // Only a non-empty signature is copied; a missing passport or signature leaves an
            // empty string, never null.
            if (lastPass != null && lastPass.getSignature() != null && !lastPass.getSignature().isEmpty()) {
                docData.setSignature(lastPass.getSignature());
            } else {
                docData.setSignature("");
            }
            // The tag is written before the screen packet is built, so the item and the view show
            // the same data.
            stack.m_41751_(docData.toNbt());

            // Открываем экран удостоверения (уже режим просмотра)
            int coverColor = ((IdentityDocumentItem) stack.m_41720_()).getCoverColor();
            // The hand flag is taken from the hand where the document was actually found, not from
            // the flag in the request.
            ModMessages.sendToPlayer(
                new OpenIdentityDocumentScreenPacket(false, docData, hand == InteractionHand.MAIN_HAND, coverColor), player);
        });
        // Marked handled right away; the work above runs later on the server thread.
        ctx.setPacketHandled(true);
    }
}

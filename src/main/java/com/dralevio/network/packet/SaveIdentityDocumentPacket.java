/*
 * Receives an IdentityDocumentData and two flags from the client and, on the server thread, writes
 * the data into an identity document item that the sender holds. The handler tries the requested
 * hand first, then m_21205_, then m_21206_. It refuses to touch a document whose stored data is
 * already confirmed. It then either makes the sender the owner, taking the signature from
 * PassportManager, or blanks every owner field, and finally replies with
 * OpenIdentityDocumentScreenPacket for the hand actually used.
 */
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
 * Пакет для сохранения данных удостоверения на сервере
 */
public class SaveIdentityDocumentPacket {
    private final IdentityDocumentData data;
    private final boolean claimForSelf; // Присвоить удостоверение себе (подтвердить удостоверение)
    /**
     * Only a hint from the client: the handler falls back to the other hand when this one does not
     * hold an IdentityDocumentItem.
     */
    private final boolean isMainHand;

    public SaveIdentityDocumentPacket(IdentityDocumentData data, boolean claimForSelf, boolean isMainHand) {
        this.data = data;
        this.claimForSelf = claimForSelf;
        this.isMainHand = isMainHand;
    }

    public static void encode(SaveIdentityDocumentPacket msg, FriendlyByteBuf buf) {
        // The write order (document data, claim flag, hand flag) must match the read order in
        // decode, or the booleans are read from the wrong bytes.
        msg.data.toBytes(buf);
        buf.writeBoolean(msg.claimForSelf);
        buf.writeBoolean(msg.isMainHand);
    }

    public static SaveIdentityDocumentPacket decode(FriendlyByteBuf buf) {
        IdentityDocumentData data = IdentityDocumentData.fromBytes(buf);
        boolean claim = buf.readBoolean();
        boolean isMain = buf.readBoolean();
        return new SaveIdentityDocumentPacket(data, claim, isMain);
    }

    public static void handle(SaveIdentityDocumentPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The lambda is queued rather than run at once, so the sender lookup and the item edits
        // happen later on the server's work queue; a null sender simply drops the request.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            InteractionHand hand = msg.isMainHand ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
            ItemStack stack = player.m_21120_(hand);
            
            // Поиск удостоверения, если руки не подошли
            if (!(stack.m_41720_() instanceof IdentityDocumentItem)) {
                // Both fallbacks reassign hand, so the reply packet names the hand the document
                // was really found in, not the one the client asked for.
                stack = player.m_21205_();
                hand = InteractionHand.MAIN_HAND;
            }
            if (!(stack.m_41720_() instanceof IdentityDocumentItem)) {
                stack = player.m_21206_();
                hand = InteractionHand.OFF_HAND;
            }

            // When no hand holds a document, nothing is saved and no reply packet is sent.
            if (!(stack.m_41720_() instanceof IdentityDocumentItem)) return;

            // Защита от изменения уже подтвержденных удостоверений
            if (stack.m_41782_()) {
                // Confirmed data is only detected when m_41782_ is true; a confirmed document is
                // left unchanged and the client gets no screen and no message.
                IdentityDocumentData existing = IdentityDocumentData.fromNbt(stack.m_41783_());
                if (existing.isIdentityConfirmed()) {
                    // Смена запрещена
                    return;
                }
            }

            // The packet's own data object is modified in place, and both branches overwrite owner
            // UUID, owner nick, signature and the confirmed flag, so the client-sent values of
            // those four fields are never stored.
            IdentityDocumentData docData = msg.data;

            if (msg.claimForSelf) {
                // Присвоение удостоверения игроку
                docData.setOwnerUuid(player.m_20149_());
                docData.setOwnerNick(player.m_7755_().getString());
                docData.setIdentityConfirmed(true);

                // Загружаем последнюю подпись из базы данных паспортов, если она есть
                PassportData lastPass = PassportManager.getInstance().getLatestPassport(player.m_20148_(), player.m_7755_().getString());
                // The signature is copied only when a latest passport exists and its signature is
                // non-null and non-empty. For a player with no registered passport, the signature
                // becomes "".
                if (lastPass != null && lastPass.getSignature() != null && !lastPass.getSignature().isEmpty()) {
                    docData.setSignature(lastPass.getSignature());
                } else {
                    // Если паспорта нет, оставляем подпись пустой
                    docData.setSignature("");
                }
            } else {
                // Режим чистого заполнения
                docData.setOwnerUuid("");
                docData.setOwnerNick("");
                docData.setSignature("");
                docData.setIdentityConfirmed(false);
            }

            // Сохранение NBT в предметный стак (с учетом стакающихся документов)
            if (stack.m_41613_() > 1) {
                // When m_41613_ is above 1, m_41774_(1) is applied to the held stack and the data
                // goes onto a fresh single ItemStack of the same item, so the remaining documents
                // keep their old NBT. If m_36054_ returns false, that new stack is passed to
                // m_36176_.
                stack.m_41774_(1);
                ItemStack newStack = new ItemStack(stack.m_41720_());
                newStack.m_41751_(docData.toNbt());
                if (!player.m_150109_().m_36054_(newStack)) {
                    player.m_36176_(newStack, false);
                }
            } else {
                // With a single document, the held stack itself receives the NBT.
                stack.m_41751_(docData.toNbt());
            }
            
            // Открываем экран просмотра удостоверения
            int coverColor = ((IdentityDocumentItem) stack.m_41720_()).getCoverColor();

            // The first argument is false, and the cover colour comes from the item class of the
            // stack that was edited.
            ModMessages.sendToPlayer(new OpenIdentityDocumentScreenPacket(false, docData, hand == InteractionHand.MAIN_HAND, coverColor), player);
        });
        ctx.setPacketHandled(true);
    }
}

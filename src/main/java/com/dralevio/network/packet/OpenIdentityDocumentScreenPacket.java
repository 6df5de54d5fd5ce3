/*
 * Opens the identity-document screen on a client in either edit or view mode. The wire order is
 * edit flag, hand flag, cover colour and then the document bytes, and decode mirrors it. handle
 * forwards the four values to ClientAccess.handleOpenIdentityDocumentScreen on the game thread.
 */
package com.dralevio.network.packet;

import com.dralevio.client.ClientAccess;
import com.dralevio.data.IdentityDocumentData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class OpenIdentityDocumentScreenPacket {

    /**
     * ConfirmIdentityDocumentPacket sends false here after confirming the document, so the screen
     * opens for viewing.
     */
    private final boolean isEditMode;
    private final IdentityDocumentData data;
    /**
     * ConfirmIdentityDocumentPacket sets this from the hand where it actually found the document,
     * which can differ from the hand the client named in its request.
     */
    private final boolean isMainHand;
    private final int coverColor;

    public OpenIdentityDocumentScreenPacket(boolean isEditMode, IdentityDocumentData data, boolean isMainHand, int coverColor) {
        this.isEditMode = isEditMode;
        this.data = data != null ? data : new IdentityDocumentData();
        this.isMainHand = isMainHand;
        this.coverColor = coverColor;
    }

    public OpenIdentityDocumentScreenPacket(boolean isEditMode, IdentityDocumentData data, boolean isMainHand) {
        // Leaving out the colour gives the default 0xFFDA0000, the same default
        // IdentityDocumentOfferPacket uses.
        this(isEditMode, data, isMainHand, 0xFFDA0000);
    }

    public static void encode(OpenIdentityDocumentScreenPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.isEditMode);
        buf.writeBoolean(msg.isMainHand);
        buf.writeInt(msg.coverColor);
        msg.data.toBytes(buf);
    }

    public static OpenIdentityDocumentScreenPacket decode(FriendlyByteBuf buf) {
        boolean isEdit = buf.readBoolean();
        boolean isMain = buf.readBoolean();
        int coverColor = buf.readInt();
        IdentityDocumentData data = IdentityDocumentData.fromBytes(buf);
        return new OpenIdentityDocumentScreenPacket(isEdit, data, isMain, coverColor);
    }

    public static void handle(OpenIdentityDocumentScreenPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> ClientAccess.handleOpenIdentityDocumentScreen(
                msg.isEditMode, msg.data, msg.isMainHand, msg.coverColor));
        ctx.setPacketHandled(true);
    }
}

/*
 * Carries an identity-document offer from the server to a client, together with the cover colour
 * to draw. Fields go on the wire as entity id, sender name, cover colour and then the document's
 * own bytes, and decode must read them in exactly that order. handle forwards all four values to
 * ClientAccess.handleIdentityDocumentOffer on the game thread.
 */
package com.dralevio.network.packet;

import com.dralevio.client.ClientAccess;
import com.dralevio.data.IdentityDocumentData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class IdentityDocumentOfferPacket {

    private final int senderEntityId;
    private final String senderName;
    private final IdentityDocumentData data;
    private final int coverColor;

    public IdentityDocumentOfferPacket(int senderEntityId, String senderName, IdentityDocumentData data, int coverColor) {
        this.senderEntityId = senderEntityId;
        this.senderName = senderName;
        // Null document data becomes an empty IdentityDocumentData, so toBytes in encode always
        // has a target.
        this.data = data != null ? data : new IdentityDocumentData();
        this.coverColor = coverColor;
    }

    public IdentityDocumentOfferPacket(int senderEntityId, String senderName, IdentityDocumentData data) {
        // Callers that leave out the colour get the fixed default 0xFFDA0000, which is also the
        // default in OpenIdentityDocumentScreenPacket.
        this(senderEntityId, senderName, data, 0xFFDA0000);
    }

    public static void encode(IdentityDocumentOfferPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.senderEntityId);
        buf.m_130070_(msg.senderName);
        buf.writeInt(msg.coverColor);
        msg.data.toBytes(buf);
    }

    public static IdentityDocumentOfferPacket decode(FriendlyByteBuf buf) {
        int senderEntityId = buf.readInt();
        String senderName = buf.m_130277_();
        int coverColor = buf.readInt();
        IdentityDocumentData data = IdentityDocumentData.fromBytes(buf);
        return new IdentityDocumentOfferPacket(senderEntityId, senderName, data, coverColor);
    }

    public static void handle(IdentityDocumentOfferPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> ClientAccess.handleIdentityDocumentOffer(
                msg.senderEntityId, msg.senderName, msg.data, msg.coverColor));
        ctx.setPacketHandled(true);
    }
}

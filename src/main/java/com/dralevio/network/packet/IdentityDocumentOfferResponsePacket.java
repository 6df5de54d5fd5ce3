/*
 * A client's reply to an identity-document offer: the offering entity's id and an action code,
 * both written and read as ints in that order.
 */
package com.dralevio.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class IdentityDocumentOfferResponsePacket {

    /**
     * These codes match DriverLicenseOfferResponsePacket (accept 0, decline 1, busy 2) but not
     * PassportOfferResponsePacket, where 0 means busy and 2 means accept.
     */
    public static final int ACTION_ACCEPT = 0;
    public static final int ACTION_DECLINE = 1;
    public static final int ACTION_BUSY = 2;

    private final int senderEntityId;
    private final int action;

    public IdentityDocumentOfferResponsePacket(int senderEntityId, int action) {
        this.senderEntityId = senderEntityId;
        this.action = action;
    }

    public static void encode(IdentityDocumentOfferResponsePacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.senderEntityId);
        buf.writeInt(msg.action);
    }

    public static IdentityDocumentOfferResponsePacket decode(FriendlyByteBuf buf) {
        return new IdentityDocumentOfferResponsePacket(buf.readInt(), buf.readInt());
    }

    public static void handle(IdentityDocumentOfferResponsePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.setPacketHandled(true);
    }
}

/*
 * Carries a driver-licence offer from the server to a client. encode writes the sender's entity
 * id, then the name, then the licence bytes, and decode reads them back in that same order. handle
 * passes all three to ClientAccess.handleDriverLicenseOffer on the game thread.
 */
package com.dralevio.network.packet;

import com.dralevio.client.ClientAccess;
import com.dralevio.data.DriverLicenseData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * S2C: сервер предлагает клиенту ВУ.
 */
public class DriverLicenseOfferPacket {

    private final int senderEntityId;
    private final String senderName;
    private final DriverLicenseData data;

    public DriverLicenseOfferPacket(int senderEntityId, String senderName, DriverLicenseData data) {
        this.senderEntityId = senderEntityId;
        this.senderName = senderName;
        // A null licence is replaced by an empty DriverLicenseData so encode can always call
        // toBytes.
        this.data = data != null ? data : new DriverLicenseData();
    }

    public static void encode(DriverLicenseOfferPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.senderEntityId);
        buf.m_130070_(msg.senderName);
        msg.data.toBytes(buf);
    }

    public static DriverLicenseOfferPacket decode(FriendlyByteBuf buf) {
        int senderEntityId = buf.readInt();
        String senderName = buf.m_130277_();
        DriverLicenseData data = DriverLicenseData.fromBytes(buf);
        return new DriverLicenseOfferPacket(senderEntityId, senderName, data);
    }

    public static void handle(DriverLicenseOfferPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The work is queued so that the client call runs on the main thread, and the packet is
        // marked handled right after queuing.
        ctx.enqueueWork(() -> ClientAccess.handleDriverLicenseOffer(
                msg.senderEntityId, msg.senderName, msg.data));
        ctx.setPacketHandled(true);
    }
}

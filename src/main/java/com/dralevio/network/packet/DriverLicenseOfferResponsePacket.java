/*
 * A client's reply to a driver-licence offer, holding the offering entity's id and an action code;
 * encode writes both as ints and decode reads them back in the same order.
 */
package com.dralevio.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * C2S: клиент принял или отклонил оффер ВУ.
 */
public class DriverLicenseOfferResponsePacket {

    /**
     * Action codes 0 to 2 travel as a plain int, and decode does not check the range, so any int a
     * client sends arrives unchanged.
     */
    public static final int ACTION_ACCEPT = 0;
    public static final int ACTION_DECLINE = 1;
    public static final int ACTION_BUSY = 2;

    private final int senderEntityId;
    private final int action;

    public DriverLicenseOfferResponsePacket(int senderEntityId, int action) {
        this.senderEntityId = senderEntityId;
        this.action = action;
    }

    public static void encode(DriverLicenseOfferResponsePacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.senderEntityId);
        buf.writeInt(msg.action);
    }

    public static DriverLicenseOfferResponsePacket decode(FriendlyByteBuf buf) {
        return new DriverLicenseOfferResponsePacket(buf.readInt(), buf.readInt());
    }

    public static void handle(DriverLicenseOfferResponsePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.setPacketHandled(true);
    }
}

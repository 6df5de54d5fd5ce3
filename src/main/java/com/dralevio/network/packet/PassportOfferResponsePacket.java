/*
 * A client's reply to a passport offer, made up of the offering entity's id and an action code;
 * encode writes both ints and decode reads them in the same order.
 */
package com.dralevio.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * C2S: клиент принял или отклонил оффер паспорта.
 */
public class PassportOfferResponsePacket {

    /** Клиент занят — не может принять/отклонить. */
    public static final int ACTION_BUSY = 0;
    /** Клиент отклонил предложение. */
    public static final int ACTION_DECLINE = 1;
    /** Клиент принял паспорт. */
    public static final int ACTION_ACCEPT = 2;

    private final int senderEntityId;
    /**
     * Holds one of the ACTION_ codes above. Their values are busy 0, decline 1 and accept 2, with
     * busy and accept swapped compared with the driver-licence and identity-document responses, so
     * this class's own constants must be used.
     */
    private final int action;

    public PassportOfferResponsePacket(int senderEntityId, int action) {
        this.senderEntityId = senderEntityId;
        this.action = action;
    }

    public static void encode(PassportOfferResponsePacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.senderEntityId);
        buf.writeInt(msg.action);
    }

    public static PassportOfferResponsePacket decode(FriendlyByteBuf buf) {
        return new PassportOfferResponsePacket(buf.readInt(), buf.readInt());
    }

    public static void handle(PassportOfferResponsePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.setPacketHandled(true);
    }
}

/*
 * Delivers an error message from the server to a client; the message is the packet's only field.
 * handle passes it to ClientAccess.handlePassportError on the game thread.
 */
package com.dralevio.network.packet;

import com.dralevio.client.ClientAccess;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * S2C: сервер отправляет клиенту сообщение об ошибке.
 */
public class PassportErrorPacket {

    private final String errorMessage;

    public PassportErrorPacket(String errorMessage) {
        // Null becomes an empty string, so encode always has a value to write and decode always
        // has one to read.
        this.errorMessage = errorMessage != null ? errorMessage : "";
    }

    public static void encode(PassportErrorPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.errorMessage);
    }

    public static PassportErrorPacket decode(FriendlyByteBuf buf) {
        return new PassportErrorPacket(buf.m_130277_());
    }

    public static void handle(PassportErrorPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ClientAccess.handlePassportError(msg.errorMessage);
        });
        ctx.setPacketHandled(true);
    }
}

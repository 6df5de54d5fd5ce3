/*
 * Sends driver-licence data to a client so it can open the licence screen. The wire layout is the
 * hand flag followed by the DriverLicenseData bytes, the same as
 * OpenDriverLicenseCategoryScreenPacket; only the ClientAccess handler differs.
 */
package com.dralevio.network.packet;

import com.dralevio.client.ClientAccess;
import com.dralevio.data.DriverLicenseData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * S2C: сервер отправляет данные водительского удостоверения клиенту.
 * Клиент открывает экран водительского удостоверения.
 */
public class OpenDriverLicenseScreenPacket {

    private final DriverLicenseData data;
    private final boolean isMainHand;

    public OpenDriverLicenseScreenPacket(DriverLicenseData data, boolean isMainHand) {
        // Substituting an empty DriverLicenseData for null keeps encode from failing on toBytes.
        this.data = data != null ? data : new DriverLicenseData();
        this.isMainHand = isMainHand;
    }

    public static void encode(OpenDriverLicenseScreenPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.isMainHand);
        msg.data.toBytes(buf);
    }

    public static OpenDriverLicenseScreenPacket decode(FriendlyByteBuf buf) {
        // The boolean is read first because encode writes it before the licence bytes; reading in
        // any other order would misread the buffer.
        boolean isMain = buf.readBoolean();
        DriverLicenseData data = DriverLicenseData.fromBytes(buf);
        return new OpenDriverLicenseScreenPacket(data, isMain);
    }

    public static void handle(OpenDriverLicenseScreenPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ClientAccess.handleOpenDriverLicenseScreen(msg.data, msg.isMainHand);
        });
        ctx.setPacketHandled(true);
    }
}

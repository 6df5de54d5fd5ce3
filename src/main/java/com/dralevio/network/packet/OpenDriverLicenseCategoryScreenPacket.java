/*
 * Tells a client to open the driver-licence category screen. encode writes the hand flag and then
 * the licence bytes, and decode reads them in that order. handle passes both values to
 * ClientAccess.handleOpenDriverLicenseCategoryScreen on the game thread.
 */
package com.dralevio.network.packet;

import com.dralevio.client.ClientAccess;
import com.dralevio.data.DriverLicenseData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * S2C: сервер открывает экран категорий водительского удостоверения.
 */
public class OpenDriverLicenseCategoryScreenPacket {

    private final DriverLicenseData data;
    /**
     * True when the licence is in the main hand and false for the off hand; it is only carried
     * through to the client handler.
     */
    private final boolean isMainHand;

    public OpenDriverLicenseCategoryScreenPacket(DriverLicenseData data, boolean isMainHand) {
        // Null data becomes an empty DriverLicenseData so that encode never calls toBytes on null.
        this.data = data != null ? data : new DriverLicenseData();
        this.isMainHand = isMainHand;
    }

    public static void encode(OpenDriverLicenseCategoryScreenPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.isMainHand);
        msg.data.toBytes(buf);
    }

    public static OpenDriverLicenseCategoryScreenPacket decode(FriendlyByteBuf buf) {
        boolean isMain = buf.readBoolean();
        DriverLicenseData data = DriverLicenseData.fromBytes(buf);
        return new OpenDriverLicenseCategoryScreenPacket(data, isMain);
    }

    public static void handle(OpenDriverLicenseCategoryScreenPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ClientAccess.handleOpenDriverLicenseCategoryScreen(msg.data, msg.isMainHand);
        });
        ctx.setPacketHandled(true);
    }
}

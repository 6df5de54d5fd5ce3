/*
 * Sends a player's passport state to a client so it can open the passport screen. encode writes
 * the registered flag, then a presence flag and, when data is present, fifteen fields in a fixed
 * order. decode reads the same sequence and rebuilds a PassportData, and handle hands registered
 * and data to ClientAccess.handleOpenPassportScreen on the game thread.
 */
package com.dralevio.network.packet;

import com.dralevio.client.ClientAccess;
import com.dralevio.data.PassportData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * S2C: сервер отправляет данные паспорта клиенту.
 * Клиент открывает экран паспорта.
 */
public class OpenPassportScreenPacket {

    private final boolean registered;
    private final PassportData data;

    public OpenPassportScreenPacket(boolean registered, PassportData data) {
        this.registered = registered;
        // Data may be null; unlike the driver-licence packets, no substitute is made here, and
        // encode handles null through the presence flag.
        this.data = data;
    }

    public static void encode(OpenPassportScreenPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.registered);
        // Data is sent only when registered is true: with registered false the presence flag is
        // written as false even if data exists, so the client receives null data.
        if (msg.registered && msg.data != null) {
            buf.writeBoolean(true);
            // A null passport id or owner UUID is sent as an empty string, and decode turns an
            // empty string back into null, so a value that really is empty also arrives as null.
            buf.m_130070_(msg.data.getPassportId() != null ? msg.data.getPassportId() : "");
            buf.m_130070_(msg.data.getNickname());
            buf.m_130070_(msg.data.getLastName());
            buf.m_130070_(msg.data.getFirstName());
            buf.m_130070_(msg.data.getPatronymic());
            buf.m_130070_(msg.data.getBirthDate());
            // Age is the only int among the fields, and its place between birth date and
            // registration date must match decode.
            buf.writeInt(msg.data.getAge());
            buf.m_130070_(msg.data.getRegistrationDate());
            buf.m_130070_(msg.data.getGender());
            buf.m_130070_(msg.data.getIssuedBy());
            buf.m_130070_(msg.data.getDepartmentCode());
            buf.m_130070_(msg.data.getBirthPlace());
            buf.m_130070_(msg.data.getPassportNumber());
            buf.m_130070_(msg.data.getOwnerUuid() != null ? msg.data.getOwnerUuid() : "");
            buf.m_130070_(msg.data.getSignature());
        } else {
            buf.writeBoolean(false);
        }
    }

    public static OpenPassportScreenPacket decode(FriendlyByteBuf buf) {
        boolean registered = buf.readBoolean();
        // encode always writes the presence flag, so decode reads it whether or not registered is
        // true.
        boolean hasData = buf.readBoolean();
        PassportData data = null;
        if (hasData) {
            String passportId = buf.m_130277_();
            String nickname = buf.m_130277_();
            String lastName = buf.m_130277_();
            String firstName = buf.m_130277_();
            String patronymic = buf.m_130277_();
            String birthDate = buf.m_130277_();
            int age = buf.readInt();
            String registrationDate = buf.m_130277_();
            String gender = buf.m_130277_();
            String issuedBy = buf.m_130277_();
            String departmentCode = buf.m_130277_();
            String birthPlace = buf.m_130277_();
            String passportNumber = buf.m_130277_();
            String ownerUuid = buf.m_130277_();
            String signature = buf.m_130277_();

            data = new PassportData(
                passportId.isEmpty() ? null : passportId,
                nickname, lastName, firstName, patronymic,
                birthDate, age, registrationDate, gender,
                issuedBy, departmentCode, birthPlace,
                passportNumber, ownerUuid.isEmpty() ? null : ownerUuid, signature
            );
        }
        return new OpenPassportScreenPacket(registered, data);
    }

    public static void handle(OpenPassportScreenPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ClientAccess.handleOpenPassportScreen(msg.registered, msg.data);
        });
        ctx.setPacketHandled(true);
    }
}

/*
 * Offers a passport from one player to a client. encode writes the sender's entity id and name,
 * then a presence flag and, when data exists, fifteen passport fields in the same order
 * OpenPassportScreenPacket uses. decode reads that sequence back, and handle forwards the id, name
 * and data to ClientAccess.handlePassportOffer on the game thread.
 */
package com.dralevio.network.packet;

import com.dralevio.client.ClientAccess;
import com.dralevio.data.PassportData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * S2C: сервер предлагает клиенту паспорт.
 */
public class PassportOfferPacket {

    private final int senderEntityId;
    private final String senderName;
    private final PassportData data;

    public PassportOfferPacket(int senderEntityId, String senderName, PassportData data) {
        this.senderEntityId = senderEntityId;
        // A null sender name is replaced by a fixed placeholder so that encode always writes a
        // name. Data is kept as null, and encode signals that case with the presence flag.
        this.senderName = senderName != null ? senderName : "Неизвестный";
        this.data = data;
    }

    public static void encode(PassportOfferPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.senderEntityId);
        buf.m_130070_(msg.senderName);
        // Unlike OpenPassportScreenPacket, the field block here depends only on data being
        // non-null; there is no registered flag.
        if (msg.data != null) {
            buf.writeBoolean(true);
            // A null passport id or owner UUID goes out as an empty string. decode maps empty back
            // to null, so both null and empty values arrive as null.
            buf.m_130070_(msg.data.getPassportId() != null ? msg.data.getPassportId() : "");
            buf.m_130070_(msg.data.getNickname());
            buf.m_130070_(msg.data.getLastName());
            buf.m_130070_(msg.data.getFirstName());
            buf.m_130070_(msg.data.getPatronymic());
            buf.m_130070_(msg.data.getBirthDate());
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

    public static PassportOfferPacket decode(FriendlyByteBuf buf) {
        int senderEntityId = buf.readInt();
        String senderName = buf.m_130277_();
        // When the flag is false, decode reads nothing more and data stays null, so the client
        // handler receives a null passport.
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

            // Age arrives as an int between birth date and registration date. Every other field is
            // restored exactly as read, except the two that map empty to null.
            data = new PassportData(
                passportId.isEmpty() ? null : passportId,
                nickname, lastName, firstName, patronymic,
                birthDate, age, registrationDate, gender,
                issuedBy, departmentCode, birthPlace,
                passportNumber, ownerUuid.isEmpty() ? null : ownerUuid, signature
            );
        }
        return new PassportOfferPacket(senderEntityId, senderName, data);
    }

    public static void handle(PassportOfferPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ClientAccess.handlePassportOffer(msg.senderEntityId, msg.senderName, msg.data);
        });
        ctx.setPacketHandled(true);
    }
}

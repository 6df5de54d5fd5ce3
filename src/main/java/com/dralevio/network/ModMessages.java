/*
 * Builds the single Forge SimpleChannel the mod uses and registers each packet type on it, along
 * with its encoder, decoder, handler and allowed direction. The numeric ids are handed out by a
 * counter in call order, so the position of each registerMessage call is part of the protocol.
 * Once register() has run, sendToServer and sendToPlayer wrap the stored channel for
 * client-to-server and server-to-one-player sends.
 */
package com.dralevio.network;

import com.dralevio.DraleVioMod;
import com.dralevio.network.packet.ConfirmIdentityDocumentPacket;
import com.dralevio.network.packet.DriverLicenseOfferPacket;
import com.dralevio.network.packet.DriverLicenseOfferResponsePacket;
import com.dralevio.network.packet.IdentityDocumentOfferPacket;
import com.dralevio.network.packet.IdentityDocumentOfferResponsePacket;
import com.dralevio.network.packet.OpenDriverLicenseCategoryScreenPacket;
import com.dralevio.network.packet.OpenDriverLicenseScreenPacket;
import com.dralevio.network.packet.OpenIdentityDocumentScreenPacket;
import com.dralevio.network.packet.OpenPassportScreenPacket;
import com.dralevio.network.packet.PassportErrorPacket;
import com.dralevio.network.packet.PassportOfferPacket;
import com.dralevio.network.packet.PassportOfferResponsePacket;
import com.dralevio.network.packet.SaveIdentityDocumentPacket;
import com.dralevio.network.packet.SubmitPassportPacket;
import com.dralevio.network.packet.UpdateDriverLicenseCategoriesPacket;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's one message channel. register() runs in the common setup, so it exists before the
 * first packet; the ids follow the registration order below, which both sides share.
 */
public class ModMessages {
    /**
     * The version supplier and both acceptance predicates use this string, so a peer that reports
     * any other value is refused when it connects. Change it whenever a message layout changes.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * This stays null until register() runs, so calling either send method earlier throws a
     * NullPointerException.
     */
    private static SimpleChannel INSTANCE;

    public static void register() {
        // The arguments are the channel name, the version this side reports, and the predicates
        // the client and the server use to accept the other side's version.
        SimpleChannel net = NetworkRegistry.newSimpleChannel(
                new ResourceLocation(DraleVioMod.MOD_ID, "messages"),
                () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals,
                PROTOCOL_VERSION::equals);
        INSTANCE = net;
        // Ids count up from 0: the eight server-to-client messages get 0 through 7, and the seven
        // client-to-server messages get 8 through 14.
        int id = 0;

        // S2C
        net.registerMessage(id++, OpenPassportScreenPacket.class, OpenPassportScreenPacket::encode,
                OpenPassportScreenPacket::decode, OpenPassportScreenPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        net.registerMessage(id++, PassportErrorPacket.class, PassportErrorPacket::encode,
                PassportErrorPacket::decode, PassportErrorPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        net.registerMessage(id++, PassportOfferPacket.class, PassportOfferPacket::encode,
                PassportOfferPacket::decode, PassportOfferPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        net.registerMessage(id++, OpenIdentityDocumentScreenPacket.class, OpenIdentityDocumentScreenPacket::encode,
                OpenIdentityDocumentScreenPacket::decode, OpenIdentityDocumentScreenPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        net.registerMessage(id++, IdentityDocumentOfferPacket.class, IdentityDocumentOfferPacket::encode,
                IdentityDocumentOfferPacket::decode, IdentityDocumentOfferPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        net.registerMessage(id++, OpenDriverLicenseScreenPacket.class, OpenDriverLicenseScreenPacket::encode,
                OpenDriverLicenseScreenPacket::decode, OpenDriverLicenseScreenPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        net.registerMessage(id++, OpenDriverLicenseCategoryScreenPacket.class, OpenDriverLicenseCategoryScreenPacket::encode,
                OpenDriverLicenseCategoryScreenPacket::decode, OpenDriverLicenseCategoryScreenPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        net.registerMessage(id++, DriverLicenseOfferPacket.class, DriverLicenseOfferPacket::encode,
                DriverLicenseOfferPacket::decode, DriverLicenseOfferPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        // C2S
        net.registerMessage(id++, SubmitPassportPacket.class, SubmitPassportPacket::encode,
                SubmitPassportPacket::decode, SubmitPassportPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        net.registerMessage(id++, PassportOfferResponsePacket.class, PassportOfferResponsePacket::encode,
                PassportOfferResponsePacket::decode, PassportOfferResponsePacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        net.registerMessage(id++, SaveIdentityDocumentPacket.class, SaveIdentityDocumentPacket::encode,
                SaveIdentityDocumentPacket::decode, SaveIdentityDocumentPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        net.registerMessage(id++, ConfirmIdentityDocumentPacket.class, ConfirmIdentityDocumentPacket::encode,
                ConfirmIdentityDocumentPacket::decode, ConfirmIdentityDocumentPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        net.registerMessage(id++, IdentityDocumentOfferResponsePacket.class, IdentityDocumentOfferResponsePacket::encode,
                IdentityDocumentOfferResponsePacket::decode, IdentityDocumentOfferResponsePacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        net.registerMessage(id++, UpdateDriverLicenseCategoriesPacket.class, UpdateDriverLicenseCategoriesPacket::encode,
                UpdateDriverLicenseCategoriesPacket::decode, UpdateDriverLicenseCategoriesPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        // The last id handed out is 14. Adding a new message after this line keeps every existing
        // id the same, while inserting one earlier renumbers everything that follows it.
        net.registerMessage(id++, DriverLicenseOfferResponsePacket.class, DriverLicenseOfferResponsePacket::encode,
                DriverLicenseOfferResponsePacket::decode, DriverLicenseOfferResponsePacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    public static <MSG> void sendToServer(MSG message) {
        // The message goes to the server over the client's own connection, so this only makes
        // sense on the client side.
        INSTANCE.sendToServer(message);
    }

    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        // PacketDistributor.PLAYER sends the message only to the connection of the player that the
        // supplier returns.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}

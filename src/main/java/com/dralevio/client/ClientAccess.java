/*
 * Client-side entry points that open the mod's document screens, each by passing a new screen to
 * mc.m_91152_. Open handlers choose between view and edit or register screens from their
 * arguments. Offer handlers first check the current screen. If any screen other than chat is
 * showing, they reply to the server with an ACTION_BUSY response naming the sender entity instead
 * of opening the dialog. Overloads without a cover color pass the opaque red 0xFFDA0000.
 */
package com.dralevio.client;

import com.dralevio.client.screen.DriverLicenseCategoryScreen;
import com.dralevio.client.screen.DriverLicenseOfferDialogScreen;
import com.dralevio.client.screen.DriverLicenseScreen;
import com.dralevio.client.screen.IdentityDocumentEditScreen;
import com.dralevio.client.screen.IdentityDocumentOfferDialogScreen;
import com.dralevio.client.screen.IdentityDocumentViewScreen;
import com.dralevio.client.screen.PassportOfferDialogScreen;
import com.dralevio.client.screen.PassportRegisterScreen;
import com.dralevio.client.screen.PassportViewScreen;
import com.dralevio.data.DriverLicenseData;
import com.dralevio.data.IdentityDocumentData;
import com.dralevio.data.PassportData;
import com.dralevio.network.ModMessages;
import com.dralevio.network.packet.DriverLicenseOfferResponsePacket;
import com.dralevio.network.packet.IdentityDocumentOfferResponsePacket;
import com.dralevio.network.packet.PassportOfferResponsePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientAccess {
    /**
     * The view screen needs both a true registered flag and non-null data; either missing falls
     * back to the register screen.
     */
    public static void handleOpenPassportScreen(boolean registered, PassportData data) {
        Minecraft mc = Minecraft.m_91087_();
        if (registered && data != null) {
            mc.m_91152_(new PassportViewScreen(data));
        } else {
            mc.m_91152_(new PassportRegisterScreen());
        }
    }

    /**
     * The message is shown only while the register screen is current; otherwise it is dropped.
     */
    public static void handlePassportError(String errorMessage) {
        Minecraft mc = Minecraft.m_91087_();
        Screen currentScreen = mc.f_91080_;
        if (currentScreen instanceof PassportRegisterScreen) {
            ((PassportRegisterScreen) currentScreen).setErrorMessage(errorMessage);
        }
    }

    /**
     * A player already in another screen (chat excepted) answers busy at once, so an offer never
     * replaces an open menu.
     */
    public static void handlePassportOffer(int senderEntityId, String senderName, PassportData data) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ != null && !(mc.f_91080_ instanceof ChatScreen)) {
            // The response carries the sender's entity id from the offer, tying the refusal to
            // that sender.
            ModMessages.sendToServer(new PassportOfferResponsePacket(senderEntityId, PassportOfferResponsePacket.ACTION_BUSY));
            return;
        }
        mc.m_91152_(new PassportOfferDialogScreen(senderEntityId, senderName, data));
    }

    /**
     * View-only overload: edit mode off and the default cover color.
     */
    public static void handleOpenIdentityDocumentScreen(IdentityDocumentData data, boolean isMainHand) {
        handleOpenIdentityDocumentScreen(false, data, isMainHand, 0xFFDA0000); // Default cover color, opaque red
    }

    public static void handleOpenIdentityDocumentScreen(boolean isEditMode, IdentityDocumentData data, boolean isMainHand) {
        handleOpenIdentityDocumentScreen(isEditMode, data, isMainHand, 0xFFDA0000);
    }

    /**
     * Edit mode opens IdentityDocumentEditScreen. Otherwise the view screen opens, with its third
     * argument always true on this path.
     */
    public static void handleOpenIdentityDocumentScreen(boolean isEditMode, IdentityDocumentData data, boolean isMainHand, int coverColor) {
        Minecraft mc = Minecraft.m_91087_();
        if (isEditMode) {
            mc.m_91152_(new IdentityDocumentEditScreen(data, isMainHand, coverColor));
        } else {
            mc.m_91152_(new IdentityDocumentViewScreen(data, isMainHand, true, coverColor));
        }
    }

    /**
     * Overload for callers without a cover color; it uses the same default red as the open
     * handlers.
     */
    public static void handleIdentityDocumentOffer(int senderEntityId, String senderName, IdentityDocumentData data) {
        handleIdentityDocumentOffer(senderEntityId, senderName, data, 0xFFDA0000);
    }

    public static void handleIdentityDocumentOffer(int senderEntityId, String senderName, IdentityDocumentData data, int coverColor) {
        Minecraft mc = Minecraft.m_91087_();
        // Same busy rule as passport offers: a null current screen or chat counts as free.
        if (mc.f_91080_ != null && !(mc.f_91080_ instanceof ChatScreen)) {
            ModMessages.sendToServer(new IdentityDocumentOfferResponsePacket(senderEntityId, IdentityDocumentOfferResponsePacket.ACTION_BUSY));
            return;
        }
        mc.m_91152_(new IdentityDocumentOfferDialogScreen(senderEntityId, senderName, data, coverColor));
    }

    /**
     * Opens the license screen unconditionally, with no busy check, unlike the offer handler
     * below.
     */
    public static void handleOpenDriverLicenseScreen(DriverLicenseData data, boolean isMainHand) {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new DriverLicenseScreen(data, isMainHand));
    }

    public static void handleDriverLicenseOffer(int senderEntityId, String senderName, DriverLicenseData data) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ != null && !(mc.f_91080_ instanceof ChatScreen)) {
            ModMessages.sendToServer(new DriverLicenseOfferResponsePacket(senderEntityId, DriverLicenseOfferResponsePacket.ACTION_BUSY));
            return;
        }
        mc.m_91152_(new DriverLicenseOfferDialogScreen(senderEntityId, senderName, data));
    }

    /**
     * DraleVioMod.onLeftClickEmpty calls this directly, and it replaces whatever screen is open.
     */
    public static void handleOpenDriverLicenseCategoryScreen(DriverLicenseData data, boolean isMainHand) {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new DriverLicenseCategoryScreen(data, isMainHand));
    }
}

/*
 * Asks the player whether to inspect an identity document another player is presenting, and
 * reports the answer in an IdentityDocumentOfferResponsePacket keyed by the sender's entity id.
 * Accepting sends ACTION_ACCEPT and switches to an IdentityDocumentViewScreen with the same data
 * and cover colour. Declining, closing or being replaced sends ACTION_DECLINE. All four paths
 * share the responded flag, so a later path does not add a second answer.
 */
package com.dralevio.client.screen;

import com.dralevio.data.IdentityDocumentData;
import com.dralevio.network.ModMessages;
import com.dralevio.network.packet.IdentityDocumentOfferResponsePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * GUI recipient sees when someone offers to show them their ID document.
 */
public class IdentityDocumentOfferDialogScreen extends Screen {

    private static final int DIALOG_WIDTH = 230;
    private static final int DIALOG_HEIGHT = 110;

    private final int senderEntityId;
    private final String senderName;
    private final IdentityDocumentData data;
    private final int coverColor;

    /**
     * The buttons set this before sending and always send. The two close hooks decline only while
     * it is still false, so a close that follows a button press adds no second packet.
     */
    private boolean responded = false;

    public IdentityDocumentOfferDialogScreen(int senderEntityId, String senderName, IdentityDocumentData data, int coverColor) {
        super(Component.m_237113_("Предъявление удостоверения"));
        this.senderEntityId = senderEntityId;
        this.senderName = senderName;
        this.data = data;
        this.coverColor = coverColor;
    }

    public IdentityDocumentOfferDialogScreen(int senderEntityId, String senderName, IdentityDocumentData data) {
        this(senderEntityId, senderName, data, 0xFFDA0000);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Buttons sit at +15..+110 and +120..+215 across the 230 px dialog, 34 px above its bottom
        // edge.
        int dialogX = (this.f_96543_ - DIALOG_WIDTH) / 2;
        int dialogY = (this.f_96544_ - DIALOG_HEIGHT) / 2;

        Button acceptBtn = Button.m_253074_(Component.m_237113_("Осмотреть"), b -> {
            // This must come before the screen switch below, because being replaced runs the
            // removal hook, which would otherwise send a decline after the accept.
            responded = true;
            ModMessages.sendToServer(new IdentityDocumentOfferResponsePacket(senderEntityId, IdentityDocumentOfferResponsePacket.ACTION_ACCEPT));
            // Open the full document view
            Minecraft.m_91087_().m_91152_(
                    new IdentityDocumentViewScreen(data, false, false, coverColor)
            );
        }).m_252987_(dialogX + 15, dialogY + DIALOG_HEIGHT - 34, 95, 20).m_253136_();
        this.m_142416_(acceptBtn);

        Button declineBtn = Button.m_253074_(Component.m_237113_("Отказать"), b -> {
            responded = true;
            ModMessages.sendToServer(new IdentityDocumentOfferResponsePacket(senderEntityId, IdentityDocumentOfferResponsePacket.ACTION_DECLINE));
            // The close override finds responded already true, so only this button's decline goes
            // out.
            this.m_7379_();
        }).m_252987_(dialogX + 120, dialogY + DIALOG_HEIGHT - 34, 95, 20).m_253136_();
        this.m_142416_(declineBtn);
    }

    /**
     * Covers closing without either button by sending a decline first; after a button press it
     * only closes.
     */
    @Override
    public void m_7379_() {
        if (!responded) {
            responded = true;
            ModMessages.sendToServer(new IdentityDocumentOfferResponsePacket(senderEntityId, IdentityDocumentOfferResponsePacket.ACTION_DECLINE));
        }
        super.m_7379_();
    }

    /** Being replaced by another screen calls only this hook, so an unanswered offer is declined here too. */
    @Override
    public void m_7861_() {
        if (!responded) {
            responded = true;
            ModMessages.sendToServer(new IdentityDocumentOfferResponsePacket(senderEntityId, IdentityDocumentOfferResponsePacket.ACTION_DECLINE));
        }
        super.m_7861_();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        // Nothing here is scaled, so mouse coordinates reach the widgets unchanged; the frame is 4
        // px wide instead of the edit form's 5.
        int dialogX = (this.f_96543_ - DIALOG_WIDTH) / 2;
        int dialogY = (this.f_96544_ - DIALOG_HEIGHT) / 2;

        int darkOutline = multiplyColor(coverColor, 0.6f);
        int lightOutline = multiplyColor(coverColor, 1.35f);

        guiGraphics.m_280509_(dialogX - 4, dialogY - 4, dialogX + DIALOG_WIDTH + 4, dialogY + DIALOG_HEIGHT + 4, coverColor);
        guiGraphics.m_280637_(dialogX - 4, dialogY - 4, DIALOG_WIDTH + 8, DIALOG_HEIGHT + 8, darkOutline);
        guiGraphics.m_280637_(dialogX - 3, dialogY - 3, DIALOG_WIDTH + 6, DIALOG_HEIGHT + 6, lightOutline);

        guiGraphics.m_280509_(dialogX, dialogY, dialogX + DIALOG_WIDTH, dialogY + DIALOG_HEIGHT, 0xFFFBF4EE);
        guiGraphics.m_280637_(dialogX, dialogY, DIALOG_WIDTH, DIALOG_HEIGHT, 0xFFD8C7BC);

        // Header
        drawCentered(guiGraphics, "§lПРЕДЪЯВЛЕНИЕ УДОСТОВЕРЕНИЯ", dialogX + DIALOG_WIDTH / 2, dialogY + 10, 0xFF8B1D2C);
        guiGraphics.m_280656_(dialogX + 20, dialogX + DIALOG_WIDTH - 20, dialogY + 23, 0xFFC8BDB7);

        drawCentered(guiGraphics, "Игрок " + senderName, dialogX + DIALOG_WIDTH / 2, dialogY + 31, 0xFF111111);
        drawCentered(guiGraphics, "предъявляет вам свое удостоверение.", dialogX + DIALOG_WIDTH / 2, dialogY + 43, 0xFF444444);
        drawCentered(guiGraphics, "Желаете осмотреть документ?", dialogX + DIALOG_WIDTH / 2, dialogY + 56, 0xFF666666);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    private void drawCentered(GuiGraphics guiGraphics, String text, int cx, int y, int color) {
        int w = this.f_96547_.m_92895_(text);
        guiGraphics.m_280056_(this.f_96547_, text, cx - w / 2, y, color, false);
    }

    /**
     * Same computation as the edit screen's helper. For 0xFFDA0000 at 0.6, red is 218 × 0.6 =
     * 130.8, rounded to 131, giving 0xFF830000; alpha 0 is treated as 255.
     */
    private static int multiplyColor(int color, float factor) {
        int a = (color >> 24) & 0xFF;
        if (a == 0) {
            a = 255;
        }
        int r = Math.min(255, Math.max(0, Math.round(((color >> 16) & 0xFF) * factor)));
        int g = Math.min(255, Math.max(0, Math.round(((color >> 8) & 0xFF) * factor)));
        int b = Math.min(255, Math.max(0, Math.round((color & 0xFF) * factor)));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}

/*
 * Shows a prompt telling the player that another player, given by senderEntityId and senderName,
 * is presenting a passport, and answers through ModMessages with a PassportOfferResponsePacket.
 * The accept button sends ACTION_ACCEPT and replaces this screen with a PassportViewScreen built
 * from the received data. The decline button, a plain close and a replacement by another screen
 * all send ACTION_DECLINE. The responded flag is set on every path, so the close hooks stay silent
 * once an answer has gone out.
 */
package com.dralevio.client.screen;

import com.dralevio.data.PassportData;
import com.dralevio.network.ModMessages;
import com.dralevio.network.packet.PassportOfferResponsePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PassportOfferDialogScreen extends Screen {

    private static final int DIALOG_WIDTH  = 230;
    private static final int DIALOG_HEIGHT = 110;

    private final int    senderEntityId;
    private final String senderName;
    private final PassportData data;

    /**
     * Set before any packet leaves, so that the later m_7379_ or m_7861_ call caused by that same
     * answer sees it and sends nothing more.
     */
    private boolean responded = false;

    public PassportOfferDialogScreen(int senderEntityId, String senderName, PassportData data) {
        super(Component.m_237113_("Предъявление паспорта"));
        this.senderEntityId = senderEntityId;
        this.senderName     = senderName;
        this.data           = data;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Centers the panel. On a 480-wide screen, dialogX is (480 - 230) / 2 = 125, and integer
        // division drops the half pixel when the difference is odd.
        int dialogX = (this.f_96543_ - DIALOG_WIDTH)  / 2;
        int dialogY = (this.f_96544_ - DIALOG_HEIGHT) / 2;
        // Buttons start 76 below the panel top and are 20 tall, so they end at 96, inside the
        // 110-high panel.
        int btnY    = dialogY + 76;

        // Accept spans dialogX + 15 to + 110 and decline spans + 120 to + 215, which leaves 15
        // pixels on each side of the 230-wide panel and a 10-pixel gap between them.
        Button acceptBtn = Button.m_253074_(
                Component.m_237113_("Осмотреть"),
                b -> {
                    // The flag is raised before m_91152_ swaps in the view screen, because that
                    // swap runs m_7861_ here, which would otherwise send a decline after the
                    // accept.
                    responded = true;
                    ModMessages.sendToServer(
                            new PassportOfferResponsePacket(senderEntityId, PassportOfferResponsePacket.ACTION_ACCEPT));
                    Minecraft.m_91087_().m_91152_(new PassportViewScreen(data));
                }
        ).m_252987_(dialogX + 15, btnY, 95, 20).m_253136_();
        m_142416_(acceptBtn);

        Button declineBtn = Button.m_253074_(
                Component.m_237113_("Отказать"),
                b -> {
                    // Setting the flag first stops the m_7379_ call below from sending a second
                    // decline.
                    responded = true;
                    ModMessages.sendToServer(
                            new PassportOfferResponsePacket(senderEntityId, PassportOfferResponsePacket.ACTION_DECLINE));
                    this.m_7379_();
                }
        ).m_252987_(dialogX + 120, btnY, 95, 20).m_253136_();
        m_142416_(declineBtn);
    }

    @Override
    public void m_7379_() {
        // Closing without answering counts as a decline
        if (!responded) {
            responded = true;
            ModMessages.sendToServer(
                    new PassportOfferResponsePacket(senderEntityId, PassportOfferResponsePacket.ACTION_DECLINE));
        }
        super.m_7379_();
    }

    @Override
    public void m_7861_() {
        // Being replaced by another screen calls only this hook, not m_7379_, so an unanswered
        // offer is declined here too.
        if (!responded) {
            responded = true;
            ModMessages.sendToServer(
                    new PassportOfferResponsePacket(senderEntityId, PassportOfferResponsePacket.ACTION_DECLINE));
        }
        super.m_7861_();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        int dialogX = (this.f_96543_ - DIALOG_WIDTH)  / 2;
        int dialogY = (this.f_96544_ - DIALOG_HEIGHT) / 2;

        // The outer frame extends 3 pixels past the panel on every side. The panel fill and border
        // are drawn after it, so the later fill covers the frame's middle.
        guiGraphics.m_280509_(
                dialogX - 3, dialogY - 3,
                dialogX + DIALOG_WIDTH  + 3,
                dialogY + DIALOG_HEIGHT + 3,
                0xFF42141C);
        guiGraphics.m_280637_(
                dialogX - 3, dialogY - 3,
                DIALOG_WIDTH + 6, DIALOG_HEIGHT + 6,
                0xFF2A0A0E);
        guiGraphics.m_280509_(
                dialogX, dialogY,
                dialogX + DIALOG_WIDTH,
                dialogY + DIALOG_HEIGHT,
                0xFFFBF4EE);
        guiGraphics.m_280637_(
                dialogX, dialogY,
                DIALOG_WIDTH, DIALOG_HEIGHT,
                0xFFD8C7BC);

        drawCentered(guiGraphics,
                "§lПРЕДЪЯВЛЕНИЕ ПАСПОРТА",
                dialogX + DIALOG_WIDTH / 2, dialogY + 10,
                0xFF8B1D2C);

        guiGraphics.m_280656_(
                dialogX + 20, dialogX + DIALOG_WIDTH - 20,
                dialogY + 23, 0xFFC8BDB7);

        drawCentered(guiGraphics,
                "Игрок " + senderName,
                dialogX + DIALOG_WIDTH / 2, dialogY + 31,
                0xFF111111);

        drawCentered(guiGraphics,
                "предъявляет вам свой паспорт.",
                dialogX + DIALOG_WIDTH / 2, dialogY + 43,
                0xFF444444);

        drawCentered(guiGraphics,
                "Желаете осмотреть документ?",
                dialogX + DIALOG_WIDTH / 2, dialogY + 56,
                0xFF666666);

        // Called after the panel, so whatever the superclass draws lands on top of it rather than
        // under it.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    private void drawCentered(GuiGraphics g, String text, int cx, int y, int color) {
        // Shifts left by half the measured width. A 101-pixel string, for example, starts at cx -
        // 50 and ends at cx + 51.
        int w = this.f_96547_.m_92895_(text);
        g.m_280056_(this.f_96547_, text, cx - w / 2, y, color, false);
    }

    @Override
    public boolean m_7043_() { return false; }
}

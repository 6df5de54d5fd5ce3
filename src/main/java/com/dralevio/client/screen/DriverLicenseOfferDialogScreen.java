/*
 * Asks the player whether to inspect a driver licence that another player presents, and reports
 * the answer to the server at most once per dialog. Accepting sends an accept packet for the
 * sender's entity id and switches to a DriverLicenseScreen with the offered data; declining sends
 * a decline packet and closes. The responded flag is shared by both buttons and both closing
 * hooks, so whichever path runs first sends the only packet and the others just see the flag.
 * Drawing is fixed-size and centred, with no scaling.
 */
package com.dralevio.client.screen;

import com.dralevio.data.DriverLicenseData;
import com.dralevio.network.ModMessages;
import com.dralevio.network.packet.DriverLicenseOfferResponsePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Диалоговое окно предъявления водительского удостоверения.
 * Показывается игроку, которому предъявляют удостоверение. Кнопка "Осмотреть" → 0, кнопка "Отказать" или Esc → 1.
 */
public class DriverLicenseOfferDialogScreen extends Screen {

    /**
     * Sent back in every response packet so the answer is tied to this sender.
     */
    private final int senderEntityId;
    private final String senderName;
    private final DriverLicenseData data;
    /**
     * Set before any packet goes out, so a closing hook that runs afterwards finds it set and
     * sends nothing.
     */
    private boolean responded = false;

    public DriverLicenseOfferDialogScreen(int senderEntityId, String senderName, DriverLicenseData data) {
        super(Component.m_237113_("Водительское удостоверение"));
        this.senderEntityId = senderEntityId;
        this.senderName = senderName;
        this.data = data;
    }

    /**
     * Fixed size; the buttons at dialogY + 76 with height 20 end 14 px above the bottom edge.
     */
    private static final int DIALOG_WIDTH = 230;
    private static final int DIALOG_HEIGHT = 110;

    @Override
    protected void m_7856_() {
        super.m_7856_();
        
        // Центрирование диалога
        int dialogX = (this.f_96543_ - DIALOG_WIDTH) / 2;
        int dialogY = (this.f_96544_ - DIALOG_HEIGHT) / 2;

        // Кнопка "Осмотреть"
        Button acceptBtn = Button.m_253074_(
                Component.m_237113_("Осмотреть"),
                b -> {
                    responded = true;
                    ModMessages.sendToServer(new DriverLicenseOfferResponsePacket(senderEntityId, DriverLicenseOfferResponsePacket.ACTION_ACCEPT));
                    // Opening the next screen replaces this one, and the replacement hook sends
                    // nothing more because responded is already true. The data is shown
                    // read-only, with false as the hand flag.
                    Minecraft.m_91087_().m_91152_(new DriverLicenseScreen(data, false));
                })
                .m_252987_(dialogX + 15, dialogY + 76, 95, 20)
                .m_253136_();
        this.m_142416_(acceptBtn);

        // Кнопка "Отказать"
        Button declineBtn = Button.m_253074_(
                Component.m_237113_("Отказать"),
                b -> {
                    // Marking responded first stops m_7379_ below from sending a second decline.
                    responded = true;
                    ModMessages.sendToServer(new DriverLicenseOfferResponsePacket(senderEntityId, DriverLicenseOfferResponsePacket.ACTION_DECLINE));
                    this.m_7379_();
                })
                .m_252987_(dialogX + 120, dialogY + 76, 95, 20)
                .m_253136_();
        this.m_142416_(declineBtn);
    }

    @Override
    public void m_7379_() {
        // A close without an answer counts as a decline. Example: closing straight after opening
        // sends ACTION_DECLINE once and sets the flag, so a later m_7861_ sends nothing.
        if (!responded) {
            responded = true;
            ModMessages.sendToServer(new DriverLicenseOfferResponsePacket(senderEntityId, DriverLicenseOfferResponsePacket.ACTION_DECLINE));
        }
        super.m_7379_();
    }

    /** Being replaced by another screen calls only this hook, so an unanswered offer is declined here too. */
    @Override
    public void m_7861_() {
        if (!responded) {
            responded = true;
            ModMessages.sendToServer(new DriverLicenseOfferResponsePacket(senderEntityId, DriverLicenseOfferResponsePacket.ACTION_DECLINE));
        }
        super.m_7861_();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        int dialogX = (this.f_96543_ - DIALOG_WIDTH) / 2;
        int dialogY = (this.f_96544_ - DIALOG_HEIGHT) / 2;

        // Рамка окна
        int cardBlue = 0xFF1C3C68;
        // The outer card is filled 4 px larger on every side, then the inner background covers all
        // but that band, leaving a dark blue frame.
        guiGraphics.m_280509_(dialogX - 4, dialogY - 4, dialogX + DIALOG_WIDTH + 4, dialogY + DIALOG_HEIGHT + 4, cardBlue);
        guiGraphics.m_280637_(dialogX - 4, dialogY - 4, DIALOG_WIDTH + 8, DIALOG_HEIGHT + 8, 0xFF0D1E36);
        // Внутренний фон
        guiGraphics.m_280509_(dialogX, dialogY, dialogX + DIALOG_WIDTH, dialogY + DIALOG_HEIGHT, 0xFFFBF4EE);
        guiGraphics.m_280637_(dialogX, dialogY, DIALOG_WIDTH, DIALOG_HEIGHT, 0xFFD8C7BC);

        // Заголовок
        drawCentered(guiGraphics, "§lВОДИТЕЛЬСКОЕ УДОСТОВЕРЕНИЕ", dialogX + DIALOG_WIDTH / 2, dialogY + 10, 0xFFBB2D8C);

        // Разделитель в заголовке
        guiGraphics.m_280656_(dialogX + 20, dialogX + DIALOG_WIDTH - 20, dialogY + 23, 0xFFC8BDB7);

        // Сообщение
        drawCentered(guiGraphics, "Игрок " + senderName, dialogX + DIALOG_WIDTH / 2, dialogY + 31, 0xFF111111);
        drawCentered(guiGraphics, "предъявляет вам водительское удостоверение.", dialogX + DIALOG_WIDTH / 2, dialogY + 43, 0xFF444444);
        drawCentered(guiGraphics, "Желаете осмотреть документ?", dialogX + DIALOG_WIDTH / 2, dialogY + 56, 0xFF666666);

        // The base render runs last so the buttons draw on top of the dialog background.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    private void drawCentered(GuiGraphics guiGraphics, String text, int cx, int y, int color) {
        int w = this.f_96547_.m_92895_(text);
        guiGraphics.m_280056_(this.f_96547_, text, cx - w / 2, y, color, false);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}

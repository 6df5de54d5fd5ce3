/*
 * Shows an identity document as a two-page booklet, drawn from the IdentityDocumentData it is
 * given and tinted by a cover colour. The whole booklet is laid out at fixed size around the
 * screen centre, and then uniformly scaled when the screen is too small. Mouse clicks and releases
 * are mapped back into booklet coordinates by the same scale, so buttons placed in unscaled
 * coordinates still line up. A confirm button sends ConfirmIdentityDocumentPacket to the server.
 * Under the conditions checked in widget setup, an edit button opens IdentityDocumentEditScreen
 * with the same data, hand flag and colour.
 */
package com.dralevio.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.dralevio.data.IdentityDocumentData;
import com.dralevio.network.ModMessages;
import com.dralevio.network.packet.ConfirmIdentityDocumentPacket;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.PlayerFaceRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class IdentityDocumentViewScreen extends Screen {

    /**
     * Unscaled booklet size in pixels; layout, button placement and the fit-to-screen scale all
     * derive from these two values.
     */
    private static final int BOOKLET_WIDTH = 370;
    private static final int BOOKLET_HEIGHT = 206;

    private final IdentityDocumentData data;
    /**
     * Forwarded unchanged to the confirm packet and the edit screen.
     */
    private final boolean isMainHand;
    /**
     * Gates the confirm and edit buttons, and hides the "not confirmed" label so that it does not
     * sit under the confirm button.
     */
    private final boolean canConfirm;
    private final int coverColor;

    public IdentityDocumentViewScreen(IdentityDocumentData data, boolean isMainHand, boolean canConfirm, int coverColor) {
        super(Component.m_237113_("Служебное удостоверение"));
        // A null document is swapped for an empty one, so the rendering code can call getters on
        // data without null checks.
        this.data = data != null ? data : new IdentityDocumentData();
        this.isMainHand = isMainHand;
        this.canConfirm = canConfirm;
        this.coverColor = coverColor;
    }

    public IdentityDocumentViewScreen(IdentityDocumentData data, boolean isMainHand, boolean canConfirm) {
        // Falls back to an opaque cover colour (alpha 0xFF).
        this(data, isMainHand, canConfirm, 0xFFDA0000);
    }

    /**
     * Fits the booklet plus a 20 by 28 pixel margin into the screen less 10 pixels. For example,
     * on a 300 by 250 screen, 290/390 = 0.744 and 240/234 = 1.026, so the scale is 0.744. Any fit
     * of 0.92 or more snaps to 1.0, so the booklet is drawn at full size and may overhang slightly
     * instead of shrinking a little.
     */
    private float getScale() {
        float totalW = BOOKLET_WIDTH + 20;
        float totalH = BOOKLET_HEIGHT + 28;
        float scaleX = (this.f_96543_ - 10) / totalW;
        float scaleY = (this.f_96544_ - 10) / totalH;
        float min = Math.min(scaleX, scaleY);
        if (min >= 0.92f) return 1.0f;
        return min;
    }

    /**
     * Inverts the render transform (scale about the screen centre). With a width of 400, a scale
     * of 0.5 and mouseX of 300, the result is (300 - 200) / 0.5 + 200 = 400.
     */
    private double toBookX(double mouseX) {
        float scale = getScale();
        double cx = this.f_96543_ / 2.0;
        return (mouseX - cx) / scale + cx;
    }

    private double toBookY(double mouseY) {
        float scale = getScale();
        double cy = this.f_96544_ / 2.0;
        return (mouseY - cy) / scale + cy;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Widgets are placed in unscaled booklet coordinates; the click overrides below convert
        // mouse input into this space.
        int startX = (this.f_96543_ - BOOKLET_WIDTH) / 2;
        int startY = (this.f_96544_ - BOOKLET_HEIGHT) / 2;

        // The confirm button sits on the left page at startY + 118, which is the spot where
        // renderLeftPage would otherwise draw the "not confirmed" label.
        if (canConfirm && !data.isIdentityConfirmed()) {
            Button confirmBtn = Button.m_253074_(Component.m_237113_("ПОДТВЕРДИТЬ ЛИЧНОСТЬ"), b -> {
                ModMessages.sendToServer(new ConfirmIdentityDocumentPacket(isMainHand));
            }).m_252987_(startX + 14, startY + 118, 156, 20).m_253136_();
            this.m_142416_(confirmBtn);
        }

        Minecraft mc = Minecraft.m_91087_();
        // With the extra player check passed, edit and close share the row below the booklet, 90
        // pixels each with a 10 pixel gap centred on BOOKLET_WIDTH / 2. Otherwise a single close
        // button is centred at (370 - 90) / 2 = 140.
        if (canConfirm && mc.f_91074_ != null && mc.f_91074_.m_7500_() && !data.isIdentityConfirmed()) {
            Button editBtn = Button.m_253074_(Component.m_237113_("Изменить"), b -> {
                mc.m_91152_(new IdentityDocumentEditScreen(data, isMainHand, coverColor));
            }).m_252987_(startX + (BOOKLET_WIDTH / 2) - 95, startY + BOOKLET_HEIGHT + 6, 90, 18).m_253136_();
            this.m_142416_(editBtn);

            Button closeBtn = Button.m_253074_(Component.m_237113_("Закрыть"), b -> {
                this.m_7379_();
            }).m_252987_(startX + (BOOKLET_WIDTH / 2) + 5, startY + BOOKLET_HEIGHT + 6, 90, 18).m_253136_();
            this.m_142416_(closeBtn);
        } else {
            Button closeBtn = Button.m_253074_(Component.m_237113_("Закрыть"), b -> {
                this.m_7379_();
            }).m_252987_(startX + (BOOKLET_WIDTH - 90) / 2, startY + BOOKLET_HEIGHT + 6, 90, 18).m_253136_();
            this.m_142416_(closeBtn);
        }
    }

    /**
     * Chooses whose face to draw. The local player's skin is used unless the document carries a
     * non-empty owner UUID that matches neither the local UUID nor the local nick, both compared
     * case-insensitively. A document with no owner UUID therefore always shows the viewer's own
     * face.
     */
    private ResourceLocation getSkinLocation() {
        Minecraft mc = Minecraft.m_91087_();

        if (mc.f_91074_ != null) {
            boolean isSelf = true;
            if (data != null) {
                String myUuid = mc.f_91074_.m_20149_();
                String myNick = mc.f_91074_.m_7755_().getString();
                boolean matchesUuid = data.getOwnerUuid() != null && !data.getOwnerUuid().isEmpty() && data.getOwnerUuid().equalsIgnoreCase(myUuid);
                boolean matchesNick = data.getOwnerNick() != null && !data.getOwnerNick().isEmpty() && data.getOwnerNick().equalsIgnoreCase(myNick);
                if (data.getOwnerUuid() != null && !data.getOwnerUuid().isEmpty() && !matchesUuid && !matchesNick) {
                    isSelf = false;
                }
            }
            if (isSelf) return mc.f_91074_.m_108560_();
        }

        // For someone else's document, a UUID lookup in the player list is tried first, then a
        // case-insensitive scan by nick. After that it falls back to the local skin, and finally
        // to the default skin.
        if (data != null && mc.m_91403_() != null) {
            if (data.getOwnerUuid() != null && !data.getOwnerUuid().isEmpty()) {
                // A malformed UUID string makes fromString throw; the exception is swallowed so
                // the nick lookup still runs.
                try {
                    UUID uuid = UUID.fromString(data.getOwnerUuid());
                    PlayerInfo info = mc.m_91403_().m_104949_(uuid);
                    if (info != null) return info.m_105337_();
                } catch (Exception ignored) {}
            }

            if (data.getOwnerNick() != null && !data.getOwnerNick().isEmpty()) {
                for (PlayerInfo info : mc.m_91403_().m_105142_()) {
                    if (info.m_105312_() != null && info.m_105312_().getName().equalsIgnoreCase(data.getOwnerNick())) {
                        return info.m_105337_();
                    }
                }
            }
        }
        
        if (mc.f_91074_ != null) return mc.f_91074_.m_108560_();
        return DefaultPlayerSkin.m_118626_();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Clicks are converted to booklet space before the base class hit-tests widgets; without
        // this, buttons would react at their unscaled positions.
        return super.m_6375_(toBookX(mouseX), toBookY(mouseY), button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return super.m_6348_(toBookX(mouseX), toBookY(mouseY), button);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        float scale = getScale();
        int startX = (this.f_96543_ - BOOKLET_WIDTH) / 2;
        int startY = (this.f_96544_ - BOOKLET_HEIGHT) / 2;

        // Pushes a pose that scales everything about the screen centre (translate to centre,
        // scale, translate back); the matching pop comes after the widgets are drawn.
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(this.f_96543_ / 2f, this.f_96544_ / 2f, 0);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1f);
        guiGraphics.m_280168_().m_252880_(-this.f_96543_ / 2f, -this.f_96544_ / 2f, 0);

        // The outline shades come from the cover colour. For the default 0xFFDA0000, red 218
        // becomes 131 at 0.60 (dark) and clamps to 255 at 1.35 (light).
        int darkOutline = multiplyColor(coverColor, 0.60f);
        int lightOutline = multiplyColor(coverColor, 1.35f);

        guiGraphics.m_280509_(startX - 5, startY - 5, startX + BOOKLET_WIDTH + 5, startY + BOOKLET_HEIGHT + 5, coverColor);
        guiGraphics.m_280637_(startX - 5, startY - 5, BOOKLET_WIDTH + 10, BOOKLET_HEIGHT + 10, darkOutline);
        guiGraphics.m_280637_(startX - 4, startY - 4, BOOKLET_WIDTH + 8, BOOKLET_HEIGHT + 8, lightOutline);

        int leftPageW   = 176;
        int rightPageW  = 176;
        // The spine fills the gap between the pages: spineX = startX + 181 and rightPageX = startX
        // + 194, so spineW = 13.
        int rightPageX  = startX + leftPageW + 18;
        int pageH       = BOOKLET_HEIGHT - 10;
        int pageY       = startY + 5;

        renderLeftPage(guiGraphics, startX + 5, pageY, leftPageW, pageH);

        int spineX = startX + 5 + leftPageW;
        int spineW = rightPageX - spineX;
        int spineColor = multiplyColor(coverColor, 0.75f);
        guiGraphics.m_280509_(spineX, pageY, spineX + spineW, pageY + pageH, spineColor);

        // Stitches are 6 pixels long every 12 pixels, kept 10 pixels from each page edge; with
        // pageH = 196 that gives 15 stitches, from offset 10 to offset 178.
        for (int sy = pageY + 10; sy < pageY + pageH - 10; sy += 12) {
            guiGraphics.m_280315_(spineX + spineW / 2, sy, sy + 6, 0xFFE0C0A0);
        }

        renderRightPage(guiGraphics, rightPageX, pageY, rightPageW, pageH);

        // Widgets are drawn inside the scaled pose, so the mouse position is converted too,
        // keeping hover highlighting in step with where the buttons appear.
        int transformedMouseX = (int) toBookX(mouseX);
        int transformedMouseY = (int) toBookY(mouseY);
        super.m_88315_(guiGraphics, transformedMouseX, transformedMouseY, partialTick);

        guiGraphics.m_280168_().m_85849_();
    }

    private void renderLeftPage(GuiGraphics guiGraphics, int x, int y, int w, int h) {
        guiGraphics.m_280509_(x, y, x + w, y + h, 0xFFFBF7F0);
        guiGraphics.m_280637_(x, y, w, h, 0xFFDCD2C4);
        guiGraphics.m_280637_(x + 2, y + 2, w - 4, h - 4, 0xFFEDE4D8);

        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        // Empty title fields fall back to default headings; the text is uppercased, limited to 150
        // pixels of width, and then prefixed with the bold formatting code.
        String title1 = !data.getField1().isEmpty() ? data.getField1() : "РОССИЙСКАЯ ФЕДЕРАЦИЯ";
        String t1Display = "§l" + this.f_96547_.m_92834_(title1.toUpperCase(), 150);
        drawCentered(guiGraphics, t1Display, x + w / 2, y + 8, 0xFF8B1D2C);

        String title2 = !data.getField2().isEmpty() ? data.getField2() : "СЛУЖЕБНОЕ УДОСТОВЕРЕНИЕ";
        String t2Display = "§l" + this.f_96547_.m_92834_(title2.toUpperCase(), 150);
        drawCentered(guiGraphics, t2Display, x + w / 2, y + 20, 0xFF2A2A2A);

        guiGraphics.m_280656_(x + 10, x + w - 10, y + 32, 0xFFC8BDB7);

        int photoX = x + 10;
        int photoY = y + 38;
        int photoW = 46;
        int photoH = 56;

        drawPhotoFrame(guiGraphics, photoX, photoY, photoW, photoH);

        // A photo and stamp appear only once identity is confirmed; before that, a grey
        // placeholder fills the same 40 by 48 area inside the frame.
        if (data.isIdentityConfirmed()) {
            ResourceLocation skin = getSkinLocation();
            PlayerFaceRenderer.m_280354_(guiGraphics, skin, photoX + 3, photoY + 4, 40);
            drawStamp(guiGraphics, photoX + photoW - 6, photoY + photoH - 6);
        } else {
            guiGraphics.m_280509_(photoX + 3, photoY + 4, photoX + 43, photoY + 52, 0xFFECE5DE);
            drawCentered(guiGraphics, "НЕТ", photoX + 23, photoY + 20, 0xFF888888);
            drawCentered(guiGraphics, "ФОТО", photoX + 23, photoY + 30, 0xFF888888);
        }

        int signX = x + 62;
        int signW = w - 72;
        guiGraphics.m_280056_(this.f_96547_, "Личная подпись:", signX, y + 42, 0xFF777777, false);

        if (data.isIdentityConfirmed()) {
            // The signature falls back to the owner nick, and then to nothing; an empty result
            // draws no text above the signature line.
            String sign = (data.getSignature() != null && !data.getSignature().isEmpty()) ? data.getSignature() : (!data.getOwnerNick().isEmpty() ? data.getOwnerNick() : "");
            if (!sign.isEmpty()) {
                String sDisplay = this.f_96547_.m_92834_(sign, signW);
                guiGraphics.m_280056_(this.f_96547_, sDisplay, signX + 2, y + 54, 0xFF1D2A44, false);
            }
        }
        guiGraphics.m_280656_(signX, x + w - 10, y + 64, 0xFFC8BDB7);
        guiGraphics.m_280056_(this.f_96547_, "М.П.", signX + 4, y + 70, 0xFF999999, false);

        if (data.isIdentityConfirmed()) {
            guiGraphics.m_280056_(this.f_96547_, "Личность:", x + 10, y + 100, 0xFF777777, false);
            guiGraphics.m_280056_(this.f_96547_, "ПОДТВЕРЖДЕНА", x + 10, y + 110, 0xFF1B5E20, false);
            String owner   = !data.getOwnerNick().isEmpty() ? data.getOwnerNick() : data.getField3();
            String ownerDisp = this.f_96547_.m_92834_(owner, 156);
            guiGraphics.m_280056_(this.f_96547_, ownerDisp, x + 10, y + 122, 0xFF111111, false);
        } else if (!canConfirm) {
            guiGraphics.m_280056_(this.f_96547_, "Личность:", x + 10, y + 106, 0xFF777777, false);
            guiGraphics.m_280056_(this.f_96547_, "НЕ ПОДТВЕРЖДЕНА", x + 10, y + 118, 0xFFE65100, false);
        }

        // Shows at most the first 8 characters of the document id, uppercased; an id shorter than
        // 8 is shown whole.
        String docCode = "ID: " + data.getDocId().substring(0, Math.min(8, data.getDocId().length())).toUpperCase();
        guiGraphics.m_280056_(this.f_96547_, docCode, x + 10, y + h - 14, 0xFFAAAAAA, false);
    }

    private void renderRightPage(GuiGraphics guiGraphics, int x, int y, int w, int h) {
        guiGraphics.m_280509_(x, y, x + w, y + h, 0xFFFBF7F0);
        guiGraphics.m_280637_(x, y, w, h, 0xFFDCD2C4);
        guiGraphics.m_280637_(x + 2, y + 2, w - 4, h - 4, 0xFFEDE4D8);

        // Without field 5, a number is derived from the id hash. The remainder lies strictly
        // within plus or minus 90000, so the result is always between 10000 and 99999. For
        // example, hash -123456 % 90000 = -33456, giving 10000 + 33456 = 43456.
        String num = !data.getField5().isEmpty() ? data.getField5() : "N " + (10000 + (Math.abs(data.getDocId().hashCode() % 90000)));
        String nDisplay = "§l" + this.f_96547_.m_92834_(num, 150);
        drawCentered(guiGraphics, nDisplay, x + w / 2, y + 8, 0xFFC42836);

        guiGraphics.m_280656_(x + 10, x + w - 10, y + 19, 0xFFC8BDB7);

        // curY advances 10 pixels per label and per value, plus 6 after each divider, so each
        // field block takes 26 pixels.
        int curY = y + 24;
        guiGraphics.m_280056_(this.f_96547_, "Ф.И.О. владельца:", x + 10, curY, 0xFF777777, false);
        curY += 10;
        // Name falls back from field 3 to the owner nick and then to "-", uppercased in both
        // non-dash cases.
        String rawName  = !data.getField3().isEmpty() ? data.getField3().toUpperCase() : (!data.getOwnerNick().isEmpty() ? data.getOwnerNick().toUpperCase() : "-");
        String nameDisplay = this.f_96547_.m_92834_(rawName, 156);
        guiGraphics.m_280056_(this.f_96547_, nameDisplay, x + 12, curY, 0xFF111111, false);
        curY += 10;

        guiGraphics.m_280656_(x + 10, x + w - 10, curY, 0xFFC8BDB7);
        curY += 6;

        guiGraphics.m_280056_(this.f_96547_, "Должность / Звание:", x + 10, curY, 0xFF777777, false);
        curY += 10;
        String rawRank = !data.getField4().isEmpty() ? data.getField4() : "-";
        String rankDisplay = this.f_96547_.m_92834_(rawRank, 156);
        guiGraphics.m_280056_(this.f_96547_, rankDisplay, x + 12, curY, 0xFF111111, false);
        curY += 10;

        guiGraphics.m_280656_(x + 10, x + w - 10, curY, 0xFFC8BDB7);
        curY += 6;

        guiGraphics.m_280056_(this.f_96547_, "Срок действия / Отметки:", x + 10, curY, 0xFF777777, false);
        curY += 10;
        String rawValidity = !data.getField6().isEmpty() ? data.getField6() : "БЕССРОЧНО";
        String validityDisplay = this.f_96547_.m_92834_(rawValidity, 156);
        guiGraphics.m_280056_(this.f_96547_, validityDisplay, x + 12, curY, 0xFF111111, false);
        curY += 10;

        guiGraphics.m_280656_(x + 10, x + w - 10, curY, 0xFFC8BDB7);

        int badgeX = x + 8;
        int badgeW = w - 16;
        int badgeH = 28;
        // The status badge is anchored 8 pixels above the page bottom, whatever height the fields
        // above take.
        int badgeY = y + h - badgeH - 8;

        if (data.isIdentityConfirmed()) {
            // Fill alpha 0x1A gives a faint tint under the fully opaque border.
            guiGraphics.m_280509_(badgeX, badgeY, badgeX + badgeW, badgeY + badgeH, 0x1A2E7D32);
            guiGraphics.m_280637_(badgeX, badgeY, badgeW, badgeH, 0xFF2E7D32);
            drawCentered(guiGraphics, "ДОКУМЕНТ ВЕРИФИЦИРОВАН", x + w / 2, badgeY + 5, 0xFF1B5E20);
            String ownerText    = "Владелец: " + (!data.getOwnerNick().isEmpty() ? data.getOwnerNick() : data.getField3());
            String otDisplay    = this.f_96547_.m_92834_(ownerText, badgeW - 10);
            drawCentered(guiGraphics, otDisplay, x + w / 2, badgeY + 16, 0xFF333333);
        } else {
            guiGraphics.m_280509_(badgeX, badgeY, badgeX + badgeW, badgeY + badgeH, 0x1AE65100);
            guiGraphics.m_280637_(badgeX, badgeY, badgeW, badgeH, 0xFFE65100);
            drawCentered(guiGraphics, "БЛАНК НЕ ПРИВЯЗАН", x + w / 2, badgeY + 5, 0xFFE65100);
            drawCentered(guiGraphics, "Подтвердите личность", x + w / 2, badgeY + 16, 0xFF555555);
        }
    }

    private void drawPhotoFrame(GuiGraphics guiGraphics, int px, int py, int pw, int ph) {
        // Both frame shades brighten the cover colour; for the default red, the channel clamps at
        // 255.
        int frameAccent = multiplyColor(coverColor, 1.60f);
        int frameDark   = multiplyColor(coverColor, 1.15f);

        guiGraphics.m_280509_(px, py, px + pw, py + ph, 0xFFE8DFD9);
        guiGraphics.m_280637_(px - 1, py - 1, pw + 2, ph + 2, frameDark);
        // The outer ring reuses the inner shade's RGB with its alpha replaced by 0x88.
        guiGraphics.m_280637_(px - 2, py - 2, pw + 4, ph + 4, (frameDark & 0x00FFFFFF) | 0x88000000);

        // The four 3 by 3 accent squares sit just outside each corner of the photo area.
        guiGraphics.m_280509_(px - 3, py - 3, px, py, frameAccent);
        guiGraphics.m_280509_(px + pw, py - 3, px + pw + 3, py, frameAccent);
        guiGraphics.m_280509_(px - 3, py + ph, px, py + ph + 3, frameAccent);
        guiGraphics.m_280509_(px + pw, py + ph, px + pw + 3, py + ph + 3, frameAccent);
    }

    /**
     * Three rings with radii 16, 14 and 10 are centred on the photo's lower-right corner, so the
     * stamp overlaps the frame edge.
     */
    private void drawStamp(GuiGraphics guiGraphics, int cx, int cy) {
        int r = 16;
        int stampColor = 0xA08A1E2C;

        drawCircleOutline(guiGraphics, cx, cy, r,     stampColor);
        drawCircleOutline(guiGraphics, cx, cy, r - 2, stampColor);
        drawCircleOutline(guiGraphics, cx, cy, r - 6, stampColor);
        drawCentered(guiGraphics, "* РФ *", cx, cy - 3, stampColor);
    }

    private void drawCircleOutline(GuiGraphics guiGraphics, int cx, int cy, int r, int color) {
        // Plots 24 single-pixel dots, one every 15 degrees. The int cast truncates toward zero, so
        // dots are not rounded to the nearest pixel.
        for (int i = 0; i < 360; i += 15) {
            double rad = Math.toRadians(i);
            int px = (int)(cx + r * Math.cos(rad));
            int py = (int)(cy + r * Math.sin(rad));
            guiGraphics.m_280509_(px, py, px + 1, py + 1, color);
        }
    }

    private void drawCentered(GuiGraphics guiGraphics, String text, int cx, int y, int color) {
        // Centring uses integer halving, so odd-width text sits half a pixel left of cx.
        int w = this.f_96547_.m_92895_(text);
        guiGraphics.m_280056_(this.f_96547_, text, cx - w / 2, y, color, false);
    }

    /**
     * Scales each colour channel by factor, rounds, and clamps to 0 to 255. A zero alpha is
     * treated as fully opaque, so a colour given without an alpha byte still draws.
     */
    private static int multiplyColor(int color, float factor) {
        int a = (color >> 24) & 0xFF;
        if (a == 0) a = 0xFF;
        int r = Math.min(255, Math.max(0, Math.round(((color >> 16) & 0xFF) * factor)));
        int g = Math.min(255, Math.max(0, Math.round(((color >>  8) & 0xFF) * factor)));
        int b = Math.min(255, Math.max(0, Math.round((color & 0xFF) * factor)));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    public boolean m_7043_() { return false; }
}

/*
 * Draws a two-sided driver's licence card: a front with the owner's face, signature and numbered
 * personal fields, and a back with a barcode strip derived from the licence number and a seven-row
 * category table. Both cards are laid out around the screen centre at a fixed design size and
 * scaled down as one unit when the window is small. Mouse input is mapped back through the same
 * scale so the buttons still line up with what is drawn. Empty fields are drawn with fixed sample
 * values. When the local player passes either check in m_7856_, an extra button opens
 * DriverLicenseCategoryScreen with the same data and hand flag.
 */
package com.dralevio.client.screen;

import com.dralevio.data.DriverLicenseData;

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

public class DriverLicenseScreen extends Screen {

    /**
     * Never null after construction, because a null argument is replaced with a fresh
     * DriverLicenseData. The render methods therefore call its getters without checking.
     */
    private final DriverLicenseData data;
    /**
     * Only forwarded to DriverLicenseCategoryScreen. Nothing on this screen reads it.
     */
    private final boolean isMainHand;
    
    private static final int CARD_WIDTH = 230;
    private static final int CARD_HEIGHT = 140;
    /**
     * Two cards plus this gap make the 476-pixel-wide layout that m_7856_ and m_88315_ both
     * centre.
     */
    private static final int GAP = 16;

    public DriverLicenseScreen(DriverLicenseData data, boolean isMainHand) {
        super(Component.m_237113_("Водительское удостоверение"));
        this.data = data != null ? data : new DriverLicenseData();
        this.isMainHand = isMainHand;
    }

    public DriverLicenseScreen(DriverLicenseData data) {
        this(data, true);
    }

    /**
     * Fits fixed design extents of 496 by 178 into the window, leaving an 8-pixel margin on each
     * side. For example, a 400x300 window gives scaleX 384/496 ≈ 0.774 and scaleY 284/178 ≈ 1.6,
     * so the result is 0.774. A 480-wide window gives 464/496 ≈ 0.935, which is at least 0.92 and
     * snaps to 1.0, so the scale never goes above 1.
     */
    private float getScale() {
        float totalW = 496.0f;
        float totalH = 178.0f;
        float scaleX = (this.f_96543_ - 16) / totalW;
        float scaleY = (this.f_96544_ - 16) / totalH;
        float min = Math.min(scaleX, scaleY);
        if (min >= 0.92f) return 1.0f;
        return min;
    }

    /**
     * Inverts the scale about the screen centre that m_88315_ applies. With a width of 400, a
     * scale of 0.5 and mouseX 300, the result is (300 - 200) / 0.5 + 200 = 400.
     */
    private double toCardX(double mouseX) {
        float scale = getScale();
        double cx = this.f_96543_ / 2.0;
        return (mouseX - cx) / scale + cx;
    }

    private double toCardY(double mouseY) {
        float scale = getScale();
        double cy = this.f_96544_ / 2.0;
        return (mouseY - cy) / scale + cy;
    }

    /**
     * Computes the same unscaled layout as m_88315_, so buttons are placed in card space. Buttons
     * sit 8 pixels below the cards. With two buttons, the 90-wide buttons start at centre - 95 and
     * centre + 5, leaving a 10-pixel gap centred on the middle. A lone close button starts at
     * startX + 193.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        int totalW = CARD_WIDTH * 2 + GAP;
        int startX = (this.f_96543_ - totalW) / 2;
        int startY = (this.f_96544_ - CARD_HEIGHT) / 2;

        Minecraft mc = Minecraft.m_91087_();
        // A missing local player means no edit button.
        boolean canEdit = mc.f_91074_ != null && (
            mc.f_91074_.m_7500_() || mc.f_91074_.m_20310_(2)
        );

        if (canEdit) {
            // Творческий режим или права оператора - добавляем кнопку "Категории"
            Button editBtn = Button.m_253074_(Component.m_237113_("Категории"), b -> {
                // Replaces this screen and hands over the same data object, so edits made there
                // act on the instance shown here.
                mc.m_91152_(new DriverLicenseCategoryScreen(data, isMainHand));
            }).m_252987_(startX + totalW / 2 - 95, startY + CARD_HEIGHT + 8, 90, 18).m_253136_();
            this.m_142416_(editBtn);
            
            Button closeBtn = Button.m_253074_(Component.m_237113_("Закрыть"), b -> this.m_7379_())
                    .m_252987_(startX + totalW / 2 + 5, startY + CARD_HEIGHT + 8, 90, 18).m_253136_();
            this.m_142416_(closeBtn);
        } else {
            // Обычный режим просмотра
            Button closeBtn = Button.m_253074_(Component.m_237113_("Закрыть"), b -> this.m_7379_())
                    .m_252987_(startX + (totalW - 90) / 2, startY + CARD_HEIGHT + 8, 90, 18).m_253136_();
            this.m_142416_(closeBtn);
        }
    }

    /**
     * Picks the face texture in this order: the local player, an online player matched by UUID, an
     * online player matched by nick, the local player again, then the default skin.
     */
    private ResourceLocation getSkinLocation() {
        Minecraft mc = Minecraft.m_91087_();
        
        // Check if this is local player's own license
        if (mc.f_91074_ != null) {
            boolean isSelf = true;
            if (data != null) {
                String myUuid = mc.f_91074_.m_20149_();
                String myNick = mc.f_91074_.m_7755_().getString();
                boolean matchesUuid = data.getOwnerUuid() != null && !data.getOwnerUuid().isEmpty() && data.getOwnerUuid().equalsIgnoreCase(myUuid);
                boolean matchesNick = data.getOwnerNick() != null && !data.getOwnerNick().isEmpty() && data.getOwnerNick().equalsIgnoreCase(myNick);
                // The local player counts as the owner unless the record carries a non-empty UUID
                // that matches neither their UUID nor their nick. A record with no UUID always
                // shows the viewer's own face. A UUID mismatch is overlooked when the nick
                // matches.
                if (data.getOwnerUuid() != null && !data.getOwnerUuid().isEmpty() && !matchesUuid && !matchesNick) {
                    isSelf = false;
                }
            }
            if (isSelf) {
                return mc.f_91074_.m_108560_();
            }
        }

        if (data != null && mc.m_91403_() != null) {
            if (data.getOwnerUuid() != null && !data.getOwnerUuid().isEmpty()) {
                // UUID.fromString throws IllegalArgumentException on a malformed string. That is
                // swallowed here, and lookup falls through to the nick search.
                try {
                    UUID uuid = UUID.fromString(data.getOwnerUuid());
                    PlayerInfo info = mc.m_91403_().m_104949_(uuid);
                    if (info != null) {
                        return info.m_105337_();
                    }
                } catch (Exception ignored) {}
            }
            if (data.getOwnerNick() != null && !data.getOwnerNick().isEmpty()) {
                // Scans the online player list and returns the first entry whose name equals the
                // owner nick, ignoring case.
                for (PlayerInfo info : mc.m_91403_().m_105142_()) {
                    if (info.m_105312_() != null && info.m_105312_().getName().equalsIgnoreCase(data.getOwnerNick())) {
                        return info.m_105337_();
                    }
                }
            }
        }
        // An owner who is not online still gets the viewer's skin, not the default one.
        if (mc.f_91074_ != null) {
            return mc.f_91074_.m_108560_();
        }
        return DefaultPlayerSkin.m_118626_();
    }

    /**
     * Passes converted coordinates to the superclass, so hit tests on the buttons match their
     * scaled positions on screen. The override below does the same.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return super.m_6375_(toCardX(mouseX), toCardY(mouseY), button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return super.m_6348_(toCardX(mouseX), toCardY(mouseY), button);
    }

    /**
     * The background is drawn before the pose is pushed, so it stays unscaled. Everything between
     * the push and the matching pop is scaled about the screen centre.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        float scale = getScale();
        int totalW = CARD_WIDTH * 2 + GAP;
        int startX = (this.f_96543_ - totalW) / 2;
        int startY = (this.f_96544_ - CARD_HEIGHT) / 2;

        guiGraphics.m_280168_().m_85836_();
        // Translating to the centre, scaling, then translating back makes the centre the fixed
        // point. This mirrors toCardX and toCardY.
        guiGraphics.m_280168_().m_252880_(this.f_96543_ / 2.0f, this.f_96544_ / 2.0f, 0);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1.0f);
        guiGraphics.m_280168_().m_252880_(-this.f_96543_ / 2.0f, -this.f_96544_ / 2.0f, 0);

        // Front card
        int frontX = startX;
        int frontY = startY;
        renderFrontCard(guiGraphics, frontX, frontY);

        // Back card
        int backX = startX + CARD_WIDTH + GAP;
        int backY = startY;
        renderBackCard(guiGraphics, backX, backY);

        // Widgets are drawn inside the transform, so their hover checks need card-space mouse
        // coordinates. The int cast truncates toward zero.
        int transformedMouseX = (int) toCardX(mouseX);
        int transformedMouseY = (int) toCardY(mouseY);
        super.m_88315_(guiGraphics, transformedMouseX, transformedMouseY, partialTick);

        // Without this pop, the scale would carry over into later drawing on the same graphics
        // object.
        guiGraphics.m_280168_().m_85849_();
    }

    /** Front side, with the photo */
    private void renderFrontCard(GuiGraphics guiGraphics, int x, int y) {
        // Shadow
        guiGraphics.m_280509_(x - 2, y - 2, x + CARD_WIDTH + 2, y + CARD_HEIGHT + 2, 0x30000000);

        // Card background
        guiGraphics.m_280509_(x, y, x + CARD_WIDTH, y + CARD_HEIGHT, 0xFFFAF4F7);

        // Inner border (double line — classic style)
        // Outer border
        guiGraphics.m_280637_(x, y, CARD_WIDTH, CARD_HEIGHT, 0xFFC6BAC2);
        // Inner border
        guiGraphics.m_280637_(x + 1, y + 1, CARD_WIDTH - 2, CARD_HEIGHT - 2, 0xFFEBE0E6);

        // Header strip
        int hdrH = 16;
        // The header fill spans from y+2 to y+19, and its bottom edge line is drawn on row y+19.
        guiGraphics.m_280509_(x + 2, y + 2, x + CARD_WIDTH - 2, y + hdrH + 3, 0xFFF2DEEB);
        guiGraphics.m_280656_(x + 2, x + CARD_WIDTH - 2, y + hdrH + 3, 0xFFD8BACD);

        // Decorative wave lines behind the fields
        for (int wy = 0; wy < 4; wy++) {
            // Four pairs of faint lines sit at 36, 60, 84 and 108 pixels below the card top. Their
            // low alpha bytes (0x14, 0x0E) keep them translucent.
            int lineY = y + 36 + wy * 24;
            guiGraphics.m_280656_(x + 60, x + CARD_WIDTH - 8, lineY, 0x14C04080);
            guiGraphics.m_280656_(x + 60, x + CARD_WIDTH - 8, lineY + 2, 0x0EC04080);
        }

        // RUS badge
        int rusX = x + 8, rusY = y + 4;
        guiGraphics.m_280509_(rusX, rusY, rusX + 24, rusY + 12, 0xFFFFFFFF);
        guiGraphics.m_280637_(rusX, rusY, 24, 12, 0xFF354875);

        // drawCentered centres horizontally only, so y is the text top.
        drawCentered(guiGraphics, "RUS", rusX + 12, rusY + 2, 0xFF1D2A44);

        // Header text
        drawCentered(guiGraphics, "§lВОДИТЕЛЬСКОЕ УДОСТОВЕРЕНИЕ", x + 130, y + 3, 0xFF9E1B5B);
        drawCentered(guiGraphics, "PERMIS DE CONDUIRE", x + 130, y + 12, 0xFF7A5A70);

        // Photo — gray frame with the owner's face
        int photoX = x + 8, photoY = y + hdrH + 8;
        // The photo box is 46 by 56 with a 1-pixel grey frame outside it. The 40-pixel face at
        // offset 3 ends at 43, inside the box width.
        int photoW = 46, photoH = 56;
        guiGraphics.m_280509_(photoX - 1, photoY - 1, photoX + photoW + 1, photoY + photoH + 1, 0xFFB0B0B0);
        guiGraphics.m_280509_(photoX, photoY, photoX + photoW, photoY + photoH, 0xFFFFFFFF);
        
        ResourceLocation skin = getSkinLocation();
        PlayerFaceRenderer.m_280354_(guiGraphics, skin, photoX + 3, photoY + 5, 40);

        // Signature line under photo
        guiGraphics.m_280056_(f_96547_, "подпись", photoX + 3, y + 83, 0xFFA0A0A0, false);
        // The owner nick stands in when the signature is null or empty. Nothing is drawn if both
        // are empty.
        String sign = (data.getSignature() != null && !data.getSignature().isEmpty()) ? data.getSignature() : data.getOwnerNick();
        if (!sign.isEmpty()) {
            guiGraphics.m_280056_(f_96547_, sign, photoX + 3, y + 92, 0xFF1D2A44, false);
        }
        guiGraphics.m_280656_(photoX + 2, photoX + photoW - 2, y + 102, 0xFFB8B0B8);
        guiGraphics.m_280056_(f_96547_, "RUS", photoX + 4, y + 108, 0xFF888888, false);
        guiGraphics.m_280056_(f_96547_, "\u0413\u0418\u0411\u0414\u0414", photoX + 4, y + 120, 0xFFA0A0A0, false);

        // Personal data fields (numbered)
        int fx = x + 60, fy = y + hdrH + 7, lh = 12;
        String v;

        // 1. Surname
        v = data.getLastName().isEmpty() ? "ИВАНОВ" : data.getLastName().toUpperCase();
        // Empty fields show a fixed sample value as written. Real values are upper-cased.
        guiGraphics.m_280056_(f_96547_, "1. " + f_96547_.m_92834_(v, 155), fx, fy, 0xFF111111, false);

        // 2. First name + Patronymic
        String firstPatr = (data.getFirstName() + " " + data.getPatronymic()).trim().toUpperCase();
        // Joining with a space and then trimming means one missing part leaves no stray space.
        // "Пётр" with an empty patronymic becomes "ПЁТР". Both parts empty trims to "", which
        // selects the sample.
        if (firstPatr.isEmpty()) firstPatr = "ИВАН ИВАНОВИЧ";
        guiGraphics.m_280056_(f_96547_, "2. " + f_96547_.m_92834_(firstPatr, 155), fx, fy + lh, 0xFF111111, false);

        // 3. Birth date + place
        v = data.getBirthDate().isEmpty() ? "15.05.2000" : data.getBirthDate();
        String b3 = data.getBirthPlace().isEmpty() ? "ГОР. ЕКАТЕРИНБУРГ" : data.getBirthPlace().toUpperCase();
        // Date and place share row 3. The date is shown as stored, and only the place is
        // upper-cased.
        guiGraphics.m_280056_(f_96547_, "3. " + v + " " + f_96547_.m_92834_(b3, 85), fx, fy + lh * 2, 0xFF111111, false);

        // 4. Issue date + Expiry date
        v = data.getIssueDate().isEmpty() ? "18.09.2026" : data.getIssueDate();
        String v2 = data.getExpiryDate().isEmpty() ? "18.09.2036" : data.getExpiryDate();
        // Issue and expiry dates are separated by two spaces. Neither is upper-cased nor passed
        // through m_92834_.
        guiGraphics.m_280056_(f_96547_, "4a) " + v + "  4b) " + v2, fx, fy + lh * 3, 0xFF111111, false);

        // 4c. Issued by
        v = data.getIssuedBy().isEmpty() ? "ГИБДД 6601" : data.getIssuedBy().toUpperCase();
        guiGraphics.m_280056_(f_96547_, "4c) " + f_96547_.m_92834_(v, 150), fx, fy + lh * 4, 0xFF111111, false);

        // 5. Number
        v = data.getLicenseNumber().isEmpty() ? "66 14 983120" : data.getLicenseNumber();
        // §l turns the rest of the line bold, and this row alone is drawn in red.
        guiGraphics.m_280056_(f_96547_, "5.  §l" + v, fx, fy + lh * 5, 0xFF9E1826, false);

        // 8. Region
        v = data.getRegion().isEmpty() ? "66 РОССИЯ" : data.getRegion().toUpperCase();
        // Rows 8 and 9 use fixed offsets of 73 and 86 instead of multiples of lh. That leaves
        // 13-pixel steps after row 5, which is at 60.
        guiGraphics.m_280056_(f_96547_, "8.  " + f_96547_.m_92834_(v, 150), fx, fy + 73, 0xFF111111, false);

        // 9. Categories
        v = data.getCategories().isEmpty() ? "B, B1, M" : data.getCategories();
        guiGraphics.m_280056_(f_96547_, "9.  §l" + v, fx, fy + 86, 0xFF111111, false);

        // Bottom strip line
        guiGraphics.m_280656_(fx, x + CARD_WIDTH - 8, y + CARD_HEIGHT - 18, 0xFFDFC8D5);
        // Repeats the number with the same fallback as field 5.
        guiGraphics.m_280056_(f_96547_, "\u2116 " + (!data.getLicenseNumber().isEmpty() ? data.getLicenseNumber() : "66 14 983120"),
                fx, y + CARD_HEIGHT - 14, 0xFF888888, false);
    }

    /** Back side, with the categories */
    private void renderBackCard(GuiGraphics guiGraphics, int x, int y) {
        // Shadow
        guiGraphics.m_280509_(x - 2, y - 2, x + CARD_WIDTH + 2, y + CARD_HEIGHT + 2, 0x30000000);

        // Card background
        guiGraphics.m_280509_(x, y, x + CARD_WIDTH, y + CARD_HEIGHT, 0xFFFAF4F7);
        guiGraphics.m_280637_(x, y, CARD_WIDTH, CARD_HEIGHT, 0xFFC6BAC2);
        guiGraphics.m_280637_(x + 1, y + 1, CARD_WIDTH - 2, CARD_HEIGHT - 2, 0xFFEBE0E6);

        int by = y + 8;

        // Barcode — левая сторона
        int barcodeX = x + 8, barcodeY = by;
        // The strip is 16 wide and CARD_HEIGHT - 18 = 122 tall.
        int barcodeW = 16, barcodeH = CARD_HEIGHT - 18;
        guiGraphics.m_280509_(barcodeX, barcodeY, barcodeX + barcodeW, barcodeY + barcodeH, 0xFFFFFFFF);
        guiGraphics.m_280637_(barcodeX - 1, barcodeY - 1, barcodeW + 2, barcodeH + 2, 0xFFC8BDB7);

        String licNum = data.getLicenseNumber().isEmpty() ? "6614983120" : data.getLicenseNumber();
        // The same licence number always yields the same bar pattern. Math.abs leaves
        // Integer.MIN_VALUE negative, but only the first seed % 3 test sees that. Each update
        // masks the sign bit, so gap is always 1 to 3.
        int seed = Math.abs(licNum.hashCode());
        // The bars run down the strip, starting 4px below the top; the loop stops 5px before the
        // bottom.
        int barY = barcodeY + 4;
        int barH = 0;
        int gap = 0;
        // Each step draws a 1- or 2-pixel bar, chosen from the current seed, then skips a 1-3
        // pixel gap taken from the advanced seed. The loop stops once barY reaches 117 below the
        // strip top. The last bar can begin at 116 and reach 118 at most, inside the 122-pixel
        // strip.
        while (barY < barcodeY + barcodeH - 5) {
            barH = seed % 3 == 0 ? 2 : 1;
            seed = (seed * 37 + 19) & 0x7FFFFFFF;
            gap = (seed % 3) + 1;
            seed = (seed * 37 + 19) & 0x7FFFFFFF;
            guiGraphics.m_280509_(barcodeX + 2, barY, barcodeX + barcodeW - 2, barY + barH, 0xFF111111);
            barY += barH + gap;
        }

        // Category table
        int rx = x + 28, ry = by;
        // The table starts 28 pixels in and is 194 wide, so it ends 8 pixels before the right
        // edge.
        int tw = CARD_WIDTH - 36;
        int hh = 11, rh = 11;
        // A header plus seven rows gives 88 pixels. The box and the column lines use this height.
        int totalH = hh + rh * 7;

        guiGraphics.m_280509_(rx, ry, rx + tw, ry + hh, 0xFFEDE0EB);
        guiGraphics.m_280637_(rx, ry, tw, totalH, 0xFF333333);
        guiGraphics.m_280656_(rx, rx + tw, ry + hh, 0xFF333333);

        // The column widths sum to 194, exactly tw, so the last column ends on the right border.
        int col1W = 16, col2W = 26, col3W = 48, col4W = 48, col5W = 56;
        int colL2 = rx + col1W;
        int colL3 = colL2 + col2W;
        int colL4 = colL3 + col3W;
        int colL5 = colL4 + col4W;

        guiGraphics.m_280315_(colL2, ry, ry + totalH, 0xFF666666);
        guiGraphics.m_280315_(colL3, ry, ry + totalH, 0xFF666666);
        guiGraphics.m_280315_(colL4, ry, ry + totalH, 0xFF666666);
        guiGraphics.m_280315_(colL5, ry, ry + totalH, 0xFF666666);

        // Only columns three to five get numbered headers. The letter and type columns have none.
        drawCentered(guiGraphics, "10", colL3 + col3W / 2, ry + 2, 0xFF333333);
        drawCentered(guiGraphics, "11", colL4 + col4W / 2, ry + 2, 0xFF333333);
        drawCentered(guiGraphics, "12", colL5 + col5W / 2, ry + 2, 0xFF333333);

        // letters and techTypes are parallel arrays. Their length of 7 must match the loop bound
        // and the row count in totalH.
        String[] letters = {"A", "B", "C", "D", "BE", "CE", "M"};
        // Тип техники для каждой категории
        String[] techTypes = {"МОТО", "АВТО", "ГРУЗ", "АВТБ", "ПРИЦ", "ТЯГА", "МОПЕД"};

        // Uses the same fallback dates as the front card, so both sides agree.
        String d1 = data.getIssueDate().isEmpty() ? "18.09.2026" : data.getIssueDate();
        String d2 = data.getExpiryDate().isEmpty() ? "18.09.2036" : data.getExpiryDate();
        String dp1 = formatTableDate(d1);
        String dp2 = formatTableDate(d2);

        for (int i = 0; i < 7; i++) {
            int rowY = ry + hh + i * rh;
            // Row 0 needs no line on top, because the header underline at ry + hh is already
            // there.
            if (i > 0) {
                guiGraphics.m_280656_(rx, rx + tw, rowY, 0xFF888888);
            }
            
            drawCentered(guiGraphics, letters[i], rx + col1W / 2, rowY + 2, 0xFF111111);
            drawCentered(guiGraphics, techTypes[i], colL2 + col2W / 2, rowY + 2, 0xFF666666);

            // Owned categories show the issue and expiry dates. Column 12 shows a dash either way.
            boolean has = data.hasCategory(letters[i]);
            if (has) {
                drawCentered(guiGraphics, dp1, colL3 + col3W / 2, rowY + 2, 0xFF111111);
                drawCentered(guiGraphics, dp2, colL4 + col4W / 2, rowY + 2, 0xFF111111);
                drawCentered(guiGraphics, "—", colL5 + col5W / 2, rowY + 2, 0xFF888888);
            } else {
                drawCentered(guiGraphics, "—", colL3 + col3W / 2, rowY + 2, 0xFF888888);
                drawCentered(guiGraphics, "—", colL4 + col4W / 2, rowY + 2, 0xFF888888);
                drawCentered(guiGraphics, "—", colL5 + col5W / 2, rowY + 2, 0xFF888888);
            }
        }

        // Notes
        int nty = ry + totalH + 6;
        guiGraphics.m_280056_(f_96547_, "14. ОСОБЫЕ ОТМЕТКИ / RESTRICTIONS", rx, nty, 0xFF666666, false);
        // Takes the last four characters of the issue date, so "18.09.2026" gives "2026". Anything
        // shorter than four characters uses "2026".
        String year = d1.length() >= 4 ? d1.substring(d1.length() - 4) : "2026";
        // The empty fallback here is "B", not the front card's "B, B1, M".
        String aCats = data.getCategories().isEmpty() ? "B" : data.getCategories();
        guiGraphics.m_280056_(f_96547_, "§lСТАЖ С " + year + " Г. (" + aCats + ")", rx, nty + 11, 0xFF111111, false);
        guiGraphics.m_280056_(f_96547_, "\u2116 " + licNum, rx, nty + 22, 0xFF888888, false);
    }

    /**
     * Shortens dd.MM.yyyy to a two-digit year: "18.09.2026" becomes "18.09." + "26". Other lengths
     * or separator positions are returned unchanged, and null or empty input becomes a dash.
     */
    private String formatTableDate(String d) {
        if (d == null || d.isEmpty()) return "—";
        if (d.length() == 10 && d.charAt(2) == '.' && d.charAt(5) == '.') {
            return d.substring(0, 6) + d.substring(8);
        }
        return d;
    }

    /**
     * Integer halving rounds the left edge toward the right. Text 15 pixels wide starts 7 pixels
     * left of cx.
     */
    private void drawCentered(GuiGraphics guiGraphics, String text, int cx, int y, int color) {
        int w = f_96547_.m_92895_(text);
        guiGraphics.m_280056_(f_96547_, text, cx - w / 2, y, color, false);
    }

    @Override
    public boolean m_7043_() { return false; }
}

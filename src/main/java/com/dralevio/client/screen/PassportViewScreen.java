/*
 * Draws a read-only passport as a two-page book from a PassportData object, which may be null; in
 * that case fixed sample values fill the fields. The layout is built in unscaled coordinates
 * centred on f_96543_ and f_96544_. getScale shrinks the whole picture about that centre when it
 * would not fit, and toBookX/toBookY map mouse positions back into the unscaled space so the close
 * button still lines up with clicks. m_88315_ draws the cover, then renderTopPage, the spine and
 * renderBottomPage, which fetches a face through getSkinLocation and builds two 32-character MRZ
 * lines through transliterate. The button placement and the draw pass derive startX and startY the
 * same way, so they must stay in step.
 */
package com.dralevio.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.dralevio.data.PassportData;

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

public class PassportViewScreen extends Screen {

    /**
     * Unscaled book size: every coordinate in the two page renderers is an offset from the
     * top-left corner these produce, and getScale divides the available space by them.
     */
    private static final int BOOK_WIDTH = 220;
    private static final int BOOK_HEIGHT = 286;

    // Layout segments
    private static final int TOP_PAGE_HEIGHT = 126; // Top half (Text info)
    /**
     * BOOK_HEIGHT minus TOP_PAGE_HEIGHT and SPINE_HEIGHT gives the bottom page, 286 - 126 - 8 =
     * 152 with these values, so changing either constant resizes the bottom page and moves its MRZ
     * strip.
     */
    private static final int SPINE_HEIGHT = 8; // Binding spine

    /**
     * Held for the life of the screen and may be null; every reader checks for null and
     * substitutes a sample value instead.
     */
    private final PassportData data;

    public PassportViewScreen(PassportData data) {
        super(Component.m_237113_("Паспорт гражданина"));
        this.data = data;
    }

    // Scale factor so the book (plus the close button below it) fits on screen
    private float getScale() {
        // The extra 28 covers the close button placed 6 below the book and 18 tall (286 + 6 + 18 =
        // 310), plus a few pixels of margin; 16 is subtracted from each axis as a border.
        float totalH = BOOK_HEIGHT + 28;
        float scaleX = (float) (this.f_96543_ - 16) / BOOK_WIDTH;
        float scaleY = (float) (this.f_96544_ - 16) / totalH;
        float min = Math.min(scaleX, scaleY);
        // With f_96543_ = 400 and f_96544_ = 300, scaleX = 384 / 220 ≈ 1.75 and scaleY = 284 / 314
        // ≈ 0.90, so 0.90 is returned; with f_96544_ = 320, scaleY ≈ 0.97 reaches the 0.92
        // threshold and 1.0 is returned.
        return min >= 0.92f ? 1.0f : min; // Never enlarge; small shortfalls are drawn at full size
    }

    /**
     * Inverts the render transform (move to centre, scale, move back): with a centre of 200 and
     * scale 0.5, mouse 250 maps to (250 - 200) / 0.5 + 200 = 300 in book space. getScale is
     * recomputed on each call, so the mapping tracks the current f_96543_ and f_96544_.
     */
    private double toBookX(double mouseX) {
        float scale = getScale();
        double cx = this.f_96543_ / 2.0;
        return (mouseX - cx) / scale + cx;
    }

    /**
     * Same inverse mapping as toBookX, on the vertical axis about f_96544_ / 2.
     */
    private double toBookY(double mouseY) {
        float scale = getScale();
        double cy = this.f_96544_ / 2.0;
        return (mouseY - cy) / scale + cy;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Uses the same centring formula as m_88315_, so the button sits in unscaled book
        // coordinates and the pose scale applied while drawing moves it together with the book.
        int startX = (this.f_96543_ - BOOK_WIDTH) / 2;
        int startY = (this.f_96544_ - BOOK_HEIGHT) / 2;

        // Centred under the book, 90 wide starting 45 left of the middle and 6 below the bottom
        // edge; its callback calls m_7379_ on this screen.
        Button closeBtn = Button.m_253074_(Component.m_237113_("Закрыть"), b -> this.m_7379_())
                .m_252987_(startX + (BOOK_WIDTH / 2) - 45, startY + BOOK_HEIGHT + 6, 90, 18)
                .m_253136_();
        this.m_142416_(closeBtn);
    }

    // Helper to retrieve the passport owner's skin location
    private ResourceLocation getSkinLocation() {
        // Resolves the face texture in order: the f_91074_ object's own skin when the passport
        // counts as the viewer's, then a player-list match by UUID, then by nickname, then
        // f_91074_ again, and finally DefaultPlayerSkin. It is called on every bottom-page draw,
        // so the nickname scan runs each frame.
        Minecraft mc = Minecraft.m_91087_();

        // 1. Check if passport viewer is myself (self-view verification)
        boolean isSelf = true;
        // isSelf only turns false when the passport carries a non-empty owner UUID and neither
        // UUID nor nickname matches; null data or a blank UUID leaves it true, so such passports
        // show the viewer's own skin even when the nickname differs.
        if (mc.f_91074_ != null) {
            if (data != null) {
                String myUuid = mc.f_91074_.m_20149_();
                String myNick = mc.f_91074_.m_7755_().getString();

                boolean matchesUuid = data.getOwnerUuid() != null && !data.getOwnerUuid().isEmpty()
                        && data.getOwnerUuid().equalsIgnoreCase(myUuid);
                boolean matchesNick = data.getNickname() != null && !data.getNickname().isEmpty()
                        && data.getNickname().equalsIgnoreCase(myNick);

                // If passport has specific owner details, they must match the viewer's
                if (data.getOwnerUuid() != null && !data.getOwnerUuid().isEmpty()) {
                    // A nickname match alone is enough to count as self, even when the stored UUID
                    // differs.
                    if (!matchesUuid && !matchesNick) {
                        isSelf = false;
                    }
                }
            }
            if (isSelf) {
                return mc.f_91074_.m_108560_();
            }
        }

        // 2. Look up owner's skin via the network player list (if online)
        if (data != null && mc.m_91403_() != null) {
            // First try via UUID
            if (data.getOwnerUuid() != null && !data.getOwnerUuid().isEmpty()) {
                try {
                    // UUID.fromString throws IllegalArgumentException on a malformed string; the
                    // catch below swallows it, so the lookup falls through to the nickname search.
                    UUID uuid = UUID.fromString(data.getOwnerUuid());
                    PlayerInfo info = mc.m_91403_().m_104949_(uuid);
                    if (info != null) {
                        return info.m_105337_();
                    }
                } catch (Exception ignored) {}
            }
            // Then try via Nickname
            if (data.getNickname() != null && !data.getNickname().isEmpty()) {
                // Compares case-insensitively against each entry's m_105312_ name, skipping
                // entries where that is null; the first match wins.
                for (PlayerInfo info : mc.m_91403_().m_105142_()) {
                    if (info.m_105312_() != null && info.m_105312_().getName().equalsIgnoreCase(data.getNickname())) {
                        return info.m_105337_();
                    }
                }
            }
        }

        // 3. Fallback to the local player skin
        if (mc.f_91074_ != null) {
            // With f_91074_ present, this is reached only when the passport is not the viewer's
            // and no player-list entry matched, so an absent owner is drawn with the viewer's
            // skin.
            return mc.f_91074_.m_108560_();
        }

        // 4. Fallback to the default skin
        return DefaultPlayerSkin.m_118626_();
    }

    /**
     * Press and release both forward converted coordinates to the superclass, because the button
     * is laid out in unscaled book space while the pointer reports scaled screen positions.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return super.m_6375_(toBookX(mouseX), toBookY(mouseY), button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return super.m_6348_(toBookX(mouseX), toBookY(mouseY), button);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Called before the pose is pushed, so it is drawn unscaled beneath the book.
        this.m_280273_(guiGraphics);

        float scale = getScale();
        int startX = (this.f_96543_ - BOOK_WIDTH) / 2;
        int startY = (this.f_96544_ - BOOK_HEIGHT) / 2;

        // Scales about the screen centre by moving the origin to the centre, scaling, then moving
        // back. The matching pop must stay after super.m_88315_ so that whatever it draws is
        // scaled with the book.
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(this.f_96543_ / 2.0f, this.f_96544_ / 2.0f, 0.0f);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1.0f);
        guiGraphics.m_280168_().m_252880_(-this.f_96543_ / 2.0f, -this.f_96544_ / 2.0f, 0.0f);

        // Draw outer cover
        guiGraphics.m_280509_(startX - 5, startY - 5, startX + BOOK_WIDTH + 5, startY + BOOK_HEIGHT + 5, 0xFF42141C); // Cover
        // Two outlines one pixel apart inside the 5-pixel cover margin around the pages.
        guiGraphics.m_280637_(startX - 5, startY - 5, BOOK_WIDTH + 10, BOOK_HEIGHT + 10, 0xFF2A0A0E); // Outer outline
        guiGraphics.m_280637_(startX - 4, startY - 4, BOOK_WIDTH + 8, BOOK_HEIGHT + 8, 0xFF631D2A); // Binding

        // Draw TOP PAGE (Text / Passport Data)
        renderTopPage(guiGraphics, startX, startY);

        // Draw BINDING SPINE IN THE MIDDLE
        int spineY = startY + TOP_PAGE_HEIGHT;
        guiGraphics.m_280509_(startX, spineY, startX + BOOK_WIDTH, spineY + SPINE_HEIGHT, 0xFFEAA6B0); // Spine ribbon
        // Stitches start 12 in and stop before 12 from the right edge, 14 apart and 7 long:
        // offsets 12, 26, …, 194, which is 14 stitches for a 220-wide book.
        for (int sx = startX + 12; sx < startX + BOOK_WIDTH - 12; sx += 14) {
            guiGraphics.m_280656_(sx, sx + 7, spineY + 3, 0xFFFFFFFF); // Binding stitches
        }

        // Draw BOTTOM PAGE (Photo / MRZ lines / Biometrics)
        int bottomPageY = spineY + SPINE_HEIGHT;
        int bottomPageHeight = BOOK_HEIGHT - TOP_PAGE_HEIGHT - SPINE_HEIGHT;
        // The bottom page begins right under the spine, at startY + 134 with the current
        // constants.
        renderBottomPage(guiGraphics, startX, bottomPageY, bottomPageHeight);

        // Scale mouse coordinates so vanilla hover tooltips still work correctly
        int transformedMouseX = (int) toBookX(mouseX);
        // Hover checks inside super.m_88315_ need pointer positions in the same unscaled space as
        // the button; the cast truncates toward zero.
        int transformedMouseY = (int) toBookY(mouseY);
        super.m_88315_(guiGraphics, transformedMouseX, transformedMouseY, partialTick);
        guiGraphics.m_280168_().m_85849_();
    }

    /**
     * Lays out the upper page at fixed offsets from (x, y), keeping the header, three fields,
     * stamp, signature and vertical number inside the 126-pixel page height.
     */
    private void renderTopPage(GuiGraphics guiGraphics, int x, int y) {
        // Parchment background
        guiGraphics.m_280509_(x, y, x + BOOK_WIDTH, y + TOP_PAGE_HEIGHT, 0xFFFBF4EE); // Off-white cream
        guiGraphics.m_280637_(x, y, BOOK_WIDTH, TOP_PAGE_HEIGHT, 0xFFD8C7BC); // Page edges outline

        // Resets the shader colour to opaque white so any colour set earlier does not tint this
        // page.
        RenderSystem.setShaderColor(1, 1, 1, 1);

        // Header text
        drawCentered(guiGraphics, "§lРОССИЙСКАЯ ФЕДЕРАЦИЯ", x + (BOOK_WIDTH / 2), y + 6, 0xFF8B1D2C);

        // Issued metadata section
        guiGraphics.m_280056_(f_96547_, "Паспорт выдан", x + 12, y + 19, 0xFF888888, false);
        // Only the issuing authority is upper-cased here; the date and department code are drawn
        // as stored.
        String issued = (data != null ? data.getIssuedBy() : "Мэрия г. Екатеринбург").toUpperCase();
        guiGraphics.m_280056_(f_96547_, issued, x + 14, y + 29, 0xFF111111, false);
        guiGraphics.m_280656_(x + 12, x + BOOK_WIDTH - 26, y + 38, 0xFFC8BDB7); // Field underline

        guiGraphics.m_280656_(x + 12, x + BOOK_WIDTH - 26, y + 49, 0xFFC8BDB7);
        guiGraphics.m_280056_(f_96547_, "Дата выдачи", x + 12, y + 53, 0xFF888888, false);
        String regDate = data != null ? data.getRegistrationDate() : "17.09.2026";
        guiGraphics.m_280056_(f_96547_, regDate, x + 14, y + 63, 0xFF111111, false);
        guiGraphics.m_280656_(x + 12, x + 82, y + 73, 0xFFC8BDB7);

        // Dept code box
        guiGraphics.m_280056_(f_96547_, "Код подразделения", x + 92, y + 53, 0xFF888888, false);
        String code = data != null ? data.getDepartmentCode() : "660-001";
        guiGraphics.m_280056_(f_96547_, code, x + 94, y + 63, 0xFF111111, false);
        guiGraphics.m_280656_(x + 92, x + 172, y + 73, 0xFFC8BDB7);

        // Stamps & Signatures
        int sealCenterX = x + 58;
        // The stamp centre is 58 right and 100 below the page corner; with radius 18 it spans y +
        // 82 to y + 118, inside the 126-pixel page.
        int sealCenterY = y + 100;
        drawStamp(guiGraphics, sealCenterX, sealCenterY);

        // Owner's signature
        drawPlayerSignature(guiGraphics, x + 115, y + 86);
        // drawPlayerSignature puts its line at sy + 14 = y + 100, so this label sits 6 below it.
        guiGraphics.m_280056_(f_96547_, "Личная подпись", x + 99, y + 106, 0xFF888888, false);

        // Vertical red passport number
        drawVerticalRedNumber(guiGraphics, x + BOOK_WIDTH - 16, y + 20);
    }

    /**
     * Receives the page height (152 with current constants) so the MRZ strip can anchor to the
     * page bottom; it also draws the same vertical number as the top page, at the same
     * page-relative spot.
     */
    private void renderBottomPage(GuiGraphics guiGraphics, int x, int y, int height) {
        guiGraphics.m_280509_(x, y, x + BOOK_WIDTH, y + height, 0xFFFBF4EE); // Off-white cream
        guiGraphics.m_280637_(x, y, BOOK_WIDTH, height, 0xFFD8C7BC); // Page edges outline

        // Draw photo area
        int photoX = x + 10;
        int photoY = y + 20;
        int photoBoxW = 48;
        int photoBoxH = 58;
        drawPhotoFrame(guiGraphics, photoX, photoY, photoBoxW, photoBoxH);

        // Render the owner's face inside the photo frame
        ResourceLocation skin = getSkinLocation();
        // The face is drawn 40 square, inset 4 on both sides of the 48-wide frame and 5 from its
        // top, leaving 13 below inside the 58-tall box.
        PlayerFaceRenderer.m_280354_(guiGraphics, skin, photoX + 4, photoY + 5, 40);

        // --- BIOMETRIC DATA AREA (RIGHT SIDE OF PHOTO) ---
        int infoX = x + 66;
        // Fields stack in 21-pixel steps from curY, each with its label, a value 9 below and an
        // underline 18 below, so rows start at y + 6, 27, 48, 69 and 90, and the last underline at
        // y + 108 stays above the MRZ strip at y + 128.
        int curY = y + 6;

        // Field 1: Фамилия
        guiGraphics.m_280056_(f_96547_, "Фамилия", infoX, curY, 0xFF888888, false);
        // Missing data gives an empty name here rather than a sample, while the MRZ lines fall
        // back to IVANOV and IVAN.
        String last = (data != null ? data.getLastName() : "").toUpperCase();
        guiGraphics.m_280056_(f_96547_, last, infoX, curY + 9, 0xFF111111, false);
        guiGraphics.m_280656_(infoX, x + BOOK_WIDTH - 26, curY + 18, 0xFFC8BDB7);

        curY += 21;
        // Field 2: Имя
        guiGraphics.m_280056_(f_96547_, "Имя", infoX, curY, 0xFF888888, false);
        String first = (data != null ? data.getFirstName() : "").toUpperCase();
        guiGraphics.m_280056_(f_96547_, first, infoX, curY + 9, 0xFF111111, false);
        guiGraphics.m_280656_(infoX, x + BOOK_WIDTH - 26, curY + 18, 0xFFC8BDB7);

        curY += 21;
        // Field 3: Отчество
        guiGraphics.m_280056_(f_96547_, "Отчество", infoX, curY, 0xFF888888, false);
        String patronymic = (data != null ? data.getPatronymic() : "").toUpperCase();
        guiGraphics.m_280056_(f_96547_, patronymic, infoX, curY + 9, 0xFF111111, false);
        guiGraphics.m_280656_(infoX, x + BOOK_WIDTH - 26, curY + 18, 0xFFC8BDB7);

        curY += 21;
        // Field 4: Пол & Дата рожд
        guiGraphics.m_280056_(f_96547_, "Пол", infoX, curY, 0xFF888888, false);
        // Drawn as stored without upper-casing; its 28-pixel underline leaves room only for short
        // values before the birth date column starts 34 in.
        String gender = (data != null ? data.getGender() : "МУЖ.");
        guiGraphics.m_280056_(f_96547_, gender, infoX, curY + 9, 0xFF111111, false);
        guiGraphics.m_280656_(infoX, infoX + 28, curY + 18, 0xFFC8BDB7);

        guiGraphics.m_280056_(f_96547_, "Дата рожд.", infoX + 34, curY, 0xFF888888, false);
        String birth = (data != null ? data.getBirthDate() : "");
        guiGraphics.m_280056_(f_96547_, birth, infoX + 34, curY + 9, 0xFF111111, false);
        guiGraphics.m_280656_(infoX + 34, x + BOOK_WIDTH - 26, curY + 18, 0xFFC8BDB7);

        curY += 21;
        // Place of birth
        guiGraphics.m_280056_(f_96547_, "Место рождения", infoX, curY, 0xFF888888, false);
        String place = (data != null ? data.getBirthPlace() : "ГОР. ЕКАТЕРИНБУРГ").toUpperCase();
        guiGraphics.m_280056_(f_96547_, place, infoX, curY + 9, 0xFF111111, false);
        guiGraphics.m_280656_(infoX, x + BOOK_WIDTH - 26, curY + 18, 0xFFC8BDB7);

        // Vertical red passport number
        drawVerticalRedNumber(guiGraphics, x + BOOK_WIDTH - 16, y + 20);

        // --- MACHINE READABLE ZONE (MRZ) BLOCK ---
        int mrzY = y + height - 24;
        // The strip runs from 24 above to 3 above the page bottom and holds two text rows 9 apart.
        guiGraphics.m_280509_(x + 4, mrzY, x + BOOK_WIDTH - 4, y + height - 3, 0xFFF1EAE4); // MRZ strip background
        guiGraphics.m_280656_(x + 4, x + BOOK_WIDTH - 4, mrzY, 0xFFD8C7BC); // Separation line

        // MRZ lines built from the passport data
        String mrz1 = generateMrzLine1();
        String mrz2 = generateMrzLine2();

        guiGraphics.m_280056_(f_96547_, mrz1, x + 8, mrzY + 3, 0xFF2A2A2A, false);
        guiGraphics.m_280056_(f_96547_, mrz2, x + 8, mrzY + 12, 0xFF2A2A2A, false);
    }

    private void drawPhotoFrame(GuiGraphics guiGraphics, int px, int py, int pw, int ph) {
        // Photo frame with corner brackets
        guiGraphics.m_280509_(px, py, px + pw, py + ph, 0xFFE8DFD9); // Photo backing
        guiGraphics.m_280637_(px - 1, py - 1, pw + 2, ph + 2, 0xFFD44858); // Inner rim
        guiGraphics.m_280637_(px - 2, py - 2, pw + 4, ph + 4, 0x88D44858); // Translucent outer rim
        // Four 3x3 squares sit just outside each corner of the backing to form the brackets.
        guiGraphics.m_280509_(px - 3, py - 3, px, py, 0xFFD44858);
        guiGraphics.m_280509_(px + pw, py - 3, px + pw + 3, py, 0xFFD44858);
        guiGraphics.m_280509_(px - 3, py + ph, px, py + ph + 3, 0xFFD44858);
        guiGraphics.m_280509_(px + pw, py + ph, px + pw + 3, py + ph + 3, 0xFFD44858);
    }

    private void drawStamp(GuiGraphics guiGraphics, int cx, int cy) {
        // Round official stamp
        int r = 18;
        int stampColor = 0xA08A1E2C; // Semi-transparent red ink

        // Three dotted rings at radii 18, 16 and 11, with the two text lines centred at cy - 4 and
        // cy + 4 inside the inner ring.
        drawCircleOutline(guiGraphics, cx, cy, r, stampColor);
        drawCircleOutline(guiGraphics, cx, cy, r - 2, stampColor);
        drawCircleOutline(guiGraphics, cx, cy, r - 7, stampColor);

        // Stamp center designations
        drawCentered(guiGraphics, "МЭРИЯ", cx, cy - 4, stampColor);
        drawCentered(guiGraphics, "* ЕКБ *", cx, cy + 4, stampColor);
    }

    /**
     * Approximates a circle with 24 single-pixel dots, one every 15 degrees; at r = 18
     * neighbouring dots are about 4.7 pixels apart along the circumference.
     */
    private void drawCircleOutline(GuiGraphics guiGraphics, int cx, int cy, int r, int color) {
        for (int i = 0; i < 360; i += 15) {
            double rad = Math.toRadians(i);
            int px = (int) (cx + r * Math.cos(rad));
            int py = (int) (cy + r * Math.sin(rad));
            guiGraphics.m_280509_(px, py, px + 1, py + 1, color);
        }
    }

    private void drawPlayerSignature(GuiGraphics guiGraphics, int sx, int sy) {
        // Falls back to the literal Signature when data is null or the stored signature is null or
        // empty; the text is drawn 4 below sy.
        String sig = (data != null && data.getSignature() != null && !data.getSignature().isEmpty())
                ? data.getSignature()
                : "Signature";

        int ink = 0xFF1D2A44; // Ink signature color

        guiGraphics.m_280056_(f_96547_, sig, sx, sy + 4, ink, false);

        // Signature line
        guiGraphics.m_280656_(sx - 4, sx + 64, sy + 14, 0xFFC8BDB7);
    }

    private void drawVerticalRedNumber(GuiGraphics guiGraphics, int x, int startY) {
        // Spaces are removed before drawing, so the stored grouping does not matter; the extra
        // gaps below regroup the characters.
        String num = data != null ? data.getPassportNumber() : "66 04 000000";
        String clean = num.replace(" ", "");

        int redColor = 0xFFC42836; // Passport Red color
        int curY = startY;

        // Each character moves down 9, plus 3 after the second and fourth: for 6604000000 the rows
        // are at offsets 0, 9, 21, 30, 42, 51, 60, 69, 78 and 87, so all ten fit; an eleventh
        // would start at 96 and the 95 limit stops it.
        for (int i = 0; i < clean.length(); i++) {
            if (curY >= startY + 95)
                break;
            String ch = String.valueOf(clean.charAt(i));
            guiGraphics.m_280056_(f_96547_, ch, x, curY, redColor, false);
            curY += 9;
            if (i == 1 || i == 3) {
                curY += 3;
            }
        }
    }

    /**
     * Builds P<RUS + surname + << + given name, then pads with < and cuts at 32: ИВАНОВ and ИВАН
     * give P<RUSIVANOV<<IVAN (17 characters) followed by 15 < signs. Long names are truncated, so
     * the given name can drop out entirely.
     */
    private String generateMrzLine1() {
        String last = transliterate(data != null ? data.getLastName() : "IVANOV");
        String first = transliterate(data != null ? data.getFirstName() : "IVAN");
        String raw = "P<RUS" + last + "<<" + first;
        StringBuilder sb = new StringBuilder(raw);
        while (sb.length() < 32) {
            sb.append("<");
        }
        return sb.substring(0, Math.min(32, sb.length()));
    }

    /**
     * Joins the spaceless passport number, RUS, a six-digit birth date and a one-letter sex code,
     * then pads or cuts to 32 like generateMrzLine1: 6604123456, RUS, 900315 and M make 20
     * characters plus 12 < signs.
     */
    private String generateMrzLine2() {
        String numClean = (data != null ? data.getPassportNumber() : "6604000000").replace(" ", "");
        String birthClean = "000101";
        // Only a 10-character birth date that splits into three parts on dots is converted:
        // 15.03.1990 becomes 90 + 03 + 15 = 900315; anything else keeps 000101.
        if (data != null && data.getBirthDate() != null && data.getBirthDate().length() == 10) {
            String[] parts = data.getBirthDate().split("\\.");
            if (parts.length == 3) {
                String yy = parts[2].substring(Math.max(0, parts[2].length() - 2));
                birthClean = yy + parts[1] + parts[0];
            }
        }
        // F only when the stored gender contains ЖЕН; null data gives M.
        String genderCode = (data != null && data.getGender().contains("ЖЕН")) ? "F" : "M";
        String raw = numClean + "RUS" + birthClean + genderCode;
        StringBuilder sb = new StringBuilder(raw);
        while (sb.length() < 32) {
            sb.append("<");
        }
        return sb.substring(0, Math.min(32, sb.length()));
    }

    /**
     * Upper-cases the input, maps each Cyrillic capital to Latin letters, keeps A–Z as is and
     * drops everything else, including digits, spaces, hyphens and Ь: Щукин becomes SHCHUKIN. Null
     * yields an empty string.
     */
    private String transliterate(String cyrillic) {
        if (cyrillic == null)
            return "";
        StringBuilder sb = new StringBuilder();
        for (char c : cyrillic.toUpperCase().toCharArray()) {
            switch (c) {
                case 'А' -> sb.append("A");
                case 'Б' -> sb.append("B");
                case 'В' -> sb.append("V");
                case 'Г' -> sb.append("G");
                case 'Д' -> sb.append("D");
                case 'Е', 'Ё' -> sb.append("E");
                case 'Ж' -> sb.append("ZH");
                case 'З' -> sb.append("Z");
                case 'И', 'Й' -> sb.append("I");
                case 'К' -> sb.append("K");
                case 'Л' -> sb.append("L");
                case 'М' -> sb.append("M");
                case 'Н' -> sb.append("N");
                case 'О' -> sb.append("O");
                case 'П' -> sb.append("P");
                case 'Р' -> sb.append("R");
                case 'С' -> sb.append("S");
                case 'Т' -> sb.append("T");
                case 'У' -> sb.append("U");
                case 'Ф' -> sb.append("F");
                case 'Х' -> sb.append("KH");
                case 'Ц' -> sb.append("TS");
                case 'Ч' -> sb.append("CH");
                case 'Ш' -> sb.append("SH");
                case 'Щ' -> sb.append("SHCH");
                case 'Ъ' -> sb.append("IE");
                case 'Ы' -> sb.append("Y");
                case 'Ь' -> {
                }
                case 'Э' -> sb.append("E");
                case 'Ю' -> sb.append("IU");
                case 'Я' -> sb.append("IA");
                default -> {
                    if (c >= 'A' && c <= 'Z')
                        sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    private void drawCentered(GuiGraphics guiGraphics, String text, int cx, int y, int color) {
        // Shifts left by half the m_92895_ result using integer division, so an odd value leaves
        // the text half a pixel right of cx.
        int w = f_96547_.m_92895_(text);
        guiGraphics.m_280056_(f_96547_, text, cx - w / 2, y, color, false);
    }

    @Override
    public boolean m_7043_() {
        // Returns a constant false, independent of data or layout.
        return false;
    }
}

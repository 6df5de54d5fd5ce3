/*
 * Lets the player fill in passport fields on a book-shaped form and, after a local
 * PassportValidator check, sends them to the server as a SubmitPassportPacket. The form is laid
 * out in fixed unscaled coordinates. m_88315_ draws it under a pose scaled by getScale about the
 * screen center, and the mouse overrides apply the inverse mapping through toBookX and toBookY, so
 * clicks and hover reach the same widgets that are drawn. Edit-box positions set in m_7856_ have
 * to line up with the labels that renderTopPage and renderBottomPage draw from the same offsets.
 * Typed text is restored after a resize, while the gender choice and the error text live in plain
 * fields.
 */
package com.dralevio.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.dralevio.data.PassportValidator;
import com.dralevio.network.ModMessages;
import com.dralevio.network.packet.SubmitPassportPacket;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.PlayerFaceRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;

public class PassportRegisterScreen extends Screen {

    private static final int BOOK_WIDTH  = 220;
    private static final int BOOK_HEIGHT = 286;
    /**
     * TOP_PAGE_HEIGHT and SPINE_HEIGHT locate the bottom page in both m_7856_ and m_88315_, so
     * changing either one moves the edit boxes and the printed labels together.
     */
    private static final int TOP_PAGE_HEIGHT = 126;
    private static final int SPINE_HEIGHT    = 8;

    private EditBox lastNameBox;
    private EditBox firstNameBox;
    private EditBox patronymicBox;
    private EditBox birthDateBox;
    private EditBox signatureBox;
    private Button  genderBtn;

    /**
     * Toggled only between the two strings used by genderBtn. The button label is built from this
     * field in m_7856_, so the choice survives a rebuild.
     */
    private String selectedGender  = "МУЖ.";
    /**
     * Null or empty means no error box is drawn. It is set by a failed validation or through
     * setErrorMessage.
     */
    private String errorMessage    = null;

    public PassportRegisterScreen() {
        super(Component.m_237113_("Регистрация паспорта"));
    }

    // Shrinks the book to fit small windows; never scales above 1
    private float getScale() {
        // totalH adds 44 to the book height. A 400x300 window gives scaleX 380/438 ≈ 0.868 and
        // scaleY 280/330 ≈ 0.848, so the book is drawn at 0.848; a 500x400 window gives at least
        // 1.09 on both axes and returns 1.
        float totalW = 438.0f;
        float totalH = BOOK_HEIGHT + 44;
        float scaleX = (this.f_96543_ - 20) / totalW;
        float scaleY = (this.f_96544_ - 20) / totalH;
        float min = Math.min(scaleX, scaleY);
        // Any value from 0.92 up snaps to 1, so a window just under full size draws the book
        // unscaled instead of shrinking it slightly.
        if (min >= 0.92f) return 1.0f;
        return min;
    }

    // Maps a screen coordinate into the unscaled book space
    private double toBookX(double mouseX) {
        float scale = getScale();
        double cx = this.f_96543_ / 2.0;
        // Inverse of the render transform, which maps a book point b to cx + (b - cx) * scale.
        // With width 400 and scale 0.5, mouse x 250 becomes (250 - 200) / 0.5 + 200 = 300.
        return (mouseX - cx) / scale + cx;
    }

    private double toBookY(double mouseY) {
        float scale = getScale();
        double cy = this.f_96544_ / 2.0;
        return (mouseY - cy) / scale + cy;
    }

    private ResourceLocation getSkinLocation() {
        Minecraft mc = Minecraft.m_91087_();
        // Falls back to the default skin when f_91074_ is null, so the photo still has a face to
        // draw.
        if (mc.f_91074_ != null) return mc.f_91074_.m_108560_();
        return DefaultPlayerSkin.m_118626_();
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int startX = (this.f_96543_ - BOOK_WIDTH)  / 2;
        // Shifted 16 pixels up from center, the same startY that m_88315_ computes. The error box
        // is drawn below the book at startY + BOOK_HEIGHT + 8.
        int startY = (this.f_96544_ - BOOK_HEIGHT) / 2 - 16;

        // Sits on the top page and spans startY + 84 to + 100, just above the label that
        // renderTopPage draws at y + 104.
        signatureBox = new EditBox(this.f_96547_,
                startX + 115, startY + 84, 56, 16,
                Component.m_237113_("Подпись"));
        signatureBox.m_94199_(5);
        signatureBox.m_257771_(Component.m_237113_("Sign"));
        m_142416_(signatureBox);

        // Uses the same derivation as m_88315_. infoX and the 24-pixel step mirror
        // renderBottomPage, which draws each label at curY, so each box goes 9 pixels below it at
        // curY + 9.
        int bottomPageY = startY + TOP_PAGE_HEIGHT + SPINE_HEIGHT;
        
        int infoX = startX + 10 + 54;
        int fieldWidth = 116;
        int curY = bottomPageY + 6;

        lastNameBox = new EditBox(this.f_96547_,
                infoX, curY + 9, fieldWidth, 14,
                Component.m_237113_("Фамилия"));
        lastNameBox.m_94199_(32);
        m_142416_(lastNameBox);

        curY += 24;

        firstNameBox = new EditBox(this.f_96547_,
                infoX, curY + 9, fieldWidth, 14,
                Component.m_237113_("Имя"));
        firstNameBox.m_94199_(32);
        m_142416_(firstNameBox);

        curY += 24;

        patronymicBox = new EditBox(this.f_96547_,
                infoX, curY + 9, fieldWidth, 14,
                Component.m_237113_("Отчество"));
        patronymicBox.m_94199_(32);
        m_142416_(patronymicBox);

        curY += 24;

        // Shares its row with birthDateBox. The button is 36 wide, followed by a 4-pixel gap
        // before the date box at infoX + 40, under the date label.
        genderBtn = Button.m_253074_(
                Component.m_237113_(selectedGender),
                b -> {
                    selectedGender = selectedGender.equals("МУЖ.")
                            ? "ЖЕН." : "МУЖ.";
                    // genderBtn is read inside its own callback; by then the assignment in this
                    // statement has already completed.
                    genderBtn.m_93666_(Component.m_237113_(selectedGender));
                }
        ).m_252987_(infoX, curY + 9, 36, 14).m_253136_();
        m_142416_(genderBtn);

        birthDateBox = new EditBox(this.f_96547_,
                infoX + 40, curY + 9, fieldWidth - 40, 14,
                Component.m_237113_("Дата"));
        birthDateBox.m_94199_(10);
        birthDateBox.m_257771_(Component.m_237113_("30.06.2000"));
        m_142416_(birthDateBox);

        // Both buttons sit 14 pixels to the right of the book. Submit covers centerY - 14 to
        // centerY + 6, and cancel starts 6 pixels lower at centerY + 12.
        int btnX = startX + BOOK_WIDTH + 14;
        int centerY = startY + BOOK_HEIGHT / 2;

        Button submitBtn = Button.m_253074_(
                Component.m_237113_("СОЗДАТЬ"),
                b -> onSubmit()
        ).m_252987_(btnX, centerY - 14, 85, 20)
                .m_253136_();
        m_142416_(submitBtn);

        Button cancelBtn = Button.m_253074_(
                Component.m_237113_("ОТМЕНА"),
                b -> this.m_7379_()
        ).m_252987_(btnX, centerY + 12, 85, 20)
                .m_253136_();
        m_142416_(cancelBtn);

        this.m_264313_(lastNameBox);
    }

    /** A resize runs m_7856_ again, which builds empty fields, so what was typed is put back. */
    @Override
    public void m_6574_(Minecraft minecraft, int width, int height) {
        // The values have to be read before the super call, because afterwards these fields refer
        // to the newly built boxes.
        String last       = lastNameBox.m_94155_();
        String first      = firstNameBox.m_94155_();
        String patronymic = patronymicBox.m_94155_();
        String birth      = birthDateBox.m_94155_();
        String signature  = signatureBox.m_94155_();
        super.m_6574_(minecraft, width, height);
        lastNameBox.m_94144_(last);
        firstNameBox.m_94144_(first);
        patronymicBox.m_94144_(patronymic);
        birthDateBox.m_94144_(birth);
        signatureBox.m_94144_(signature);
    }

    private void onSubmit() {
        String last      = lastNameBox.m_94155_();
        String first     = firstNameBox.m_94155_();
        String patronymic= patronymicBox.m_94155_();
        String birth     = birthDateBox.m_94155_();
        String signature = signatureBox.m_94155_();

        PassportValidator.ValidationResult result =
                PassportValidator.validate(last, first, patronymic, birth, selectedGender, signature);

        // On failure nothing is sent and the validator's message is shown, while the boxes keep
        // their contents so the player can correct them.
        if (!result.isValid()) {
            errorMessage = result.getErrorMessage();
            return;
        }
        // Cleared on success. The screen stays open after sending, so a later message can still be
        // shown through setErrorMessage.
        errorMessage = null;

        ModMessages.sendToServer(new SubmitPassportPacket(
                last, first, patronymic, birth, selectedGender, signature));
    }

    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Widgets were placed in unscaled book coordinates, so the click is mapped into that space
        // before the superclass tests it.
        return super.m_6375_(toBookX(mouseX), toBookY(mouseY), button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return super.m_6348_(toBookX(mouseX), toBookY(mouseY), button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        float scale = getScale();
        // Drag deltas are divided by scale as well: at scale 0.5, a 10-pixel drag on screen moves
        // 20 book pixels.
        return super.m_7979_(toBookX(mouseX), toBookY(mouseY), button, dragX / scale, dragY / scale);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        float scale = getScale();
        int startX = (this.f_96543_ - BOOK_WIDTH)  / 2;
        int startY = (this.f_96544_ - BOOK_HEIGHT) / 2 - 16;

        // This push is matched by the pop at the end of the method. Everything drawn between them,
        // including the widgets and the error box, is scaled about the screen center.
        guiGraphics.m_280168_().m_85836_();
        // Translate to the center, scale, then translate back: the center point stays in place and
        // every other point moves toward it by the scale factor.
        guiGraphics.m_280168_().m_252880_(this.f_96543_ / 2f, this.f_96544_ / 2f, 0f);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1f);
        guiGraphics.m_280168_().m_252880_(-this.f_96543_ / 2f, -this.f_96544_ / 2f, 0f);

        guiGraphics.m_280509_(
                startX - 5, startY - 5,
                startX + BOOK_WIDTH + 5, startY + BOOK_HEIGHT + 5,
                0xFF42141C);

        guiGraphics.m_280637_(
                startX - 5, startY - 5,
                BOOK_WIDTH + 10, BOOK_HEIGHT + 10,
                0xFF2A0A0E);
        guiGraphics.m_280637_(
                startX - 4, startY - 4,
                BOOK_WIDTH + 8,  BOOK_HEIGHT + 8,
                0xFF631D2A);

        renderTopPage(guiGraphics, startX, startY);

        int spineY = startY + TOP_PAGE_HEIGHT;
        guiGraphics.m_280509_(startX, spineY, startX + BOOK_WIDTH, spineY + SPINE_HEIGHT, 0xFFEAA6B0);

        // Dashes are 7 long and repeat every 14 pixels from startX + 12 while below startX + 208.
        // That gives 14 dashes, the last running from + 194 to + 201.
        for (int sx = startX + 12; sx < startX + BOOK_WIDTH - 12; sx += 14) {
            guiGraphics.m_280656_(sx,     sx + 7, spineY + 3, 0xFFFFFFFF);
        }

        int bottomPageY = spineY + SPINE_HEIGHT;
        // 152 pixels, which is what remains of the 286-pixel book after the 126-pixel top page and
        // the 8-pixel spine.
        int bottomPageHeight = BOOK_HEIGHT - TOP_PAGE_HEIGHT - SPINE_HEIGHT;
        renderBottomPage(guiGraphics, startX, bottomPageY, bottomPageHeight);

        // The widgets receive the mouse in book space, the same mapping the click handlers use, so
        // hover highlighting matches what a click would hit.
        int transformedMouseX = (int) toBookX(mouseX);
        int transformedMouseY = (int) toBookY(mouseY);
        super.m_88315_(guiGraphics, transformedMouseX, transformedMouseY, partialTick);

        // The text is wrapped at BOOK_WIDTH - 4 pixels inside a box 24 pixels tall.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            int errY = startY + BOOK_HEIGHT + 8;
            guiGraphics.m_280509_(
                    startX - 5, errY,
                    startX + BOOK_WIDTH + 5, errY + 24,
                    0xEE1E0B0E);
            guiGraphics.m_280637_(startX - 5, errY, BOOK_WIDTH + 10, 24, 0xFFD44858);
            guiGraphics.m_280554_(this.f_96547_,
                    FormattedText.m_130775_(errorMessage),
                    startX + 2, errY + 4,
                    BOOK_WIDTH - 4,
                    0xFFFF5555);
        }

        guiGraphics.m_280168_().m_85849_();
    }

    private void renderTopPage(GuiGraphics guiGraphics, int x, int y) {
        guiGraphics.m_280509_(x, y, x + BOOK_WIDTH, y + TOP_PAGE_HEIGHT, 0xFFFBF4EE);
        guiGraphics.m_280637_(x, y, BOOK_WIDTH, TOP_PAGE_HEIGHT, 0xFFD8C7BC);
        
        // Resets the shader color to opaque white before the page's text and stamp are drawn.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        drawCentered(guiGraphics,
                "§lРОССИЙСКАЯ ФЕДЕРАЦИЯ",
                x + BOOK_WIDTH / 2, y + 6,
                0xFF8B1D2C);

        guiGraphics.m_280056_(this.f_96547_, "Паспорт выдан",
                x + 12, y + 19, 0xFF888888, false);

        guiGraphics.m_280056_(this.f_96547_, "МЭРИЯ Г. ЕКАТЕРИНБУРГ",
                x + 14, y + 29, 0xFF111111, false);

        guiGraphics.m_280656_(x + 12, x + BOOK_WIDTH - 26, y + 38, 0xFFC8BDB7);

        guiGraphics.m_280656_(x + 12, x + BOOK_WIDTH - 26, y + 49, 0xFFC8BDB7);

        guiGraphics.m_280056_(this.f_96547_, "Дата выдачи",
                x + 12, y + 53, 0xFF888888, false);

        // Formatted again on every frame from the system clock in the default time zone, so the
        // shown date changes at local midnight while the screen is open.
        String today = LocalDate.now()
                .format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        guiGraphics.m_280056_(this.f_96547_, today,
                x + 14, y + 63, 0xFF111111, false);

        guiGraphics.m_280656_(x + 12, x + 82, y + 73, 0xFFC8BDB7);

        guiGraphics.m_280056_(this.f_96547_, "Код подразделения",
                x + 92, y + 53, 0xFF888888, false);
        guiGraphics.m_280056_(this.f_96547_, "660-001",
                x + 94, y + 63, 0xFF111111, false);
        guiGraphics.m_280656_(x + 92, x + 172, y + 73, 0xFFC8BDB7);

        int sealCenterX = x + 58;
        int sealCenterY = y + 100;
        drawStamp(guiGraphics, sealCenterX, sealCenterY);

        guiGraphics.m_280056_(this.f_96547_, "Личная подпись",
                x + 99, y + 104, 0xFF888888, false);

        drawVerticalRedNumber(guiGraphics, x + BOOK_WIDTH - 16, y + 20);
    }

    private void renderBottomPage(GuiGraphics guiGraphics, int x, int y, int height) {
        guiGraphics.m_280509_(x, y, x + BOOK_WIDTH, y + height, 0xFFFBF4EE);
        guiGraphics.m_280637_(x, y, BOOK_WIDTH, height, 0xFFD8C7BC);
        
        int photoX = x + 10;
        int photoY = y + 20;
        int photoBoxW = 48;
        int photoBoxH = 58;

        drawPhotoFrame(guiGraphics, photoX, photoY, photoBoxW, photoBoxH);

        ResourceLocation skin = getSkinLocation();
        // A 40-pixel face placed at offset 4, 5 inside the 48-wide frame leaves 4 pixels on each
        // side horizontally.
        PlayerFaceRenderer.m_280354_(
                guiGraphics, skin, photoX + 4, photoY + 5, 40);

        int infoX = x + 64;

        // Label rows start at y + 6 and step by 24, the same offsets m_7856_ uses for the edit
        // boxes 9 pixels below each label.
        int curY = y + 6;

        guiGraphics.m_280056_(this.f_96547_, "Фамилия (только русские)",
                infoX, curY, 0xFF888888, false);
        curY += 24;

        guiGraphics.m_280056_(this.f_96547_, "Имя (только русские)",
                infoX, curY, 0xFF888888, false);
        curY += 24;

        guiGraphics.m_280056_(this.f_96547_, "Отчество (только русские)",
                infoX, curY, 0xFF888888, false);
        curY += 24;

        guiGraphics.m_280056_(this.f_96547_, "Пол",
                infoX, curY, 0xFF888888, false);
        guiGraphics.m_280056_(this.f_96547_, "Дата рожд. ",
                infoX + 40, curY, 0xFF888888, false);
        // This step is 25 rather than 24, so the birthplace block sits one pixel lower than the
        // regular rhythm.
        curY += 25;

        guiGraphics.m_280056_(this.f_96547_, "Место рождения",
                infoX, curY, 0xFF888888, false);
        guiGraphics.m_280056_(this.f_96547_, "ГОР. ЕКАТЕРИНБУРГ",
                infoX, curY + 9, 0xFF111111, false);
        guiGraphics.m_280656_(infoX, x + BOOK_WIDTH - 26, curY + 18, 0xFFC8BDB7);

        drawVerticalRedNumber(guiGraphics, x + BOOK_WIDTH - 16, y + 20);

        // The strip runs from 24 to 3 pixels above the page bottom and holds two text rows 9
        // pixels apart.
        int mrzY = y + height - 24;
        guiGraphics.m_280509_(x + 4, mrzY, x + BOOK_WIDTH - 4, y + height - 3, 0xFFF1EAE4);
        guiGraphics.m_280656_(x + 4, x + BOOK_WIDTH - 4, mrzY, 0xFFD8C7BC);
        guiGraphics.m_280056_(this.f_96547_, "P<RUSEKATERINBURG<<<<<<<<<<<<<<<",
                x + 8, mrzY + 3, 0xFF555555, false);
        guiGraphics.m_280056_(this.f_96547_, "6604000000RUS0000000M<<<<<<<<<<<",
                x + 8, mrzY + 12, 0xFF555555, false);
    }

    private void drawPhotoFrame(GuiGraphics guiGraphics, int px, int py, int pw, int ph) {
        guiGraphics.m_280509_(px, py, px + pw, py + ph, 0xFFE8DFD9);
        // A solid border one pixel out and a translucent border two pixels out, then solid 3x3
        // squares at the four corners just outside the frame.
        guiGraphics.m_280637_(px - 1, py - 1, pw + 2, ph + 2, 0xFFD44858);
        guiGraphics.m_280637_(px - 2, py - 2, pw + 4, ph + 4, 0x88D44858);
        guiGraphics.m_280509_(px - 3, py - 3, px, py, 0xFFD44858);
        guiGraphics.m_280509_(px + pw, py - 3, px + pw + 3, py, 0xFFD44858);
        guiGraphics.m_280509_(px - 3, py + ph, px, py + ph + 3, 0xFFD44858);
        guiGraphics.m_280509_(px + pw, py + ph, px + pw + 3, py + ph + 3, 0xFFD44858);
    }

    private void drawStamp(GuiGraphics guiGraphics, int cx, int cy) {
        // The three rings, at radius 18, 16 and 11, share one color whose alpha byte is below FF,
        // so the page shows through them.
        int r = 18;
        int stampColor = 0xA08A1E2C;
        drawCircleOutline(guiGraphics, cx, cy, r,     stampColor);
        drawCircleOutline(guiGraphics, cx, cy, r - 2, stampColor);
        drawCircleOutline(guiGraphics, cx, cy, r - 7, stampColor);
        drawCentered(guiGraphics, "МЭРИЯ", cx, cy - 4, stampColor);
        drawCentered(guiGraphics, "* ЕКБ *",  cx, cy + 4, stampColor);
    }

    // Dotted circle: one pixel every 15 degrees
    private void drawCircleOutline(GuiGraphics guiGraphics, int cx, int cy, int r, int color) {
        // Draws 24 dots at 15-degree steps. The int cast truncates toward zero: with cx 100 and r
        // 18, the dot at 15 degrees lands at 100 + 17.39 and is drawn at 117.
        for (int i = 0; i < 360; i += 15) {
            double rad = Math.toRadians(i);
            int px = (int)(cx + r * Math.cos(rad));
            int py = (int)(cy + r * Math.sin(rad));
            guiGraphics.m_280509_(px, py, px + 1, py + 1, color);
        }
    }

    private void drawVerticalRedNumber(GuiGraphics guiGraphics, int x, int startY) {
        String num     = "6604000000";
        int    redColor= 0xFFC42836;
        int    curY    = startY;
        // Each digit drops 9 pixels, plus 3 extra after the second and fourth, so ten digits land
        // at offsets 0, 9, 21, 30, 42, 51, 60, 69, 78 and 87. The 95 cutoff would only stop an
        // eleventh.
        for (int i = 0; i < num.length(); i++) {
            if (curY >= startY + 95) break;
            String ch = String.valueOf(num.charAt(i));
            guiGraphics.m_280056_(this.f_96547_, ch, x, curY, redColor, false);
            curY += 9;
            if (i == 1 || i == 3) curY += 3;
        }
    }

    private void drawCentered(GuiGraphics guiGraphics, String text, int cx, int y, int color) {
        // Integer halving of the width places odd-width text half a pixel right of center.
        int w = this.f_96547_.m_92895_(text);
        guiGraphics.m_280056_(this.f_96547_, text, cx - w / 2, y, color, false);
    }

    @Override
    public boolean m_7043_() { return false; }
}

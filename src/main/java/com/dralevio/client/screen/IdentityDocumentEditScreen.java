/*
 * Shows a fixed 380×220 form with six text boxes and three buttons for filling in an identity
 * document, and sends the result to the server in a SaveIdentityDocumentPacket. Widgets are placed
 * in unscaled coordinates centred on the screen. Rendering then shrinks the whole form about the
 * screen centre by getScale. Every mouse handler maps the pointer back through toBookX and
 * toBookY, so clicks and hovers land on the widgets where they are drawn.
 */
package com.dralevio.client.screen;

import com.dralevio.data.IdentityDocumentData;
import com.dralevio.network.ModMessages;
import com.dralevio.network.packet.SaveIdentityDocumentPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class IdentityDocumentEditScreen extends Screen {

    /**
     * The hard-coded offsets below assume this size: columns at +16 and +196, and buttons reaching
     * +366.
     */
    private static final int FORM_WIDTH = 380;
    private static final int FORM_HEIGHT = 220;

    /**
     * Never null after construction; it supplies the starting text and the id and owner values
     * that onSave copies through unchanged.
     */
    private final IdentityDocumentData initialData;
    /**
     * Only passed on in the save packet.
     */
    private final boolean isMainHand;
    private final int coverColor;

    private EditBox field1Box;
    private EditBox field2Box;
    private EditBox field3Box;
    private EditBox field4Box;
    private EditBox field5Box;
    private EditBox field6Box;

    public IdentityDocumentEditScreen(IdentityDocumentData initialData, boolean isMainHand, int coverColor) {
        super(Component.m_237113_("Оформление удостоверения"));
        // A null argument becomes a fresh IdentityDocumentData, so the getters used when building
        // fields and saving have an object to read.
        this.initialData = initialData != null ? initialData : new IdentityDocumentData();
        this.isMainHand = isMainHand;
        this.coverColor = coverColor;
    }

    public IdentityDocumentEditScreen(IdentityDocumentData initialData, boolean isMainHand) {
        this(initialData, isMainHand, 0xFFDA0000);
    }

    /**
     * Takes the smaller ratio of screen-minus-16 px to form-plus-allowance (400 wide, 250 high).
     * Any ratio of 0.92 or more snaps to 1.0, so the form is never enlarged and a small shortfall
     * is tolerated. Example: on a 430×240 screen, 414/400 = 1.035 and 224/250 = 0.896, so 0.896 is
     * returned. At 430×250 the height ratio is 0.936, so 1.0 is returned.
     */
    private float getScale() {
        float totalW = FORM_WIDTH + 20;
        float totalH = FORM_HEIGHT + 30;

        float paddingX = 16;
        float paddingY = 16;

        float scaleX = (this.f_96543_ - paddingX) / totalW;
        float scaleY = (this.f_96544_ - paddingY) / totalH;

        float min = Math.min(scaleX, scaleY);
        if (min >= 0.92f) {
            return 1.0f;
        }
        return min;
    }

    /**
     * Inverts the draw transform (translate to centre, scale, translate back) to get the unscaled
     * x the widgets were placed at. Example: with width 320, scale 0.5 and mouseX 200, (200 − 160)
     * / 0.5 + 160 = 240.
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

    /**
     * Lays widgets out as if the scale were 1, because scaling happens only at draw time. Rows sit
     * at +36, +74 and +112, each 10 px below its label in the render method. The columns span
     * +16..+184 and +196..+364.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();

        int startX = (this.f_96543_ - FORM_WIDTH) / 2;
        int startY = (this.f_96544_ - FORM_HEIGHT) / 2;

        int col1X = startX + 16;
        int col2X = startX + 196;
        int colW = 168;

        // Row 1 (y base = 36)
        int row1Y = startY + 36;
        // Column 1 holds fields 1, 2 and 5, and column 2 holds 3, 4 and 6, matching the numbered
        // labels rather than creation order.
        field1Box = new EditBox(this.f_96547_, col1X, row1Y, colW, 16, Component.m_237113_("Поле 1"));
        field1Box.m_94199_(36);
        field1Box.m_94144_(initialData.getField1());
        field1Box.m_257771_(Component.m_237113_("напр. ФСБ РФ, Мэрия, МВД"));
        this.m_142416_(field1Box);

        field3Box = new EditBox(this.f_96547_, col2X, row1Y, colW, 16, Component.m_237113_("Поле 3"));
        field3Box.m_94199_(36);
        field3Box.m_94144_(initialData.getField3());
        field3Box.m_257771_(Component.m_237113_("напр. Иванов И. И."));
        this.m_142416_(field3Box);

        // Row 2 (y base = 74)
        int row2Y = startY + 74;
        field2Box = new EditBox(this.f_96547_, col1X, row2Y, colW, 16, Component.m_237113_("Поле 2"));
        field2Box.m_94199_(36);
        field2Box.m_94144_(initialData.getField2());
        field2Box.m_257771_(Component.m_237113_("напр. Удостоверение, УГРО"));
        this.m_142416_(field2Box);

        field4Box = new EditBox(this.f_96547_, col2X, row2Y, colW, 16, Component.m_237113_("Поле 4"));
        field4Box.m_94199_(36);
        field4Box.m_94144_(initialData.getField4());
        field4Box.m_257771_(Component.m_237113_("напр. Майор, Мэр города"));
        this.m_142416_(field4Box);

        // Row 3 (y base = 112)
        int row3Y = startY + 112;
        field5Box = new EditBox(this.f_96547_, col1X, row3Y, colW, 16, Component.m_237113_("Поле 5"));
        // Only field5Box gets 24 here; the other five boxes get 36.
        field5Box.m_94199_(24);
        field5Box.m_94144_(initialData.getField5());
        field5Box.m_257771_(Component.m_237113_("напр. N 77-0429"));
        this.m_142416_(field5Box);

        field6Box = new EditBox(this.f_96547_, col2X, row3Y, colW, 16, Component.m_237113_("Поле 6"));
        field6Box.m_94199_(36);
        field6Box.m_94144_(initialData.getField6());
        field6Box.m_257771_(Component.m_237113_("напр. До 31.12.2028, Бессрочно"));
        this.m_142416_(field6Box);

        // Action buttons layout near the bottom
        int btnY = startY + FORM_HEIGHT - 48; // 172
        // The buttons fill +14..+159, +165..+300 and +306..+366 at y +172. The first two differ
        // only in the claimForSelf flag passed to onSave.
        Button saveBlankBtn = Button.m_253074_(Component.m_237113_("СОХРАНИТЬ (БЛАНК)"), b -> onSave(false))
                .m_252987_(startX + 14, btnY, 145, 20)
                .m_253136_();
        this.m_142416_(saveBlankBtn);

        Button saveSelfBtn = Button.m_253074_(Component.m_237113_("СОХРАНИТЬ НА СЕБЯ"), b -> onSave(true))
                .m_252987_(startX + 165, btnY, 135, 20)
                .m_253136_();
        this.m_142416_(saveSelfBtn);

        Button cancelBtn = Button.m_253074_(Component.m_237113_("ОТМЕНА"), b -> this.m_7379_())
                .m_252987_(startX + 306, btnY, 60, 20)
                .m_253136_();
        this.m_142416_(cancelBtn);

        this.m_264313_(field1Box);
    }

    /**
     * A resize runs m_7856_ again, which fills the fields from initialData, so what was typed is
     * put back.
     */
    @Override
    public void m_6574_(Minecraft minecraft, int width, int height) {
        // Read before the superclass call, because the boxes are rebuilt there; the setters
        // afterwards write into the new instances.
        String[] typed = {field1Box.m_94155_(), field2Box.m_94155_(), field3Box.m_94155_(),
                field4Box.m_94155_(), field5Box.m_94155_(), field6Box.m_94155_()};
        super.m_6574_(minecraft, width, height);
        field1Box.m_94144_(typed[0]);
        field2Box.m_94144_(typed[1]);
        field3Box.m_94144_(typed[2]);
        field4Box.m_94144_(typed[3]);
        field5Box.m_94144_(typed[4]);
        field6Box.m_94144_(typed[5]);
    }

    /**
     * Only the six trimmed texts come from the form. The id, owner UUID, owner nick and
     * confirmation flag are taken from initialData, so saving cannot alter them.
     */
    private void onSave(boolean claimForSelf) {
        IdentityDocumentData docData = new IdentityDocumentData(
                initialData.getDocId(),
                field1Box.m_94155_().trim(),
                field2Box.m_94155_().trim(),
                field3Box.m_94155_().trim(),
                field4Box.m_94155_().trim(),
                field5Box.m_94155_().trim(),
                field6Box.m_94155_().trim(),
                initialData.getOwnerUuid(),
                initialData.getOwnerNick(),
                initialData.isIdentityConfirmed()
        );
        ModMessages.sendToServer(new SaveIdentityDocumentPacket(docData, claimForSelf, isMainHand));
    }

    /**
     * Converted to unscaled coordinates before dispatch, so hit tests match the scaled drawing.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return super.m_6375_(toBookX(mouseX), toBookY(mouseY), button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return super.m_6348_(toBookX(mouseX), toBookY(mouseY), button);
    }

    /**
     * Deltas are divided as well, since d screen pixels span d / scale unscaled pixels; at scale
     * 0.5 a 10 px drag becomes 20.
     */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        float scale = getScale();
        return super.m_7979_(toBookX(mouseX), toBookY(mouseY), button, dragX / scale, dragY / scale);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Drawn before the transform, so it is not scaled.
        this.m_280273_(guiGraphics);

        float scale = getScale();

        int startX = (this.f_96543_ - FORM_WIDTH) / 2;
        int startY = (this.f_96544_ - FORM_HEIGHT) / 2;

        // This translate–scale–translate sequence is exactly what toBookX and toBookY undo.
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(this.f_96543_ / 2.0f, this.f_96544_ / 2.0f, 0);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1.0f);
        guiGraphics.m_280168_().m_252880_(-this.f_96543_ / 2.0f, -this.f_96544_ / 2.0f, 0);

        // With the default cover these are 0xFF830000 (218 × 0.6 rounds to 131) and 0xFFFF0000
        // (218 × 1.35 clamps to 255).
        int darkOutline = multiplyColor(coverColor, 0.6f);
        int lightOutline = multiplyColor(coverColor, 1.35f);

        // The cover extends 5 px past the form, with the dark outline outermost and the light one
        // just inside; the form background then covers the middle.
        guiGraphics.m_280509_(startX - 5, startY - 5, startX + FORM_WIDTH + 5, startY + FORM_HEIGHT + 5, coverColor);
        guiGraphics.m_280637_(startX - 5, startY - 5, FORM_WIDTH + 10, FORM_HEIGHT + 10, darkOutline);
        guiGraphics.m_280637_(startX - 4, startY - 4, FORM_WIDTH + 8, FORM_HEIGHT + 8, lightOutline);

        guiGraphics.m_280509_(startX, startY, startX + FORM_WIDTH, startY + FORM_HEIGHT, 0xFFFBF7F0);
        guiGraphics.m_280637_(startX, startY, FORM_WIDTH, FORM_HEIGHT, 0xFFDCD2C4);

        // Header
        drawCentered(guiGraphics, "§lЗАПОЛНЕНИЕ СЛУЖЕБНОГО УДОСТОВЕРЕНИЯ", startX + FORM_WIDTH / 2, startY + 8, 0xFF8B1D2C);
        guiGraphics.m_280656_(startX + 14, startX + FORM_WIDTH - 14, startY + 20, 0xFFC8BDB7);

        // Labels for each row
        int col1X = startX + 16;
        int col2X = startX + 196;

        // Row 1
        guiGraphics.m_280056_(this.f_96547_, "1. Организация / Ведомство:", col1X, startY + 26, 0xFF555555, false);
        guiGraphics.m_280056_(this.f_96547_, "3. Ф.И.О. владельца:", col2X, startY + 26, 0xFF555555, false);

        // Row 2
        guiGraphics.m_280056_(this.f_96547_, "2. Тип документа / Отдел:", col1X, startY + 64, 0xFF555555, false);
        guiGraphics.m_280056_(this.f_96547_, "4. Должность / Звание:", col2X, startY + 64, 0xFF555555, false);

        // Row 3
        guiGraphics.m_280056_(this.f_96547_, "5. Номер удостоверения:", col1X, startY + 102, 0xFF555555, false);
        guiGraphics.m_280056_(this.f_96547_, "6. Срок действия / Примечание:", col2X, startY + 102, 0xFF555555, false);

        // Divider for info
        guiGraphics.m_280656_(startX + 14, startX + FORM_WIDTH - 14, startY + 140, 0xFFD0C6BE);
        guiGraphics.m_280056_(this.f_96547_, "Поля не обязательны. Бланк можно передать другому игроку,", startX + 16, startY + 146, 0xFF777777, false);
        guiGraphics.m_280056_(this.f_96547_, "чтобы он подтвердил личность и прикрепил свое лицо.", startX + 16, startY + 157, 0xFF777777, false);

        // Widgets are drawn inside the scaled transform, so their hover checks need the unscaled
        // pointer.
        int transformedMouseX = (int) toBookX(mouseX);
        int transformedMouseY = (int) toBookY(mouseY);

        super.m_88315_(guiGraphics, transformedMouseX, transformedMouseY, partialTick);

        guiGraphics.m_280168_().m_85849_();
    }

    /**
     * Integer halving shifts odd widths left: a 101 px string at cx 190 starts at 140.
     */
    private void drawCentered(GuiGraphics guiGraphics, String text, int cx, int y, int color) {
        int w = this.f_96547_.m_92895_(text);
        guiGraphics.m_280056_(this.f_96547_, text, cx - w / 2, y, color, false);
    }

    /**
     * Scales each RGB channel, rounding and clamping to 0..255. Alpha is kept, except that 0
     * becomes 255, so a colour given without an alpha byte still yields opaque outlines.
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

/*
 * Lets the player tick driver licence categories in a scaled dialog and send the result to the
 * server. The constructor parses the stored comma-separated categories into the selected set. Each
 * category button flips one code in that set, and each preset replaces the set; every change goes
 * through refreshButtonLabels so the grid's tick marks follow the set. Saving writes the set back
 * into the local data in fixed category order and sends the same string with the hand flag in an
 * UpdateDriverLicenseCategoriesPacket. Drawing scales the whole dialog about the screen centre,
 * and the mouse overrides undo that scale with toDialogX/toDialogY so clicks land on the unscaled
 * button positions.
 */
package com.dralevio.client.screen;

import com.dralevio.data.DriverLicenseData;
import com.dralevio.network.ModMessages;
import com.dralevio.network.packet.UpdateDriverLicenseCategoriesPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Экран выбора категорий водительского удостоверения.
 * Игрок кликает на категории — они отмечаются. Сохранить → отправить на сервер.
 */
public class DriverLicenseCategoryScreen extends Screen {

    /**
     * Unscaled dialog size. getScale fits it into the screen less 16 px, with 20 px added to the
     * height.
     */
    private static final int DIALOG_WIDTH = 290;
    private static final int DIALOG_HEIGHT = 210;

    /**
     * Matches CATEGORY_NAMES index for index, and its order sets both the grid layout (three per
     * row) and the order of the saved string.
     */
    private static final String[] ALL_CATEGORIES = {
            "A", "B", "B1", "C", "D", "BE", "CE", "DE", "M"
    };
    private static final String[] CATEGORY_NAMES = {
            "A — Мотоциклы",
            "B — Легковые авто",
            "B1 — Трициклы",
            "C — Грузовые авто",
            "D — Автобусы",
            "BE — Прицепы к B",
            "CE — Тягачи к C",
            "DE — Прицепы к D",
            "M — Мопеды"
    };

    /**
     * Never null, because the constructor substitutes an empty DriverLicenseData, so the getters
     * and setCategories below are called without a null check.
     */
    private final DriverLicenseData data;
    /**
     * Passed unchanged into the update packet and not read anywhere else here.
     */
    private final boolean isMainHand;
    /**
     * Upper-cased codes that are currently ticked; the set drops duplicates such as "B, b" in the
     * stored string. It is filled only in the constructor, so rebuilding the widgets keeps unsaved
     * choices.
     */
    private final Set<String> selected = new LinkedHashSet<>();
    /**
     * Holds the nine grid buttons in ALL_CATEGORIES order, which refreshButtonLabels relies on to
     * pair each button with its code by index.
     */
    private final List<Button> categoryButtons = new ArrayList<>();

    public DriverLicenseCategoryScreen(DriverLicenseData data, boolean isMainHand) {
        super(Component.m_237113_("Управление категориями прав"));
        this.data = data != null ? data : new DriverLicenseData();
        this.isMainHand = isMainHand;
        initSelected();
    }

    private void initSelected() {
        selected.clear();
        String raw = data.getCategories();
        if (raw == null || raw.isEmpty()) return;
        // Example: "b, c ,,CE" splits into "b", " c ", "" and "CE" and yields B, C and CE, with
        // the empty piece skipped. Codes outside ALL_CATEGORIES stay in the set but are dropped on
        // save.
        for (String part : raw.split(",")) {
            String clean = part.trim().toUpperCase();
            if (!clean.isEmpty()) {
                selected.add(clean);
            }
        }
    }

    /**
     * Scales down only. With 640x480 the ratios are 624/290≈2.15 and 464/230≈2.02, so 1.0 is
     * returned. Any ratio of 0.95 or more also snaps to 1.0, and a height of 200 gives 184/230 =
     * 0.8.
     */
    private float getScale() {
        float scaleX = (this.f_96543_ - 16) / (float) DIALOG_WIDTH;
        float scaleY = (this.f_96544_ - 16) / (float) (DIALOG_HEIGHT + 20);
        float min = Math.min(scaleX, scaleY);
        if (min >= 0.95f) return 1.0f;
        return min;
    }

    /**
     * Inverts the draw transform about the centre. Example: width 400, scale 0.8, mouseX 100 gives
     * (100 − 200) / 0.8 + 200 = 75.
     */
    private double toDialogX(double mouseX) {
        float scale = getScale();
        double cx = this.f_96543_ / 2.0;
        return (mouseX - cx) / scale + cx;
    }

    private double toDialogY(double mouseY) {
        float scale = getScale();
        double cy = this.f_96544_ / 2.0;
        return (mouseY - cy) / scale + cy;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Buttons are placed in unscaled dialog coordinates; the scale is applied only when
        // drawing and undone for input.
        int startX = (this.f_96543_ - DIALOG_WIDTH) / 2;
        int startY = (this.f_96544_ - DIALOG_HEIGHT) / 2;
        // Cleared so a repeated call does not leave earlier buttons at the front of the list,
        // where refreshButtonLabels would index them.
        categoryButtons.clear();

        int btnW = 86;
        int btnH = 20;
        int gapX = 4;
        int gapY = 4;
        int gridStartX = startX + 12;
        int gridStartY = startY + 44;

        for (int i = 0; i < ALL_CATEGORIES.length; i++) {
            String cat = ALL_CATEGORIES[i];
            String label = CATEGORY_NAMES[i];
            // Example: i = 4 (D) gives column 1, row 1, so the button sits 90 px right of and 24
            // px below the grid origin.
            int col = i % 3;
            int row = i / 3;
            int bx = gridStartX + col * (btnW + gapX);
            int by = gridStartY + row * (btnH + gapY);

            // The lambda captures cat. A toggle relabels every grid button, not only this one.
            Button btn = Button.m_253074_(getCategoryButtonLabel(cat, label), b -> {
                if (selected.contains(cat)) {
                    selected.remove(cat);
                } else {
                    selected.add(cat);
                }
                refreshButtonLabels();
            }).m_252987_(bx, by, btnW, btnH).m_253136_();
            this.m_142416_(btn);
            categoryButtons.add(btn);
        }

        // Кнопки пресетов
        int presetY = gridStartY + 3 * (btnH + gapY) + 6;
        // Presets sit 78 px below the grid top (three 24 px rows plus 6). Five 50 px buttons with
        // 4 px gaps take 266 px, so pStartX is startX + 12.
        int pW = 50;
        int pGap = 4;
        int pStartX = startX + (DIALOG_WIDTH - (pW * 5 + pGap * 4)) / 2;

        // Each preset clears the set first, so it replaces the selection instead of merging into
        // it.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Только B"), b -> {
            selected.clear();
            selected.add("B"); selected.add("B1"); selected.add("M");
            refreshButtonLabels();
        }).m_252987_(pStartX, presetY, pW, 18).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Мото"), b -> {
            selected.clear();
            selected.add("A"); selected.add("M");
            refreshButtonLabels();
        }).m_252987_(pStartX + (pW + pGap), presetY, pW, 18).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Груз/C"), b -> {
            selected.clear();
            selected.add("B"); selected.add("C"); selected.add("CE");
            refreshButtonLabels();
        }).m_252987_(pStartX + 2 * (pW + pGap), presetY, pW, 18).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Все"), b -> {
            selected.clear();
            selected.addAll(Arrays.asList(ALL_CATEGORIES));
            refreshButtonLabels();
        }).m_252987_(pStartX + 3 * (pW + pGap), presetY, pW, 18).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Сброс"), b -> {
            selected.clear();
            refreshButtonLabels();
        }).m_252987_(pStartX + 4 * (pW + pGap), presetY, pW, 18).m_253136_());

        // Нижние кнопки
        int bottomY = startY + DIALOG_HEIGHT - 26;
        // Two 120 px buttons with a 16 px gap span 256 px, so they start at startX + 17. The row
        // sits 26 px above the dialog's bottom edge.
        int actionW = 120;
        int actionGap = 16;
        int actionStartX = startX + (DIALOG_WIDTH - (actionW * 2 + actionGap)) / 2;

        // Only this button writes to data or contacts the server; cancel just closes.
        Button saveBtn = Button.m_253074_(Component.m_237113_("§aСохранить"), b -> {
            saveAndClose();
        }).m_252987_(actionStartX, bottomY, actionW, 20).m_253136_();
        this.m_142416_(saveBtn);

        Button cancelBtn = Button.m_253074_(Component.m_237113_("Отмена"), b -> {
            this.m_7379_();
        }).m_252987_(actionStartX + actionW + actionGap, bottomY, actionW, 20).m_253136_();
        this.m_142416_(cancelBtn);
    }

    private Component getCategoryButtonLabel(String cat, String label) {
        if (selected.contains(cat)) {
            return Component.m_237113_("§a✔ §f" + cat);
        }
        return Component.m_237113_("§7[  ] " + cat);
    }

    private void refreshButtonLabels() {
        // The bound on both sizes keeps the index in range if the button list is shorter than the
        // category array.
        for (int i = 0; i < categoryButtons.size() && i < ALL_CATEGORIES.length; i++) {
            Button btn = categoryButtons.get(i);
            btn.m_93666_(getCategoryButtonLabel(ALL_CATEGORIES[i], CATEGORY_NAMES[i]));
        }
    }

    private void saveAndClose() {
        // Собираем в порядке ALL_CATEGORIES
        List<String> list = new ArrayList<>();
        // Walking ALL_CATEGORIES instead of the set fixes the order and keeps only the nine known
        // codes. Example: selected {CE, B, X} saves "B, CE", and an empty set saves an empty
        // string.
        for (String cat : ALL_CATEGORIES) {
            if (selected.contains(cat)) {
                list.add(cat);
            }
        }
        String joined = String.join(", ", list);

        // Обновляем локальные данные
        data.setCategories(joined);

        // Отправляем на сервер
        ModMessages.sendToServer(new UpdateDriverLicenseCategoriesPacket(isMainHand, joined));

        // Закрываем экран
        this.m_7379_();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Maps the mouse into dialog space before the base class finds the widget under it,
        // matching the scaled drawing.
        return super.m_6375_(toDialogX(mouseX), toDialogY(mouseY), button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Same mapping for this second mouse callback, so both callbacks agree on which widget is
        // under the cursor.
        return super.m_6348_(toDialogX(mouseX), toDialogY(mouseY), button);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        float scale = getScale();
        int startX = (this.f_96543_ - DIALOG_WIDTH) / 2;
        int startY = (this.f_96544_ - DIALOG_HEIGHT) / 2;

        // Push, translate to the centre, scale, translate back: the dialog scales about the same
        // pivot that toDialogX/toDialogY invert. The matching pop ends the method.
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(this.f_96543_ / 2.0f, this.f_96544_ / 2.0f, 0);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1.0f);
        guiGraphics.m_280168_().m_252880_(-this.f_96543_ / 2.0f, -this.f_96544_ / 2.0f, 0);

        // Тень
        guiGraphics.m_280509_(startX - 3, startY - 3, startX + DIALOG_WIDTH + 3, startY + DIALOG_HEIGHT + 3, 0x40000000);

        // Фон и рамка
        guiGraphics.m_280509_(startX, startY, startX + DIALOG_WIDTH, startY + DIALOG_HEIGHT, 0xFFFAF4F7);
        // Two outline passes, the second inset by one pixel, give a double border over the filled
        // background.
        guiGraphics.m_280637_(startX, startY, DIALOG_WIDTH, DIALOG_HEIGHT, 0xFFC6BAC2);
        guiGraphics.m_280637_(startX + 1, startY + 1, DIALOG_WIDTH - 2, DIALOG_HEIGHT - 2, 0xFFEBE0E6);

        // Шапка
        guiGraphics.m_280509_(startX + 2, startY + 2, startX + DIALOG_WIDTH - 2, startY + 22, 0xFFF2DEEB);
        guiGraphics.m_280656_(startX + 2, startX + DIALOG_WIDTH - 2, startY + 22, 0xFFD8BACD);
        drawCentered(guiGraphics, "§lРЕДАКТОР КАТЕГОРИЙ ПРАВ", startX + DIALOG_WIDTH / 2, startY + 6, 0xFF9E1B5B);

        // Владелец
        String owner = (data.getLastName().isEmpty() && data.getFirstName().isEmpty()) ? data.getOwnerNick() : (data.getLastName() + " " + data.getFirstName()).trim();
        // The owner is the surname and first name, trimmed, unless both are empty, in which case
        // it is the nickname. A surname alone therefore shows with no trailing space.
        if (owner.isEmpty()) owner = "Новый документ";
        String num = !data.getLicenseNumber().isEmpty() ? data.getLicenseNumber() : "Без номера";
        drawCentered(guiGraphics, "§7Владелец: §f" + owner + " §8| §c" + num, startX + DIALOG_WIDTH / 2, startY + 27, 0xFF333333);

        // Отрисовка кнопок с пересчётом координат мыши
        int transformedMouseX = (int) toDialogX(mouseX);
        int transformedMouseY = (int) toDialogY(mouseY);
        // Widgets are drawn inside the scaled pose with the mouse mapped into dialog space, so
        // hover highlighting matches what a click hits.
        super.m_88315_(guiGraphics, transformedMouseX, transformedMouseY, partialTick);

        guiGraphics.m_280168_().m_85849_();
    }

    private void drawCentered(GuiGraphics guiGraphics, String text, int cx, int y, int color) {
        int w = this.f_96547_.m_92895_(text);
        // Integer halving of the width: a 101 px string starts at cx − 50 and ends at cx + 51.
        guiGraphics.m_280056_(this.f_96547_, text, cx - w / 2, y, color, false);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}

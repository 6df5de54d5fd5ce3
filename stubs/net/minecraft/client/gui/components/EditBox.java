// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A text field: typed characters are added while the value is shorter than its max length. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) value = value.substring(0, maxLength);
    }

    public void m_257771_(Component hint) { this.hint = hint; }
    public void m_94144_(String value) { this.value = value.length() > maxLength ? value.substring(0, maxLength) : value; }
    public String m_94155_() { return value; }

    /**
     * Any character is appended here. Minecraft's field drops §, control characters and DEL, and
     * it ignores typing unless it is focused and editable.
     */
    public boolean charTyped(char character) {
        if (value.length() >= maxLength) return false;
        value += character;
        return true;
    }

    @Override
    public void render(GuiGraphics graphics) {
        super.render(graphics);
        graphics.m_280509_(x, y, x + width, y + height, 0xFF000000);
        String shown = value.isEmpty() && hint != null ? hint.getString() : value;
        graphics.m_280056_(font, shown, x + 4, y + (height - 8) / 2, value.isEmpty() ? 0xFF707070 : 0xFFE0E0E0, true);
    }
}

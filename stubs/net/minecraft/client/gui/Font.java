// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.client.gui;

/** Every character is 6 px wide; a § and the formatting code after it take no room. */
public class Font {
    public static final int LINE_HEIGHT = 9;

    public int m_92895_(String text) {
        return widthUpTo(text, text.length());
    }

    public String m_92834_(String text, int maxWidth) {
        int end = 0;
        while (end < text.length() && widthUpTo(text, end + 1) <= maxWidth) end++;
        return text.substring(0, end);
    }

    private int widthUpTo(String text, int end) {
        int width = 0;
        for (int i = 0; i < end; i++) {
            if (text.charAt(i) == '§') i++;
            else width += 6;
        }
        return width;
    }
}

// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.network.chat;

public class Component implements FormattedText {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    @Override
    public String getString() { return text; }
}

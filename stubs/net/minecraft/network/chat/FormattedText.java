// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();

    static FormattedText m_130775_(String text) {
        return () -> text;
    }
}

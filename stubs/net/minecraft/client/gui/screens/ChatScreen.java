// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    /**
     * The initial text is dropped here, whereas the game prefills the chat input with it.
     */
    public ChatScreen(String initial) {
        super(Component.m_237113_("Chat"));
    }
}

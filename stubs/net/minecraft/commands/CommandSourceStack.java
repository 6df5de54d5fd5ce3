// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Who runs a command: a player, or the console when the player is null. */
public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** A failure goes to the player's chat, or to the console. */
    public void m_81352_(Component message) {
        if (player != null) player.m_213846_(message);
        else System.out.println(message.getString());
    }
}

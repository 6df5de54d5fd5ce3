/*
 * Registers two commands, "pass give" and "passport give", which share one handler. The handler
 * takes the player from the command source and looks up their latest stored passport. If none is
 * found, it builds a fixed demo passport. It then sends the passport to that same player in an
 * offer packet. The handler returns 1 when the packet is sent and 0 when an exception is reported
 * back to the source.
 */
package com.dralevio.command;

import com.mojang.brigadier.CommandDispatcher;
import com.dralevio.data.PassportData;
import com.dralevio.data.PassportManager;
import com.dralevio.network.ModMessages;
import com.dralevio.network.packet.PassportOfferPacket;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PassCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Both literal trees end in the same executes lambda, so the two spellings behave the
        // same; changing one branch alone makes them differ.
        dispatcher.register(Commands.m_82127_("pass")
                .then(Commands.m_82127_("give")
                        .executes(ctx -> executeGive(ctx.getSource()))));
                        
        dispatcher.register(Commands.m_82127_("passport")
                .then(Commands.m_82127_("give")
                        .executes(ctx -> executeGive(ctx.getSource()))));
    }

    private static int executeGive(CommandSourceStack source) {
        try {
            ServerPlayer player = source.m_81375_();
            // The lookup uses two values from the player, the second being its name as plain text;
            // null means nothing was found.
            PassportData data = PassportManager.getInstance().getLatestPassport(
                    player.m_20148_(), player.m_7755_().getString());
            
            if (data == null) {
                // Most fields of this fallback are fixed; only the name and one further player
                // value come from the player. It is not stored through PassportManager here, so
                // each call without saved data builds a new one.
                data = new PassportData(
                        "DEMO-001",
                        player.m_7755_().getString(),
                        "\u0418\u0412\u0410\u041d\u041e\u0412",
                        "\u0418\u0412\u0410\u041d",
                        "\u0418\u0412\u0410\u041d\u041e\u0412\u0418\u0427",
                        "15.05.2000",
                        26,
                        "18.09.2026",
                        "\u041c\u0423\u0416.",
                        "\u041c\u042d\u0420\u0418\u042f \u0413. \u0415\u041a\u0410\u0422\u0415\u0420\u0418\u041d\u0411\u0423\u0420\u0413",
                        "660-001",
                        "\u0413\u041e\u0420. \u0415\u041a\u0410\u0422\u0415\u0420\u0418\u041d\u0411\u0423\u0420\u0413",
                        "66 04 123456",
                        player.m_20149_(),
                        "\u0418\u0432\u0430\u043d\u043e\u0432");
                // Only the fallback gets the current time; a found passport keeps its own save
                // timestamp.
                data.setSaveTimestamp(System.currentTimeMillis());
            }
            
            // Отправляем паспорт игроку
            ModMessages.sendToPlayer(new PassportOfferPacket(
                    player.m_19879_(),
                    player.m_7755_().getString(),
                    data
            ), player);
            return 1;
        } catch (Exception e) {
            // The failure is reported back to the command source, a player or the console.
            source.m_81352_(Component.m_237113_(String.valueOf(e.getMessage())));
            return 0;
        }
    }
}

package com.dralevio;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/**
 * Loads the mod through the stand-in loader once per test class (each class runs in a JVM of its
 * own) and drives it as players do.
 */
abstract class HostTest {
    @TempDir
    static Path gameDir;
    static Host host;

    @BeforeAll
    static void loadMod() throws Exception {
        // One shared host per class, so players, chat and sent messages carry over between tests
        // in the class.
        host = Host.load(gameDir);
    }

    /** A player who joined, with the client connected as them, holding the named item. */
    static ServerPlayer player(String name, String item) {
        ServerPlayer player = host.join(name);
        // The item is set before connecting, so the client sees it from the start.
        if (item != null) player.setItemInHand(InteractionHand.MAIN_HAND, host.stack(item));
        host.connect(player);
        return player;
    }

    /**
     * Registers a passport through the form with a blank passport in the off hand; the client is
     * left connected as the player, on the screen that the server answered with.
     */
    static ItemStack registerPassport(ServerPlayer player, String lastName, String firstName, String patronymic,
                                      String birthDate, String signature) {
        ItemStack passport = host.stack("passport");
        // The off hand keeps whatever the main hand holds untouched.
        player.setItemInHand(InteractionHand.OFF_HAND, passport);
        // Reconnect so the client knows about the new stack before using it.
        host.connect(player);
        host.use(player, InteractionHand.OFF_HAND);
        fillPassportForm(lastName, firstName, patronymic, birthDate, signature);
        return passport;
    }

    /** Types the fields of the open passport form and presses СОЗДАТЬ. */
    static void fillPassportForm(String lastName, String firstName, String patronymic, String birthDate, String signature) {
        host.type("Фамилия", lastName);
        host.type("Имя", firstName);
        host.type("Отчество", patronymic);
        host.type("Дата", birthDate);
        host.type("Подпись", signature);
        host.click("СОЗДАТЬ");
    }

    /** The number the server gives the player's passport. */
    static String passportNumber(ServerPlayer player) {
        // The same rule as the license number, in series "66 04".
        return "66 04 " + (Math.abs(player.m_20148_().hashCode() % 900000) + 100000);
    }

    static List<String> screenLines() {
        return List.of(host.screenText().split("\n"));
    }

    static SimpleChannel channel() {
        // Looked up by the same namespace and path that ModMessages registers.
        return NetworkRegistry.channels().get(new ResourceLocation("dralevio", "messages"));
    }

    /** How many messages of that type went over the mod's channel so far. */
    static long sentCount(Class<?> type) {
        return channel().sent().stream().filter(sent -> sent.type() == type).count();
    }

    /** The bytes of the last message of that type that went over the channel, to read as it was written. */
    static FriendlyByteBuf lastSent(Class<?> type) {
        List<SimpleChannel.Sent> sent = channel().sent().stream().filter(s -> s.type() == type).toList();
        // A missing message fails with a clear assertion instead of an index error.
        if (sent.isEmpty()) throw new AssertionError("No " + type.getSimpleName() + " was sent");
        // The most recent one by send order.
        return sent.get(sent.size() - 1).read();
    }
}

/*
 * Shows a registered passport to another player through host.interact and checks the offer dialog,
 * the view that inspecting opens and the PassportOfferResponsePacket the target sends back. Its
 * buffer holds the sender's m_19879_ value and then an action number, which these tests expect to
 * be 2 for inspecting, 1 for refusing or escaping and 0 for a busy target. Other tests cover
 * interactions that send no offer and the /pass give command, which opens the same dialog for the
 * player running it.
 */
package com.dralevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralevio.client.screen.PassportOfferDialogScreen;
import com.dralevio.client.screen.PassportViewScreen;
import com.dralevio.network.packet.PassportOfferPacket;
import com.dralevio.network.packet.PassportOfferResponsePacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Jobs 5 and 6: showing a passport to another player by a sneaking click, and /pass give. */
class PassportOfferTest extends HostTest {

    @Test
    void aSneakingClickOffersThePassportAndInspectingOpensIt() {
        ServerPlayer anna = holder("Anna", "Орлова");
        ServerPlayer boris = player("Boris", null);
        // Counting from a baseline makes the checks independent of responses sent by earlier
        // tests.
        long responses = sentCount(PassportOfferResponsePacket.class);

        assertEquals(InteractionResult.SUCCESS, host.interact(anna, boris));
        assertInstanceOf(PassportOfferDialogScreen.class, host.screen());
        assertTrue(screenLines().containsAll(List.of("Игрок Anna", "предъявляет вам свой паспорт.")), host.screenText());

        host.click("Осмотреть");
        assertOneResponse(responses, anna, 2);
        assertInstanceOf(PassportViewScreen.class, host.screen());
        // The view shows last and first name upper-cased and the signature "Ivn", plus a long line
        // beginning with the passport number with its spaces removed.
        assertTrue(screenLines().containsAll(List.of("ОРЛОВА", "ИВАН", "Ivn",
                passportNumber(anna).replace(" ", "") + "RUS000515M<<<<<<<<<<<<")), host.screenText());
    }

    @Test
    void refusingOrEscapeAnswersOneExactlyOnce() {
        ServerPlayer kira = holder("Kira", "Кирова");
        ServerPlayer lev = player("Lev", null);
        long responses = sentCount(PassportOfferResponsePacket.class);

        host.interact(kira, lev);
        host.click("Отказать");
        assertOneResponse(responses, kira, 1);
        assertNull(host.screen());

        host.interact(kira, lev);
        host.escape();
        // The first refusal is already counted, so the escape's single answer is checked against
        // the baseline plus one.
        assertOneResponse(responses + 1, kira, 1);
        assertNull(host.screen());
    }

    @Test
    void aPlayerInAnotherScreenAnswersZeroAtOnceButChatDoesNotCount() {
        ServerPlayer mira = holder("Mira", "Мирова");
        ServerPlayer nik = player("Nik", null);
        Screen busy = new Screen(Component.m_237113_("Инвентарь")) {};
        // With an anonymous Screen titled "Инвентарь" open, the target is busy.
        Minecraft.m_91087_().m_91152_(busy);
        long responses = sentCount(PassportOfferResponsePacket.class);

        host.interact(mira, nik);
        assertOneResponse(responses, mira, 0);
        // The busy target answers 0 at once and keeps exactly the same screen object.
        assertSame(busy, host.screen());

        Minecraft.m_91087_().m_91152_(new ChatScreen(""));
        host.interact(mira, nik);
        assertInstanceOf(PassportOfferDialogScreen.class, host.screen());
        // The chat screen gives way to the dialog, and no further answer is sent, so the count
        // stays at one above the baseline.
        assertEquals(responses + 1, sentCount(PassportOfferResponsePacket.class));
    }

    @Test
    void nothingIsOfferedWithoutSneakingToAPlayerInAContainerOrWithABlankPassport() {
        ServerPlayer oleg = holder("Oleg", "Олегов");
        ServerPlayer pavel = player("Pavel", null);
        long offers = sentCount(PassportOfferPacket.class);

        oleg.setSneaking(false);
        // Without sneaking the interaction returns PASS.
        assertEquals(InteractionResult.PASS, host.interact(oleg, pavel));
        oleg.setSneaking(true);

        pavel.f_36096_ = new AbstractContainerMenu();
        // A target with pavel.f_36096_ set to a fresh AbstractContainerMenu gets no offer, though
        // the interaction still returns SUCCESS; the next line restores it from pavel.f_36095_.
        assertEquals(InteractionResult.SUCCESS, host.interact(oleg, pavel));
        pavel.f_36096_ = pavel.f_36095_;

        oleg.setItemInHand(InteractionHand.MAIN_HAND, host.stack("passport"));
        // A new "passport" stack from host.stack, never registered through the form, also offers
        // nothing.
        assertEquals(InteractionResult.SUCCESS, host.interact(oleg, pavel));

        // None of the three cases sent an offer or opened a screen.
        assertEquals(offers, sentCount(PassportOfferPacket.class));
        assertNull(host.screen());
    }

    @Test
    void passGiveShowsThePlayersNewestPassportOrTheDemoOne() throws Exception {
        ServerPlayer rita = player("Rita", null);
        // A player with no registered passport gets the dialog for a demo passport, shown after
        // inspecting as ИВАНОВ ИВАН ИВАНОВИЧ.
        assertEquals(1, host.command(rita, "/pass give"));
        assertTrue(screenLines().contains("Игрок Rita"), host.screenText());
        host.click("Осмотреть");
        assertTrue(screenLines().containsAll(List.of("ИВАНОВ", "ИВАН", "ИВАНОВИЧ", "6604123456RUS000515M<<<<<<<<<<<<")),
                host.screenText());

        registerPassport(rita, "Романова", "Рита", "Романовна", "02.03.1995", "Rt");
        host.connect(rita);
        // After registering, the same command shows Rita's own passport instead of the demo one.
        assertEquals(1, host.command(rita, "/passport give"));
        host.click("Осмотреть");
        assertTrue(screenLines().containsAll(List.of("РОМАНОВА", "РИТА", "РОМАНОВНА",
                passportNumber(rita).replace(" ", "") + "RUS950302M<<<<<<<<<<<<")), host.screenText());

        long offers = sentCount(PassportOfferPacket.class);
        // From the console, with no player, the command returns 0 and sends no offer.
        assertEquals(0, host.command(null, "/pass give"));
        assertEquals(offers, sentCount(PassportOfferPacket.class));
    }

    /** A sneaking player holding a passport registered through the form in the main hand. */
    private static ServerPlayer holder(String name, String lastName) {
        ServerPlayer player = player(name, null);
        // registerPassport returns the filled stack, which goes into the main hand after the off
        // hand is emptied.
        ItemStack passport = registerPassport(player, lastName, "Иван", "Иванович", "15.05.2000", "Ivn");
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        player.setItemInHand(InteractionHand.MAIN_HAND, passport);
        player.setSneaking(true);
        return player;
    }

    /** Exactly one more response went out since the count given, for that sender, with that action. */
    private static void assertOneResponse(long before, ServerPlayer sender, int action) {
        // Exactly one new response since the given count, and the newest one carries that sender
        // and that action.
        assertEquals(before + 1, sentCount(PassportOfferResponsePacket.class));
        FriendlyByteBuf response = lastSent(PassportOfferResponsePacket.class);
        assertEquals(sender.m_19879_(), response.readInt());
        assertEquals(action, response.readInt());
    }
}

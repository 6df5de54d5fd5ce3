/*
 * Drives the identity document item through a shared host: a player uses the item, types into
 * numbered edit fields and presses a save button, and each test then reads the result back from
 * the stack's tag with IdentityDocumentData.fromNbt and checks the screen that opened and its
 * text. Showing a document goes through host.interact with a sneaking sender, and the target's
 * answer is read from the last IdentityDocumentOfferResponsePacket buffer, sender's m_19879_ value
 * first, then the action. Signatures come from registerPassport or from newestSignature, which
 * stores a passport whose save timestamp lies ahead of the current time.
 */
package com.dralevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralevio.client.screen.IdentityDocumentEditScreen;
import com.dralevio.client.screen.IdentityDocumentOfferDialogScreen;
import com.dralevio.client.screen.IdentityDocumentViewScreen;
import com.dralevio.data.IdentityDocumentData;
import com.dralevio.data.PassportData;
import com.dralevio.data.PassportManager;
import com.dralevio.network.ModMessages;
import com.dralevio.network.packet.ConfirmIdentityDocumentPacket;
import com.dralevio.network.packet.IdentityDocumentOfferPacket;
import com.dralevio.network.packet.IdentityDocumentOfferResponsePacket;
import com.dralevio.network.packet.OpenIdentityDocumentScreenPacket;
import com.dralevio.network.packet.SaveIdentityDocumentPacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/**
 * Jobs 7, 8 and 9: filling an identity document in (as a blank or on oneself), confirming the
 * identity on it and showing it to another player with a sneaking right-click.
 */
class IdentityDocumentTest extends HostTest {
    /**
     * The colour the military ticket's edit, view and offer screens are expected to fill an area
     * with; fills compares it with each fill shape's full 32-bit value, top byte included.
     */
    private static final int MILITARY = 0xFF520E16;
    /**
     * Static, so it keeps rising across every test in the class; each newestSignature call adds
     * the incremented value to its timestamp, giving two calls within the same millisecond
     * distinct, increasing timestamps.
     */
    private static long passportsStored;

    @Test
    void fillingABlankDocumentSavesItUnconfirmedAndOpensTheViewInItsCoverColour() {
        ServerPlayer player = player("Filler", "military_ticket");
        // Using a document that has not been filled in opens the edit screen rather than the view.
        host.use(player, InteractionHand.MAIN_HAND);
        assertInstanceOf(IdentityDocumentEditScreen.class, host.screen());
        assertTrue(fills(MILITARY));

        // The six values go into the fields labelled "Поле 1" to "Поле 6" in that order.
        typeFields("МВД", "Удостоверение", "Иванов И. И.", "Майор", "N 77-0429", "Бессрочно");
        host.click("СОХРАНИТЬ (БЛАНК)");

        IdentityDocumentData saved = document(player);
        assertEquals(List.of("МВД", "Удостоверение", "Иванов И. И.", "Майор", "N 77-0429", "Бессрочно"), fields(saved));
        // The blank save leaves the document unbound: not confirmed and with an empty owner nick.
        assertFalse(saved.isIdentityConfirmed());
        assertEquals("", saved.getOwnerNick());
        assertInstanceOf(IdentityDocumentViewScreen.class, host.screen());
        assertTrue(fills(MILITARY));
        String text = host.screenText();
        // The view shows field 3 upper-cased ("Иванов И. И." becomes "ИВАНОВ И. И.") next to the
        // unbound-blank status.
        assertTrue(text.contains("ИВАНОВ И. И.") && text.contains("БЛАНК НЕ ПРИВЯЗАН"), text);
        // An unconfirmed document offers the confirm button to whoever opens it.
        assertTrue(text.contains("ПОДТВЕРДИТЬ ЛИЧНОСТЬ"), text);
    }

    @Test
    void confirmingAFilledDocumentWritesTheHolderAndTheirSignature() {
        ServerPlayer issuer = player("Issuer", "identity_documents_blue");
        // The empty string in second place is skipped by typeFields, so only fields 1 and 3 are
        // filled.
        fill(issuer, "СОХРАНИТЬ (БЛАНК)", "ФСБ", "", "Петров П. П.");

        ServerPlayer holder = player("Holder", null);
        registerPassport(holder, "Петров", "Пётр", "Петрович", "15.05.2000", "Pet");
        // The filled stack moves to the holder, and emptying the issuer's hand next leaves it only
        // in the holder's hand, so the holder's use and confirm act on it.
        holder.setItemInHand(InteractionHand.MAIN_HAND, issuer.m_21205_());
        issuer.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        host.use(holder, InteractionHand.MAIN_HAND);
        assertInstanceOf(IdentityDocumentViewScreen.class, host.screen());
        host.click("ПОДТВЕРДИТЬ ЛИЧНОСТЬ");

        IdentityDocumentData confirmed = document(holder);
        assertTrue(confirmed.isIdentityConfirmed());
        // Confirming binds the document to the player who clicked, not to the issuer who filled it
        // in, and takes the signature "Pet" from that player's registered passport.
        assertEquals(holder.m_20149_(), confirmed.getOwnerUuid());
        assertEquals("Holder", confirmed.getOwnerNick());
        assertEquals("Pet", confirmed.getSignature());
        assertInstanceOf(IdentityDocumentViewScreen.class, host.screen());
        String text = host.screenText();
        assertTrue(text.contains("ПОДТВЕРЖДЕНА") && text.contains("Владелец: Holder") && text.contains("Pet"), text);
        // Once confirmed the document no longer offers the confirm button.
        assertFalse(text.contains("ПОДТВЕРДИТЬ ЛИЧНОСТЬ"), text);
    }

    @Test
    void showingAFilledDocumentOpensTheDialogAndInspectingItAnswersZeroWithAReadOnlyView() {
        ServerPlayer sender = player("Shower", "military_ticket");
        fill(sender, "СОХРАНИТЬ (БЛАНК)", "Военкомат", "Военный билет", "Сидоров С. С.", "Рядовой", "АБ 123");

        ServerPlayer viewer = player("Viewer", null);
        // A creative viewer shows that the inspect view stays read-only even for a player who
        // could otherwise reopen a document for editing.
        viewer.setCreative(true);
        sender.setSneaking(true);
        // Only a sneaking sender makes the interaction an offer; the target's dialog is drawn in
        // the document's cover colour.
        assertEquals(InteractionResult.SUCCESS, host.interact(sender, viewer));
        assertInstanceOf(IdentityDocumentOfferDialogScreen.class, host.screen());
        assertTrue(fills(MILITARY));
        assertTrue(host.screenText().contains("Игрок Shower"), host.screenText());

        host.click("Осмотреть");
        // Clicking "Осмотреть" sends exactly one answer back, naming the sender by its m_19879_
        // value and carrying ACTION_ACCEPT.
        FriendlyByteBuf response = lastSent(IdentityDocumentOfferResponsePacket.class);
        assertEquals(sender.m_19879_(), response.readInt());
        assertEquals(IdentityDocumentOfferResponsePacket.ACTION_ACCEPT, response.readInt());
        assertInstanceOf(IdentityDocumentViewScreen.class, host.screen());
        String text = host.screenText();
        assertTrue(text.contains("СИДОРОВ С. С.") && text.contains("НЕ ПОДТВЕРЖДЕНА"), text);
        // Although the document is unconfirmed and the viewer is creative, the inspected copy
        // offers neither the confirm nor the edit button.
        assertFalse(text.contains("ПОДТВЕРДИТЬ ЛИЧНОСТЬ") || text.contains("Изменить"), text);
    }

    @Test
    void claimingForSelfConfirmsWithTheNewestPassportSignature() {
        ServerPlayer owner = player("Claimer", "identity_documents_dark");
        registerPassport(owner, "Орлов", "Олег", "Олегович", "01.02.1990", "Old");
        // The second passport's save timestamp is ahead of the current time, so claiming must pick
        // "Neu" over the earlier "Old".
        newestSignature(owner, "Neu");
        // Saving on oneself with only field 1 filled confirms the document at once, with no
        // separate confirm click.
        fill(owner, "СОХРАНИТЬ НА СЕБЯ", "Мэрия");

        IdentityDocumentData claimed = document(owner);
        assertTrue(claimed.isIdentityConfirmed());
        assertEquals(owner.m_20149_(), claimed.getOwnerUuid());
        assertEquals("Claimer", claimed.getOwnerNick());
        assertEquals("Neu", claimed.getSignature());
        assertTrue(host.screenText().contains("Neu"), host.screenText());
    }

    @Test
    void saveMessagesCannotForgeOwnerOrSignatureNorChangeAConfirmedDocument() {
        ServerPlayer player = player("Forger", "identity_documents_pink");
        // The forged data claims another owner's uuid and nick, a "Fake" signature and a confirmed
        // state, none of which the server should keep.
        IdentityDocumentData forged = new IdentityDocumentData("doc-1", "А", "", "", "", "", "", "other-uuid", "Other", "Fake", true);
        ModMessages.sendToServer(new SaveIdentityDocumentPacket(forged, false, true));
        IdentityDocumentData blank = document(player);
        // With false as the second argument the document is stored unconfirmed, and owner uuid,
        // nick and signature all come back empty rather than forged.
        assertFalse(blank.isIdentityConfirmed());
        assertEquals(List.of("", "", ""), List.of(blank.getOwnerUuid(), blank.getOwnerNick(), blank.getSignature()));

        ModMessages.sendToServer(new SaveIdentityDocumentPacket(forged, true, true));
        IdentityDocumentData claimed = document(player);
        assertTrue(claimed.isIdentityConfirmed());
        // With true as the second argument the document is bound to the sending player; the
        // signature is empty because Forger has no registered passport and the forged "Fake" is
        // ignored.
        assertEquals(List.of(player.m_20149_(), "Forger", ""), List.of(claimed.getOwnerUuid(), claimed.getOwnerNick(), claimed.getSignature()));

        // The confirmed tag, as a string, and the count of screen-open packets so far are the
        // baseline that the three later messages must not change.
        String confirmed = player.m_21205_().m_41783_().toString();
        long screens = sentCount(OpenIdentityDocumentScreenPacket.class);
        IdentityDocumentData other = new IdentityDocumentData("doc-2", "Б", "Б", "Б", "Б", "Б", "Б", "", "", false);
        ModMessages.sendToServer(new SaveIdentityDocumentPacket(other, false, true));
        ModMessages.sendToServer(new SaveIdentityDocumentPacket(other, true, false));
        // Two saves with different flags and a confirm message, all against a document that is
        // already confirmed.
        ModMessages.sendToServer(new ConfirmIdentityDocumentPacket(true));
        assertEquals(confirmed, player.m_21205_().m_41783_().toString());
        // The rejected messages also open no screen: no OpenIdentityDocumentScreenPacket goes out.
        assertEquals(screens, sentCount(OpenIdentityDocumentScreenPacket.class));
    }

    @Test
    void onlyCreativeSneakingReopensAnUnconfirmedFilledDocumentForEditing() {
        ServerPlayer player = player("Editor", "identity_documents_yelo");
        fill(player, "СОХРАНИТЬ (БЛАНК)", "Мэрия", "Отдел", "Кузнецов", "Мэр", "N 1", "До 2028");

        player.setCreative(true);
        player.setSneaking(true);
        host.use(player, InteractionHand.MAIN_HAND);
        // Creative and sneaking together reopen the unconfirmed document in the edit screen,
        // prefilled with the saved values such as "Кузнецов".
        assertInstanceOf(IdentityDocumentEditScreen.class, host.screen());
        String text = host.screenText();
        assertTrue(text.contains("Кузнецов") && text.contains("До 2028"), text);

        // Each remaining combination (neither, creative only, sneaking only) opens the view
        // instead, so both conditions are needed.
        for (boolean[] creativeSneaking : new boolean[][] {{false, false}, {true, false}, {false, true}}) {
            player.setCreative(creativeSneaking[0]);
            player.setSneaking(creativeSneaking[1]);
            host.use(player, InteractionHand.MAIN_HAND);
            assertInstanceOf(IdentityDocumentViewScreen.class, host.screen());
        }

        // The loop left the view open, so the confirm button is there to click.
        host.click("ПОДТВЕРДИТЬ ЛИЧНОСТЬ");
        player.setCreative(true);
        player.setSneaking(true);
        host.use(player, InteractionHand.MAIN_HAND);
        assertInstanceOf(IdentityDocumentViewScreen.class, host.screen());
        // After confirming, even creative sneaking opens the view, and it offers no "Изменить"
        // button.
        assertFalse(host.screenText().contains("Изменить"), host.screenText());
    }

    @Test
    void usingOrShowingAConfirmedDocumentRefreshesItsSignatureFromTheNewestPassport() {
        ServerPlayer owner = player("Signer", "identity_documents_greeeeen");
        registerPassport(owner, "Белов", "Борис", "Борисович", "03.04.1985", "Bel");
        fill(owner, "СОХРАНИТЬ НА СЕБЯ", "МЧС");
        // Saving on oneself takes the signature of the only passport, "Bel".
        assertEquals("Bel", document(owner).getSignature());

        newestSignature(owner, "Bx");
        host.use(owner, InteractionHand.MAIN_HAND);
        // Using the confirmed document writes the newer passport's signature "Bx" into the stack
        // itself, not only into the screen.
        assertEquals("Bx", document(owner).getSignature());
        assertTrue(host.screenText().contains("Bx"), host.screenText());

        newestSignature(owner, "Bz");
        ServerPlayer viewer = player("Inspector", null);
        owner.setSneaking(true);
        host.interact(owner, viewer);
        // Showing also refreshes the signature, and it is already "Bz" on the sender's stack
        // before the viewer clicks anything.
        assertEquals("Bz", document(owner).getSignature());
        host.click("Осмотреть");
        assertTrue(host.screenText().contains("Bz"), host.screenText());
    }

    @Test
    void tooltipShowsFieldsOneTwoFiveAndTheStatus() {
        ServerPlayer player = player("Reader", "identity_documents_red");
        // An unfilled document's tooltip has just the empty-blank title and the fill hint.
        assertEquals(List.of("[Новое / Пустой бланк]", "Нажмите ПКМ, чтобы заполнить удостоверение"),
                host.tooltip(player.m_21205_()));

        fill(player, "СОХРАНИТЬ (БЛАНК)", "МВД", "УГРО", "Иванов", "Майор", "N 5", "Бессрочно");
        // A filled tooltip lists fields 1, 2 and 5 only (not 3, 4 or 6), then the unconfirmed
        // status and three usage hints.
        assertEquals(List.of("МВД", "УГРО", "N 5", "[!] Личность не подтверждена",
                "Нажмите ПКМ, чтобы открыть и подтвердить", "Нажмите ПКМ, чтобы открыть",
                "Нажмите Shift + ПКМ на игрока, чтобы предъявить"), host.tooltip(player.m_21205_()));

        host.use(player, InteractionHand.MAIN_HAND);
        host.click("ПОДТВЕРДИТЬ ЛИЧНОСТЬ");
        List<String> confirmed = host.tooltip(player.m_21205_());
        // subList(3, 5) takes indexes 3 and 4: the owner line comes right after the three fields
        // and before the confirmed status.
        assertEquals(List.of("Владелец: Reader", "[+] Личность подтверждена"), confirmed.subList(3, 5));
    }

    @Test
    void aBusyTargetAnswersTwoAndKeepsItsScreenWhileChatLetsTheDialogOpen() {
        ServerPlayer sender = player("Busy1", "identity_documents_blue_1");
        fill(sender, "СОХРАНИТЬ (БЛАНК)", "МВД");

        ServerPlayer target = player("Busy2", "identity_documents_blue_1");
        // The target's own document opens the edit screen on the target's side, which makes it
        // busy for the offer that follows.
        host.use(target, InteractionHand.MAIN_HAND);
        Screen ownScreen = host.screen();
        sender.setSneaking(true);
        host.interact(sender, target);
        FriendlyByteBuf response = lastSent(IdentityDocumentOfferResponsePacket.class);
        assertEquals(sender.m_19879_(), response.readInt());
        assertEquals(IdentityDocumentOfferResponsePacket.ACTION_BUSY, response.readInt());
        // A busy target answers ACTION_BUSY at once and keeps exactly the same screen object open.
        assertSame(ownScreen, host.screen());

        // An open chat screen does not count as busy, so the second offer replaces it with the
        // dialog.
        Minecraft.m_91087_().m_91152_(new ChatScreen(""));
        host.interact(sender, target);
        assertInstanceOf(IdentityDocumentOfferDialogScreen.class, host.screen());
    }

    @Test
    void aBlankDocumentOrAClickWithoutSneakingOffersNothing() {
        ServerPlayer sender = player("Blank1", "identity_documents");
        ServerPlayer target = player("Blank2", null);
        long offers = sentCount(IdentityDocumentOfferPacket.class);
        sender.setSneaking(true);
        assertEquals(InteractionResult.SUCCESS, host.interact(sender, target));
        // A blank document still returns SUCCESS to a sneaking interaction, yet no dialog opens.
        assertNull(host.screen());

        host.connect(sender);
        // The sender is connected to fill the document, and the target again before the next
        // interaction.
        fill(sender, "СОХРАНИТЬ (БЛАНК)", "МВД");
        host.connect(target);
        sender.setSneaking(false);
        // With a filled document but no sneaking the interaction returns PASS.
        assertEquals(InteractionResult.PASS, host.interact(sender, target));
        assertNull(host.screen());
        // Neither the blank document nor the non-sneaking click sent any offer.
        assertEquals(offers, sentCount(IdentityDocumentOfferPacket.class));
    }

    @Test
    void refusingOrClosingTheDialogAnswersOneOnce() {
        ServerPlayer sender = player("Refused", "identity_documents_brown");
        fill(sender, "СОХРАНИТЬ (БЛАНК)", "МВД");
        ServerPlayer target = player("Refuser", null);
        sender.setSneaking(true);

        // The two ways of refusing, clicking "Отказать" and pressing escape, each get a fresh
        // offer.
        for (Runnable refuse : List.<Runnable>of(() -> host.click("Отказать"), host::escape)) {
            host.interact(sender, target);
            long answers = sentCount(IdentityDocumentOfferResponsePacket.class);
            refuse.run();
            // Refusing sends exactly one answer, not one per closing step.
            assertEquals(answers + 1, sentCount(IdentityDocumentOfferResponsePacket.class));
            FriendlyByteBuf response = lastSent(IdentityDocumentOfferResponsePacket.class);
            assertEquals(sender.m_19879_(), response.readInt());
            // Both ways answer ACTION_DECLINE and leave no screen open.
            assertEquals(IdentityDocumentOfferResponsePacket.ACTION_DECLINE, response.readInt());
            assertNull(host.screen());
        }
    }

    /** Uses the document in the main hand, types fields 1 to 6 (empty ones skipped) and presses the save button. */
    private static void fill(ServerPlayer player, String saveButton, String... fields) {
        host.use(player, InteractionHand.MAIN_HAND);
        typeFields(fields);
        // The save button chosen decides whether the document is saved as a blank or bound to the
        // player at once.
        host.click(saveButton);
    }

    /** Types the values into the edit screen's fields 1 to 6, skipping empty ones. */
    private static void typeFields(String... values) {
        // Field labels are one-based, "Поле 1" to "Поле 6"; an empty value leaves that field
        // untouched instead of typing an empty string into it.
        for (int i = 0; i < values.length; i++) if (!values[i].isEmpty()) host.type("Поле " + (i + 1), values[i]);
    }

    private static IdentityDocumentData document(ServerPlayer player) {
        // Reads the data back from the stack's tag, so the assertions see what was written into
        // the item rather than what a screen shows.
        return IdentityDocumentData.fromNbt(player.m_21205_().m_41783_());
    }

    private static List<String> fields(IdentityDocumentData data) {
        // Six fields in order, ready to compare with a List.of of the expected values.
        return List.of(data.getField1(), data.getField2(), data.getField3(), data.getField4(), data.getField5(), data.getField6());
    }

    /** Whether the open screen fills an area with that colour. */
    private static boolean fills(int colour) {
        // True if any fill shape in the current render has exactly that colour value.
        return host.render().shapes.stream().anyMatch(shape -> shape.kind().equals("fill") && shape.color() == colour);
    }

    /** Stores a newer passport for the player, as the store itself is written, with that signature. */
    private static void newestSignature(ServerPlayer player, String signature) {
        PassportData passport = new PassportData();
        passport.setSignature(signature);
        // Current time plus a minute plus the counter: the first call adds 60 001 ms, the second
        // 60 002, so each call is later than the one before it.
        passport.setSaveTimestamp(System.currentTimeMillis() + 60_000 + ++passportsStored);
        // Stored under the player's m_20148_ value and profile name, which is where the document
        // item is expected to find the newest passport.
        PassportManager.getInstance().setPassport(player.m_20148_(), player.m_36316_().getName(), passport);
    }
}

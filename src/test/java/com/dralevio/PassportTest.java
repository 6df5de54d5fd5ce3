/*
 * Drives the passport item through the host from end to end. Using a blank passport opens the
 * registration form, the client checks the fields before sending, and the server checks them
 * again. A good form tags the held stack, stores the full record in config/dralevio.json and opens
 * the view screen with the printed page and the machine-readable lines. Further tests cover the
 * gender button, copying the new signature into identity documents, reopening a registered
 * passport, its tooltip, and an id the store does not know. The host, the game directory and the
 * form helpers come from HostTest.
 */
package com.dralevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralevio.client.screen.PassportRegisterScreen;
import com.dralevio.client.screen.PassportViewScreen;
import com.dralevio.data.IdentityDocumentData;
import com.dralevio.network.ModMessages;
import com.dralevio.network.packet.OpenPassportScreenPacket;
import com.dralevio.network.packet.PassportErrorPacket;
import com.dralevio.network.packet.SubmitPassportPacket;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Jobs 2 and 3: registering a blank passport through the form, and looking at a registered one. */
class PassportTest extends HostTest {

    @Test
    void aBlankPassportIsRegisteredThroughTheFormStoredAndOpenedAsTheBook() throws Exception {
        ServerPlayer player = player("Ivanov", "passport");
        // Keeps a reference to the held stack, so the tags written into that same stack can be
        // read after the form is submitted.
        ItemStack passport = player.m_21205_();
        host.use(player, InteractionHand.MAIN_HAND);
        assertInstanceOf(PassportRegisterScreen.class, host.screen());
        fillPassportForm("Иванов", "Иван", "Иванович", "15.05.2000", "Ivn");

        CompoundTag tag = passport.m_41783_();
        // The owner line is the last name followed by the initials of the first name and the
        // patronymic.
        assertEquals("Иванов И.И.", tag.m_128461_("PassportOwner"));
        assertEquals(passportNumber(player), tag.m_128461_("PassportNumber"));
        // The item carries only PassportId, and the full record is found under that key in the
        // file's players object.
        JsonObject stored = stored().getAsJsonObject(tag.m_128461_("PassportId"));
        assertEquals("Иванович", stored.get("patronymic").getAsString());
        // Age is stored as whole years between the birth date and today, so the years are counted
        // only once the birthday has passed this year.
        assertEquals(Period.between(LocalDate.of(2000, 5, 15), LocalDate.now()).getYears(), stored.get("age").getAsInt());
        assertEquals(player.m_20149_(), stored.get("ownerUuid").getAsString());
        assertEquals("Ivn", stored.get("signature").getAsString());

        assertInstanceOf(PassportViewScreen.class, host.screen());
        // The first MRZ line is P<RUS, the transliterated last name, <<, the first name, then <
        // padding. The second starts with the passport number without spaces, then RUS, the birth
        // date as YYMMDD, the sex letter and < padding.
        assertTrue(screenLines().containsAll(List.of("ИВАНОВ", "ИВАН", "ИВАНОВИЧ", "МУЖ.  15.05.2000", "Ivn",
                LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + "  660-001",
                "P<RUSIVANOV<<IVAN<<<<<<<<<<<<<<<",
                passportNumber(player).replace(" ", "") + "RUS000515M<<<<<<<<<<<<")), host.screenText());
    }

    @Test
    void aBadFieldShowsTheValidatorsMessageUnderTheBookAndSendsNothing() {
        ServerPlayer player = player("Petrov", "passport");
        // Counted before the loop, so the final check proves that none of the four bad forms
        // reached the server.
        long submits = sentCount(SubmitPassportPacket.class);
        // A birth date exactly 17 years back gives age 17, one year under the minimum of 18 in the
        // expected message.
        String seventeen = LocalDate.now().minusYears(17).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        // Each case holds the five form fields followed by the message the validator is expected
        // to show.
        List<List<String>> cases = List.of(
                List.of("Petrov", "Пётр", "Петрович", "01.01.1990", "Pt",
                        "Поле 'Фамилия' содержит английские буквы! Разрешены только русские буквы."),
                List.of("Петров", "Пётр", "Петрович", "01.01.1990", "Aa",
                        "Символы в подписи не должны повторяться! Повтор символа: 'a'"),
                List.of("Петров", "Пётр", "Петрович", "31.02.1990", "Pt",
                        "Указана несуществующая дата календаря! Проверьте день и месяц."),
                List.of("Петров", "Пётр", "Петрович", seventeen, "Pt",
                        "Минимальный возраст для паспорта — 18 лет! (Вам сейчас 17)"));
        for (List<String> form : cases) {
            // Each case opens a fresh form from the passport, which is still blank.
            host.use(player, InteractionHand.MAIN_HAND);
            fillPassportForm(form.get(0), form.get(1), form.get(2), form.get(3), form.get(4));
            assertInstanceOf(PassportRegisterScreen.class, host.screen());
            // Only the end is compared because the message comes after the rest of the screen's
            // text, and shown() joins its wrapped lines.
            assertTrue(shown().endsWith(form.get(5)), host.screenText());
        }
        // Equal counts mean the client sent no submit for any case.
        assertEquals(submits, sentCount(SubmitPassportPacket.class));
        // The held stack has no tag at all, so no field was written to the item.
        assertFalse(player.m_21205_().m_41782_());
    }

    @Test
    void theServerChecksAgainAndIgnoresAFormWithoutAPassportInHand() throws Exception {
        ServerPlayer player = player("Sidorov", "passport");
        ItemStack passport = player.m_21205_();
        host.use(player, InteractionHand.MAIN_HAND);
        // Counted after the form is open, so any view screen the server sends for the messages
        // below would raise the count.
        long opened = sentCount(OpenPassportScreenPacket.class);

        // The form's gender button only knows МУЖ. and ЖЕН.; a forged message gets the server's answer.
        ModMessages.sendToServer(new SubmitPassportPacket("Сидоров", "Сидор", "Сидорович", "15.05.2000", "ОНО", "Sd"));
        // The server refuses the gender and answers with an error packet, and the client puts that
        // text under the still open form.
        assertEquals("Недопустимое значение пола!", lastSent(PassportErrorPacket.class).m_130277_());
        assertInstanceOf(PassportRegisterScreen.class, host.screen());
        assertTrue(shown().endsWith("Недопустимое значение пола!"), host.screenText());
        assertFalse(passport.m_41782_());

        // With the hand empty, even a valid form must be dropped. No view screen is sent, and the
        // player's UUID never reaches the file, which storedText reads as empty if it is absent.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        ModMessages.sendToServer(new SubmitPassportPacket("Сидоров", "Сидор", "Сидорович", "15.05.2000", "МУЖ.", "Sd"));
        assertEquals(opened, sentCount(OpenPassportScreenPacket.class));
        assertFalse(storedText().contains(player.m_20149_()));
    }

    @Test
    void theGenderButtonMakesAWomansPassportWithFInTheMrz() throws Exception {
        ServerPlayer player = player("Smirnova", "passport");
        ItemStack passport = player.m_21205_();
        host.use(player, InteractionHand.MAIN_HAND);
        // One click switches the gender button from МУЖ. to ЖЕН. before the other fields are
        // filled.
        host.click("МУЖ.");
        fillPassportForm("Смирнова", "Анна", "Петровна", "01.02.1990", "Sa");

        assertEquals("ЖЕН.", stored().getAsJsonObject(passport.m_41783_().m_128461_("PassportId")).get("gender").getAsString());
        assertTrue(screenLines().containsAll(List.of("ЖЕН.  01.02.1990",
                passportNumber(player).replace(" ", "") + "RUS900201F<<<<<<<<<<<<")), host.screenText());
    }

    @Test
    void theNewSignatureGoesIntoThePlayersOwnConfirmedIdentityDocumentsOnly() {
        ServerPlayer player = player("Kuznetsov", null);
        // Slot 3 holds the player's own confirmed document, slot 4 the player's own unconfirmed
        // one, and slot 5 another owner's confirmed one. Only slot 3 may take the new signature.
        player.m_150109_().setItem(3, document(player.m_20149_(), true));
        player.m_150109_().setItem(4, document(player.m_20149_(), false));
        player.m_150109_().setItem(5, document(UUID.randomUUID().toString(), true));

        registerPassport(player, "Кузнецов", "Кузьма", "Кузьмич", "15.05.2000", "Kzn");

        assertEquals("Kzn", player.m_150109_().m_8020_(3).m_41783_().m_128461_("Signature"));
        assertEquals("Old", player.m_150109_().m_8020_(4).m_41783_().m_128461_("Signature"));
        assertEquals("Old", player.m_150109_().m_8020_(5).m_41783_().m_128461_("Signature"));
    }

    @Test
    void aRegisteredPassportOpensItsBookAgainAndItsTooltipNamesOwnerAndNumber() {
        ServerPlayer player = player("Volkov", null);
        ItemStack passport = host.stack("passport");
        // A stack with no registration shows the blank-passport hint instead of an owner and a
        // number.
        assertEquals(List.of("[Новый / Пустой]", "Нажмите ПКМ, чтобы зарегистрировать"), host.tooltip(passport));

        passport = registerPassport(player, "Волков", "Олег", "Игоревич", "03.04.1985", "Vlk");
        host.connect(player);
        host.use(player, InteractionHand.OFF_HAND);

        assertInstanceOf(PassportViewScreen.class, host.screen());
        assertTrue(screenLines().containsAll(List.of("ВОЛКОВ", "ОЛЕГ", "ИГОРЕВИЧ", "МУЖ.  03.04.1985", "Vlk",
                "P<RUSVOLKOV<<OLEG<<<<<<<<<<<<<<<")), host.screenText());
        // After registration the tooltip names the owner with initials, the formatted passport
        // number, and both ways to use the item.
        assertEquals(List.of("Владелец: Волков О.И.", "Номер: " + passportNumber(player), "Нажмите ПКМ, чтобы открыть",
                "Нажмите Shift + ПКМ на игрока, чтобы предъявить"), host.tooltip(passport));
    }

    @Test
    void aPassportWhoseIdTheStoreDoesNotKnowOpensRegistration() {
        ServerPlayer player = player("Lost", "passport");
        // Gives the otherwise blank passport an id that no stored record has, and the item must
        // still open the registration form.
        player.m_21205_().m_41784_().m_128359_("PassportId", "no-such-id");
        host.use(player, InteractionHand.MAIN_HAND);
        assertInstanceOf(PassportRegisterScreen.class, host.screen());
    }

    /** The screen's text on one line, so a message wrapped under the book reads whole. */
    private static String shown() { return host.screenText().replace('\n', ' '); }

    /**
     * A missing file reads as empty text, so the contains checks work before anything has been
     * saved.
     */
    private static String storedText() throws Exception {
        Path file = gameDir.resolve("config/dralevio.json");
        return Files.exists(file) ? Files.readString(file) : "";
    }

    /**
     * Parses the whole file and returns its players object, whose keys are the values kept in each
     * item's PassportId tag.
     */
    private static JsonObject stored() throws Exception {
        return JsonParser.parseString(storedText()).getAsJsonObject().getAsJsonObject("players");
    }

    /**
     * Builds a red identity document with the signature Old for the given owner UUID, confirmed or
     * not, so the test can see which documents took the new signature.
     */
    private static ItemStack document(String ownerUuid, boolean confirmed) {
        ItemStack stack = host.stack("identity_documents_red");
        stack.m_41751_(new IdentityDocumentData(null, "Кузнецов", "Кузьма", "", "", "", "", ownerUuid, "Kuznetsov",
                "Old", confirmed).toNbt());
        return stack;
    }
}

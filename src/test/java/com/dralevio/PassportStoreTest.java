/*
 * Checks the passport store kept in config/dralevio.json through PassportManager: passports
 * registered in the game are written to the file, and a file replaced from outside with a later
 * modification time is read again. Lookups go by store key, passport id, owner UUID in any letter
 * case, or nickname ignoring case. When several passports match, the one with the highest
 * saveTimestamp wins. The game directory and the registration helpers come from HostTest.
 */
package com.dralevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dralevio.data.PassportManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** Job 4: the passport store in config/dralevio.json, as the server keeps and reads it. */
class PassportStoreTest extends HostTest {
    /**
     * Counts outside writes for the whole class, so each write gets a modification time 10 000 ms
     * further ahead than the one before: 10 000 ms past now, then 20 000 ms. The times keep
     * growing even when two writes land in the same millisecond.
     */
    private static long outsideWrites;

    /** Replaces the file as an admin would, with a modification time after anything the store saw. */
    private static void writeOutside(String json) throws Exception {
        Path file = gameDir.resolve("config/dralevio.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
        Files.setLastModifiedTime(file, FileTime.fromMillis(System.currentTimeMillis() + 10_000 * ++outsideWrites));
    }

    @Test
    void registeredPassportsAreSavedAndThePlayersNewestWins() throws Exception {
        ServerPlayer player = player("Keeper", null);
        registerPassport(player, "Первов", "Олег", "Олегович", "01.01.1990", "Ab");
        registerPassport(player, "Второв", "Олег", "Олегович", "01.01.1990", "Cd");

        // Both registrations stay in the file. Only the lookups below decide which one is current.
        String saved = Files.readString(gameDir.resolve("config/dralevio.json"));
        assertTrue(saved.contains("Первов") && saved.contains("Второв"), saved);
        PassportManager store = PassportManager.getInstance();
        assertEquals("Второв", store.getLatestPassport(player.m_20148_(), "Keeper").getLastName());
        // A null UUID falls back to the nickname, and the lower-case nick still finds the passport
        // saved as Keeper.
        assertEquals("Второв", store.getLatestPassport(null, "keeper").getLastName());
    }

    @Test
    void aFileChangedOutsideIsReloadedAndLookedUpByIdKeyUuidOrNick() throws Exception {
        UUID owner = UUID.randomUUID();
        // key-1 has a passportId but no owner, and key-2 has an owner but no passportId, so each
        // kind of lookup below can reach only one of them.
        writeOutside("{\"players\":{"
                + "\"key-1\":{\"nickname\":\"Anna\",\"lastName\":\"Ключева\",\"passportId\":\"id-1\"},"
                + "\"key-2\":{\"nickname\":\"Boris\",\"lastName\":\"Уидов\",\"ownerUuid\":\"" + owner + "\"}}}");
        PassportManager store = PassportManager.getInstance();

        assertEquals("Ключева", store.getPassportById("key-1").getLastName());
        assertEquals("Ключева", store.getPassportById("id-1").getLastName());
        // The owner UUID is matched ignoring case, so its upper-case form still finds key-2.
        assertEquals("Уидов", store.getPassportById(owner.toString().toUpperCase()).getLastName());
        assertEquals("Уидов", store.getPassportById("boris").getLastName());
        assertNull(store.getPassportById("nobody"));
        // A blank id matches nothing rather than some entry with an empty field.
        assertNull(store.getPassportById(" "));

        // A broken file is not taken: what was loaded stays.
        writeOutside("{\"players\": [broken");
        assertEquals("Ключева", store.getPassportById("key-1").getLastName());
    }

    @Test
    void theNewestOfThePassportsMatchingByUuidOrNickWins() throws Exception {
        UUID owner = UUID.randomUUID();
        // a is owned and named Vera with timestamp 100, b is only named VERA with 300, and c is
        // only owned with 200. Each lookup below picks the highest timestamp among its matches.
        writeOutside("{\"players\":{"
                + "\"a\":{\"nickname\":\"Vera\",\"lastName\":\"Старая\",\"ownerUuid\":\"" + owner + "\",\"saveTimestamp\":100},"
                + "\"b\":{\"nickname\":\"VERA\",\"lastName\":\"Новая\",\"saveTimestamp\":300},"
                + "\"c\":{\"nickname\":\"Other\",\"lastName\":\"Средняя\",\"ownerUuid\":\"" + owner + "\",\"saveTimestamp\":200}}}");
        PassportManager store = PassportManager.getInstance();

        // UUID and nick together match a, b and c, so b wins with 300.
        assertEquals("Новая", store.getLatestPassport(owner, "vera").getLastName());
        // With no nick, only a and c match by owner, so c wins with 200 over 100.
        assertEquals("Средняя", store.getLatestPassport(owner, null).getLastName());
        // The nick alone matches a and b in either case, so b wins.
        assertEquals("Новая", store.getLatestPassport(null, "Vera").getLastName());
        assertNull(store.getLatestPassport(UUID.randomUUID(), "Nobody"));
    }
}

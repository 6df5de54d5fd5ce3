/*
 * Keeps passports in one in-memory map mirrored to a JSON file in the Forge config directory,
 * shared through a single lazily created instance. Every public method is synchronized on that
 * instance. Lookups and stores first call checkAndReloadIfModified, so edits made to the file
 * while the server runs replace the map before the next access. setPassport and registerPassport
 * update the map and then rewrite the whole file. On the client all file methods return at once,
 * so the map there holds only what this session stored.
 */
package com.dralevio.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PassportManager {
    private static final Logger LOGGER = LogManager.getLogger();
    
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static PassportManager INSTANCE;
    
    private final Path configPath;

    public static class PassportStorage {
        /**
         * Gives the JSON one top-level players object, keyed like the cache: by UUID string,
         * nickname or passport id.
         */
        public Map<String, PassportData> players = new HashMap<>();
    }

    private PassportManager() {
        // The first getInstance call reads the file here. The cache and lastFileModified fields
        // are declared further down, but their initializers run before this body does.
        this.configPath = FMLPaths.CONFIGDIR.get().resolve("dralevio.json");
        this.loadFromFile();
    }

    public static synchronized PassportManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PassportManager();
        }
        return INSTANCE;
    }

    /**
     * Loads passports from JSON file.
     */
    public synchronized void loadFromFile() {
        // A missing file also returns here, leaving the cache as it was rather than emptying it.
        if (FMLEnvironment.dist == Dist.CLIENT) return;
        try {
            if (!Files.exists(configPath)) {
                return;
            }

            try (Reader reader = Files.newBufferedReader(configPath, StandardCharsets.UTF_8)) {
                PassportStorage data = GSON.fromJson(reader, PassportStorage.class);
                // Runs only after parsing succeeds, so malformed JSON throws first and the old
                // entries survive. The map is then replaced, not merged.
                cache.clear();
                if (data != null && data.players != null) {
                    cache.putAll(data.players);
                }
            }
            // Recording the file time stops the next check from loading the same file again. After
            // a failed load the old time remains, so the next check retries.
            lastFileModified = Files.getLastModifiedTime(configPath).toMillis();
        } catch (Exception e) {
            LOGGER.error("Failed to load passport data from {}", configPath, e);
        }
    }

    

    public synchronized void saveToFile() {
        if (FMLEnvironment.dist == Dist.CLIENT) return;
        try {
            PassportStorage data = new PassportStorage();
            data.players.putAll(cache);
            
            if (configPath.getParent() != null && !Files.exists(configPath.getParent())) {
                Files.createDirectories(configPath.getParent());
            }

            try (Writer writer = Files.newBufferedWriter(configPath, StandardCharsets.UTF_8)) {
                GSON.toJson(data, writer);
            }
            if (Files.exists(configPath)) {
                // Taking the time of this write keeps the next check from treating it as an
                // outside edit.
                lastFileModified = Files.getLastModifiedTime(configPath).toMillis();
            }
        } catch (Exception e) {
            LOGGER.error("Failed to save passport data to {}", configPath, e);
        }
    }

    public synchronized PassportData getPassport(UUID uuid) { return getPassport(uuid, null); }
    public synchronized PassportData getPassportByNick(String nick) { return getPassport(null, nick); }
    public synchronized boolean hasPassport(UUID uuid) { return getPassport(uuid, null) != null; }
    public synchronized boolean hasPassport(UUID uuid, String nick) { return getPassport(uuid, nick) != null; }

    public synchronized PassportData getPassportById(String id) {
        if (id == null || id.trim().isEmpty()) return null;
        checkAndReloadIfModified();
        // Searches in three passes: map key, then exact passportId, then case-insensitive owner
        // UUID or nickname. Within a pass the first hit in HashMap order wins, so duplicates give
        // an unspecified result.
        PassportData byKey = cache.get(id);
        if (byKey != null) return byKey;
        for (PassportData value : cache.values()) {
            if (value == null) continue;
            if (id.equals(value.getPassportId())) return value;
        }
        for (PassportData value : cache.values()) {
            if (value == null) continue;
            if (id.equalsIgnoreCase(value.getOwnerUuid()) || id.equalsIgnoreCase(value.getNickname())) return value;
        }
        return null;
    }

    public synchronized PassportData getPassport(UUID uuid, String nick) {
        checkAndReloadIfModified();
        PassportData best = null;
        if (uuid != null) {
            // A direct key hit only seeds the result; the scan below can replace it with a newer
            // record for the same player.
            PassportData direct = cache.get(uuid.toString());
            if (direct != null) best = direct;
        }
        if (best == null && nick != null && !nick.isEmpty()) {
            PassportData byNick = cache.get(nick);
            if (byNick != null) best = byNick;
        }
        for (PassportData data : cache.values()) {
            if (data == null) continue;
            boolean match = false;
            if (uuid != null && data.getOwnerUuid() != null && uuid.toString().equalsIgnoreCase(data.getOwnerUuid())) {
                match = true;
            } else if (nick != null && data.getNickname() != null && nick.equalsIgnoreCase(data.getNickname())) {
                match = true;
            }
            if (match) {
                if (best == null) {
                    best = data;
                } else if (data.getSaveTimestamp() > best.getSaveTimestamp()) {
                    best = data;
                }
            }
        }
        return best;
    }

    public synchronized PassportData getLatestPassport(UUID uuid, String nick) {
        return getPassport(uuid, nick);
    }

    public synchronized void registerPassport(String passportId, PassportData data) {
        checkAndReloadIfModified();
        // Only a zero timestamp gets stamped. Storing an already stamped object again keeps its
        // old time, and it may then lose to another match in getPassport.
        if (data.getSaveTimestamp() == 0L) data.setSaveTimestamp(System.currentTimeMillis());
        data.setPassportId(passportId);
        cache.put(passportId, data);
        saveToFile();
    }

    public synchronized void setPassport(UUID uuid, PassportData data) { setPassport(uuid, data.getNickname(), data); }

    /**
     * The given nick overwrites the record's nickname. With a UUID the entry is keyed by it and
     * the owner is set; with only a nick it is keyed by nick; with neither, nothing is stored but
     * the file is still rewritten.
     */
    public synchronized void setPassport(UUID uuid, String nick, PassportData data) {
        checkAndReloadIfModified();
        if (data.getSaveTimestamp() == 0L) data.setSaveTimestamp(System.currentTimeMillis());
        if (nick != null) data.setNickname(nick);
        if (uuid != null) {
            data.setOwnerUuid(uuid.toString());
            cache.put(uuid.toString(), data);
        } else if (nick != null) {
            cache.put(nick, data);
        }
        saveToFile();
    }

    public synchronized int reload() {
        loadFromFile();
        return cache.size();
    }

    /**
     * Returns a new map, so adding or removing keys does not affect the cache, but the
     * PassportData objects are shared with it.
     */
    public synchronized Map<String, PassportData> getAll() { checkAndReloadIfModified(); return new java.util.HashMap<>(cache); }

    private final Map<String, PassportData> cache = new HashMap<>();
    private long lastFileModified = 0;

    public synchronized void checkAndReloadIfModified() {
        if (FMLEnvironment.dist == Dist.CLIENT) return;
        try {
            if (Files.exists(configPath)) {
                long modified = Files.getLastModifiedTime(configPath).toMillis();
                // Only a strictly later time triggers a reload, so the manager's own writes, whose
                // time saveToFile records, do not.
                if (modified > lastFileModified) { loadFromFile(); }
            }
        } catch (Exception e) {
            LOGGER.error("Failed to check last modified time for dralevio.json", e);
        }
    }
}

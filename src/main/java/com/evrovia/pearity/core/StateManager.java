/*
 * Keeps the generated recipe files in step with the configured rules. Each trimmed rule is keyed
 * by its MD5 hex digest; its recipes live in a folder of that name under the dynamic pack's recipe
 * directory, and the known keys persist in a JSON tracker file. updateRules loads the tracker,
 * refreshes RegistryCache, generates only rules with new keys, deletes folders of keys no longer
 * configured, then saves.
 */
package com.evrovia.pearity.core;

import com.evrovia.pearity.Pearity;
import com.evrovia.pearity.util.DynamicDatapackHandler;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

public class StateManager {
    private static final Gson GSON = new Gson();
    private static final Path TRACKER_FILE = DynamicDatapackHandler.DYNAMIC_PACK_DIR.resolve("pearity_state_tracker.json");
    private static final Path RECIPE_ROOT = DynamicDatapackHandler.DYNAMIC_PACK_DIR.resolve("data/pearity/recipe");

    private static Set<String> knownHashes = new HashSet<>();
    /**
     * True for the whole of updateRules and cleared in its finally block, even when the run fails.
     */
    public static boolean isBusy = false;

    public static void updateRules(List<String> rules) {
        isBusy = true;
        try {
            loadTracker();
            // Must come before any rule runs, because RuleEngine finds and checks items only
            // through this cache.
            RegistryCache.refresh(); // Loads items
            Set<String> currentSessionHashes = new HashSet<>();
            boolean changesMade = false;

            Pearity.LOGGER.info("Pearity: Processing " + rules.size() + " rules...");

            for (String rule : rules) {
                if (rule == null || rule.trim().isEmpty()) {
                    continue;
                }

                // Changing a rule by even one character gives a new key, so the old folder is
                // deleted and the rule generated afresh; a known rule is never regenerated, even
                // if the registered items have changed.
                String ruleHash = computeHash(rule.trim());
                currentSessionHashes.add(ruleHash);

                if (!knownHashes.contains(ruleHash)) {
                    // NEW RULE -> PROCESS
                    Pearity.LOGGER.info("Pearity: Processing new rule -> " + rule);
                    List<RecipePair> pairs = RuleEngine.processRule(rule);
                    Path hashDir = RECIPE_ROOT.resolve(ruleHash);

                    int count = 0;
                    for (RecipePair pair : pairs) {
                        RecipeWriter.write(pair, hashDir);
                        count++;
                    }
                    Pearity.LOGGER.info("Pearity: Created " + count + " recipes (Hash: " + ruleHash + ")");
                    changesMade = true;
                }
                // EXISTING RULE -> DO NOTHING (Files already exist)
            }

            // Remove the files of rules that are no longer configured
            for (String oldHash : new ArrayList<>(knownHashes)) {
                if (!currentSessionHashes.contains(oldHash)) {
                    Pearity.LOGGER.info("Pearity: Rule deleted, cleaning up files -> " + oldHash);
                    deleteHashDirectory(oldHash);
                    changesMade = true;
                }
            }

            // Replacing the set drops removed keys before saving; if an exception escapes earlier,
            // this and the save are skipped, so the next run treats those rules as new and
            // rewrites their files.
            knownHashes = currentSessionHashes;

            if (changesMade) {
                saveTracker();
                Pearity.LOGGER.info("Pearity: Changes applied. Reloading...");
            }
        } catch (Exception e) {
            Pearity.LOGGER.error(e.toString());
        } finally {
            isBusy = false;
        }
    }

    private static void loadTracker() {
        // With no tracker file the set from an earlier call is kept, which is empty on the first
        // run; an unreadable file resets it to empty, so every rule counts as new.
        if (Files.exists(TRACKER_FILE)) {
            try (FileReader reader = new FileReader(TRACKER_FILE.toFile())) {
                Set<String> loaded = GSON.fromJson(reader, new TypeToken<HashSet<String>>() {}.getType());
                // An empty file reads as null.
                knownHashes = loaded != null ? loaded : new HashSet<>();
            } catch (IOException | JsonParseException e) {
                knownHashes = new HashSet<>();
            }
        }
    }

    private static void saveTracker() {
        try (FileWriter writer = new FileWriter(TRACKER_FILE.toFile())) {
            GSON.toJson(knownHashes, writer);
        } catch (IOException e) {
            Pearity.LOGGER.error("Pearity: Failed to save tracker", e);
        }
    }

    private static void deleteHashDirectory(String hash) {
        Path dir = RECIPE_ROOT.resolve(hash);
        if (!Files.exists(dir)) {
            return;
        }

        try (Stream<Path> walk = Files.walk(dir)) {
            // Reverse path order puts deeper entries before their parent folder, so each folder is
            // already empty when its turn comes; files that refuse deletion are retried at JVM
            // exit.
            walk.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(file -> {
                if (!file.delete()) {
                    Pearity.LOGGER.warn("Could not delete file (may be locked): " + file.getAbsolutePath());
                    file.deleteOnExit();
                }
            });
        } catch (IOException e) {
            Pearity.LOGGER.error("Pearity: Error deleting folder -> " + hash, e);
        }
    }

    private static String computeHash(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] encodedhash = digest.digest(input.trim().getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder(2 * encodedhash.length);
            for (byte b : encodedhash) {
                // Masking with 0xff maps the signed byte to 0 to 255, and single digits get a
                // leading zero so each byte gives two hex characters, e.g. 10 becomes '0a'.
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception e) {
            // If MD5 is unavailable, the key falls back to the string's decimal hashCode.
            return String.valueOf(input.hashCode());
        }
    }
}

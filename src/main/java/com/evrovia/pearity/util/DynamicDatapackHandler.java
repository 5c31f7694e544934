package com.evrovia.pearity.util;

import com.evrovia.pearity.Pearity;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.AddPackFindersEvent;

/**
 * Builds a server data pack served straight from a folder under the config directory, so players
 * can drop recipe files there without packaging them.
 */
public class DynamicDatapackHandler {

    // Path to this mod's dynamic pack folder in the config directory
    public static final Path DYNAMIC_PACK_DIR = FMLPaths.CONFIGDIR.get().resolve("pearity_dynamic");

    /**
     * Runs for every pack type; only SERVER_DATA acts. Setup repeats on each call, which is
     * harmless because every step checks for existing files first.
     */
    public static void addPackFinders(AddPackFindersEvent event) {
        // Inject the pack only for server data packs
        if (event.getPackType() == PackType.SERVER_DATA) {

            // Create the necessary folder structure on the disk (if it doesn't exist)
            setupDynamicPackDirectory();

            // Define pack meta information
            PackLocationInfo info = new PackLocationInfo(
                    "pearity_dynamic_recipes",                     // Internal ID
                    Component.literal("Pearity User Recipes"),     // Display name in UI
                    PackSource.BUILT_IN,                           // Acts as a native internal pack
                    Optional.empty()                               // Optional data (empty)
            );

            // Ensure the directory actually exists before creating the path
            if (!Files.exists(DYNAMIC_PACK_DIR)) {
                // Reached when setup hit an IOException, which was already logged. The game then
                // loads without this pack.
                Pearity.LOGGER.error("Pearity: Folder could not be created or found!");
                return;
            }

            // Create the Path resource pointing to our actual folder directly on the disk!
            var resources = new PathPackResources(info, DYNAMIC_PACK_DIR);

            // Both primary and full resources are served from the same folder
            Pack pack = Pack.readMetaAndCreate(
                    info,
                    new Pack.ResourcesSupplier() {
                        // Both suppliers return the one instance created above, so primary and
                        // full access see the same folder.
                        @Override
                        public PathPackResources openPrimary(PackLocationInfo loc) { return resources; }

                        @Override
                        public PathPackResources openFull(PackLocationInfo loc, Pack.Metadata meta) { return resources; }
                    },
                    PackType.SERVER_DATA,
                    new PackSelectionConfig(
                            true,                      // Required: always enabled
                            Pack.Position.TOP,         // Default position at the top (highest priority)
                            false                      // Fixed position? (false = the user can move it)
                    )
            );

            // Register it into the game as a valid data pack option
            if (pack != null) {
                // The pack is built once per event, and the source hands out that same object
                // every time the repository scans.
                event.addRepositorySource(consumer -> consumer.accept(pack));
                Pearity.LOGGER.info("Pearity: Dynamic Datapack registered successfully!");
            } else {
                // A null result means the pack's metadata could not be read, e.g. pack.mcmeta is
                // missing or malformed.
                Pearity.LOGGER.error("Pearity: Could not create Datapack (Pack object is null)!");
            }

        }
    }

    /**
     * Each step runs only if its target is absent, so user edits survive. An IOException skips all
     * remaining steps.
     */
    private static void setupDynamicPackDirectory() {
        try {
            // 1. Create the main config/pearity_dynamic directory if it doesn't exist
            if (!Files.exists(DYNAMIC_PACK_DIR)) {
                Files.createDirectories(DYNAMIC_PACK_DIR);
                Pearity.LOGGER.info("Pearity: Config folder created -> " + DYNAMIC_PACK_DIR.toAbsolutePath());
            }

            // 2. Write the pack.mcmeta file (Mandatory for every Minecraft datapack)
            Path packMetaPath = DYNAMIC_PACK_DIR.resolve("pack.mcmeta");

            // Written only once. Changing pack_format or the description here affects new folders
            // only, never an existing file.
            if (!Files.exists(packMetaPath)) {
                JsonObject packMeta = new JsonObject();
                JsonObject packSection = new JsonObject();
                packSection.addProperty("pack_format", 48);
                packSection.addProperty("description", "Dynamic Recipes for Pearity");
                packMeta.add("pack", packSection);

                // Write the JSON to the file
                try (FileWriter writer = new FileWriter(packMetaPath.toFile())) {
                    new GsonBuilder().setPrettyPrinting().create().toJson(packMeta, writer);
                }
                Pearity.LOGGER.info("Pearity: pack.mcmeta created.");
            }

            // 3. Create the PEARITY recipe folder structure
            Path recipesDir = DYNAMIC_PACK_DIR.resolve("data/pearity/recipe");

            if (!Files.exists(recipesDir)) {
                Files.createDirectories(recipesDir);
            }

        } catch (IOException e) {
            Pearity.LOGGER.error("Pearity: Error occurred while creating dynamic datapack files!", e);
        }
    }

}

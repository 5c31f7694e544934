/*
 * Checks the dynamic data pack the mod registers. It reads the pack.mcmeta file, checks that a
 * single required server-data source sits at the top and that no client resources are registered,
 * and compares the recipes a reload lists for the default rule. It then checks that a broken
 * pack.mcmeta stops registration. Order matters because the second test overwrites the meta file
 * the first one reads.
 */
package com.evrovia.pearity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrovia.pearity.util.DynamicDatapackHandler;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.RepositorySource;
import net.neoforged.neoforge.event.AddPackFindersEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DataPackTest extends HostTest {
    @BeforeAll
    static void startGame() throws Exception {
        start("minecraft:iron_ingot", "othermod:iron_ingot");
    }

    @Test
    @Order(1)
    void requiredPackAtTopServesTheGeneratedRecipes() throws Exception {
        Path meta = DynamicDatapackHandler.DYNAMIC_PACK_DIR.resolve("pack.mcmeta");
        assertEquals(48, JsonParser.parseString(Files.readString(meta)).getAsJsonObject().getAsJsonObject("pack").get("pack_format").getAsInt());
        assertEquals(List.of(), host.packSources.get(PackType.CLIENT_RESOURCES));

        List<Pack> packs = new ArrayList<>();
        // Each server-data source hands its packs to the list through loadPacks.
        host.packSources.get(PackType.SERVER_DATA).forEach(source -> source.loadPacks(packs::add));
        assertEquals(1, packs.size());
        assertTrue(packs.get(0).selectionConfig().required());
        assertEquals(Pack.Position.TOP, packs.get(0).selectionConfig().defaultPosition());

        String dir = recipeDir(ServerStartTest.DEFAULT_RULE).getFileName().toString();
        // Gets the host's reload output: a count line, then each recipe id in sorted order, with
        // the recipe folder prefix and .json removed.
        assertEquals(List.of("Pack pearity_dynamic_recipes serves 2 recipes",
                "  pearity:" + dir + "/minecraft_iron_ingot_to_othermod_iron_ingot",
                "  pearity:" + dir + "/othermod_iron_ingot_to_minecraft_iron_ingot"), run("reload", 4));
    }

    @Test
    @Order(2)
    void malformedPackMetaRegistersNoPack() throws Exception {
        // Truncated JSON that cannot parse.
        Files.writeString(DynamicDatapackHandler.DYNAMIC_PACK_DIR.resolve("pack.mcmeta"), "{\"pack\":");
        List<RepositorySource> sources = new ArrayList<>();
        // Posting a fresh event collects only this handler's answer; an empty list means no source
        // was offered.
        host.modBus.post(new AddPackFindersEvent(PackType.SERVER_DATA, sources::add));
        assertEquals(List.of(), sources);
    }
}

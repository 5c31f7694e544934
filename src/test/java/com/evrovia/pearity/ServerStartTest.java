/*
 * Checks what server start does with the configured rules. The default config holds the *:? rule,
 * and each rule's recipes go into a folder named by its hash. A later start deletes the folders of
 * removed rules, leaves an unchanged rule's folder untouched, and records the kept folders in a
 * state tracker file. Order matters because the second test starts the server twice on top of the
 * files the first one left.
 */
package com.evrovia.pearity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrovia.pearity.util.DynamicDatapackHandler;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ServerStartTest extends HostTest {
    /**
     * The rule the mod writes into a fresh config; other tests reuse it.
     */
    static final String DEFAULT_RULE = "*:? -> *:?";
    static final String IRON_RULE = "minecraft:iron_ingot -> othermod:iron_ingot";

    @BeforeAll
    static void startGame() throws Exception {
        start("minecraft:iron_ingot", "othermod:iron_ingot");
    }

    @Test
    @Order(1)
    void configuredRulesBecomeRecipeFilesOnStart() throws Exception {
        // The empty config folder makes the mod write its default rules.
        assertTrue(Files.readString(Path.of("config/pearity-common.toml")).contains("rules = [\"*:? -> *:?\"]"));
        Path dir = recipeDir(DEFAULT_RULE);
        assertEquals(List.of("minecraft_iron_ingot_to_othermod_iron_ingot.json", "othermod_iron_ingot_to_minecraft_iron_ingot.json"), files(dir));
        // Compared as parsed JSON, so spacing and key order do not matter.
        assertEquals(JsonParser.parseString("""
                {"type": "minecraft:crafting_shapeless", "category": "misc",
                 "ingredients": [{"item": "minecraft:iron_ingot"}], "result": {"id": "othermod:iron_ingot", "count": 1}}"""),
                JsonParser.parseString(Files.readString(dir.resolve("minecraft_iron_ingot_to_othermod_iron_ingot.json"))));
    }

    @Test
    @Order(2)
    void removedRuleIsDeletedAndUnchangedRuleIsNotRewritten() throws Exception {
        Config.RULES.set(List.of(DEFAULT_RULE, IRON_RULE));
        host.startServer();
        Path ironFile = recipeDir(IRON_RULE).resolve("minecraft_iron_ingot_to_othermod_iron_ingot.json");
        // Deleting one written file shows whether the next start rewrites an unchanged rule.
        Files.delete(ironFile);

        Config.RULES.set(List.of(IRON_RULE));
        host.startServer();

        assertFalse(Files.exists(recipeDir(DEFAULT_RULE)));
        assertFalse(Files.exists(ironFile), "an unchanged rule is not written again");
        Path tracker = DynamicDatapackHandler.DYNAMIC_PACK_DIR.resolve("pearity_state_tracker.json");
        // The tracker lists only the folder of the rule that remains.
        assertEquals(JsonParser.parseString("[\"" + recipeDir(IRON_RULE).getFileName() + "\"]"), JsonParser.parseString(Files.readString(tracker)));
    }
}

/*
 * Runs pearity_generate after the server has started, with a rule added since then. It checks that
 * the command writes recipes for that rule, that it sends three chat lines, and that a source
 * below permission level 2 is refused.
 */
package com.evrovia.pearity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GenerateCommandTest extends HostTest {
    static final String GOLD_RULE = "minecraft:gold_ingot -> othermod:gold_ingot";

    @BeforeAll
    static void startGame() throws Exception {
        start("minecraft:iron_ingot", "othermod:iron_ingot", "minecraft:gold_ingot", "othermod:gold_ingot");
    }

    @Test
    void operatorGeneratesRulesAddedAfterStart() throws Exception {
        Config.RULES.set(List.of(ServerStartTest.DEFAULT_RULE, GOLD_RULE));
        // Level 2 meets the command's requirement; run returns every line sent to that source.
        List<String> messages = run("pearity_generate", 2);

        assertEquals("Pearity: Recipe generation starting...", messages.get(0));
        assertTrue(messages.get(1).startsWith("Pearity: Process completed!"));
        assertEquals("§ePlease use the /reload command to see the changes.", messages.get(2));
        // The gold rule is one-way, so it writes only one file.
        assertEquals(List.of("minecraft_gold_ingot_to_othermod_gold_ingot.json"), files(recipeDir(GOLD_RULE)));
        // With both gold items now registered, the default rule matches both ingot pairs: four
        // files, one per direction.
        assertEquals(4, files(recipeDir(ServerStartTest.DEFAULT_RULE)).size());
    }

    @Test
    void sourceBelowLevelTwoIsRefused() throws Exception {
        String rule = "minecraft:iron_ingot -> othermod:iron_ingot";
        Config.RULES.set(List.of(ServerStartTest.DEFAULT_RULE, rule));
        // The stub dispatcher reports a failed requirement as an unknown command.
        assertEquals(List.of("Unknown or incomplete command: pearity_generate"), run("pearity_generate", 1));
        // A refused command generates nothing, not even the new rule's folder.
        assertFalse(Files.exists(recipeDir(rule)));
    }
}

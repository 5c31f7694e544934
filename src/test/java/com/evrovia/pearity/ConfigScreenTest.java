/*
 * Drives the Pearity config editor and its results screen through the example host. Each test
 * starts from two configured rules whose recipes were already generated, with no screen open. It
 * opens the editor from the mod list button or the Insert key, presses buttons by their labels,
 * and checks the saved TOML, the written recipe files, the console and the rows shown. Widgets are
 * reached by position: the list is the screen's first child, and a rule row's first and second
 * children are its source and target edit boxes.
 */
package com.evrovia.pearity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.toml.TomlParser;
import com.evrovia.pearity.screen.GeneratedRecipesScreen;
import com.evrovia.pearity.screen.PearityConfigScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ConfigScreenTest extends HostTest {
    // longer than an edit box's default 32 characters
    static final String LONG_RULE = "minecraft:iron_ingot -> othermod:iron_ingot_from_a_long_named_mod";

    @BeforeAll
    static void startGame() throws Exception {
        // Four items make two ingot pairs, so the rules have something to match; start also
        // empties the config folder first.
        start("minecraft:iron_ingot", "othermod:iron_ingot", "minecraft:gold_ingot", "othermod:gold_ingot");
    }

    @BeforeEach
    void configureTwoRules() {
        // Each test gets the same two rules and their generated recipes; level 2 is enough for the
        // command, as GenerateCommandTest shows.
        Config.RULES.set(List.of(ServerStartTest.DEFAULT_RULE, LONG_RULE));
        run("pearity_generate", 2);
        // Closing any screen makes openModConfig pass a null parent and lets the Insert key test
        // start from no screen.
        host.minecraft.setScreen(null);
    }

    /**
     * Casts the open screen's first child to a selection list; a screen laid out otherwise fails
     * here with ClassCastException.
     */
    static List<?> rows() {
        return ((AbstractSelectionList<?>) host.minecraft.screen.children().get(0)).children();
    }

    static List<? extends GuiEventListener> row(int index) {
        return ((ContainerObjectSelectionList.Entry<?>) rows().get(index)).children();
    }

    /**
     * Presses the first Button whose label text equals label exactly; no match throws
     * NoSuchElementException, which fails the test.
     */
    static void press(List<? extends GuiEventListener> widgets, String label) {
        widgets.stream().filter(widget -> widget instanceof Button button && button.getMessage().getString().equals(label))
                .map(Button.class::cast).findFirst().orElseThrow().onPress();
    }

    @Test
    void modListButtonOpensOneRowPerRuleThenTheAddRow() {
        host.openModConfig(Pearity.MODID);

        assertInstanceOf(PearityConfigScreen.class, host.minecraft.screen);
        // Two rule rows plus the trailing add row make three.
        assertEquals(3, rows().size());
        // A rule is split at its arrow, so the first rule's source box holds *:?.
        assertEquals("*:?", ((EditBox) row(0).get(0)).getValue());
        // The target box keeps all 41 characters of the long target.
        assertEquals("othermod:iron_ingot_from_a_long_named_mod", ((EditBox) row(1).get(1)).getValue());
        // Checks that the last row holds the add button; a missing button makes press throw.
        press(row(2), "+ Add New Rule");
    }

    @Test
    void addToggleDeleteResizeThenSaveWritesConfigAndRecipes() throws Exception {
        host.openModConfig(Pearity.MODID);
        // The new rule row takes index 2, pushing the add row down to index 3.
        press(row(2), "+ Add New Rule");
        ((EditBox) row(2).get(0)).setValue("minecraft:gold_ingot");
        ((EditBox) row(2).get(1)).setValue("othermod:gold_ingot");
        // The arrow button makes the new rule two-way, as the saved <-> rule below shows.
        press(row(2), "->");
        press(row(3), "+ Add New Rule");
        ((EditBox) row(3).get(0)).setValue("minecraft:iron_ingot");
        // Deleting the first rule shifts every row up by one before the save.
        press(row(0), "X");
        // Re-laying out and rendering before saving checks that the edits survive, since the saved
        // rules below still hold them.
        host.minecraft.screen.resize(host.minecraft, 1280, 720);
        host.minecraft.screen.render(new GuiGraphics(), 0, 0, 0);
        // Leaves only the save's messages for the contains check.
        console.clear();
        press(host.minecraft.screen.children(), "Save and Reload");

        String bothWays = "minecraft:gold_ingot <-> othermod:gold_ingot";
        // The deleted default rule is gone and the row with only a source is not saved, leaving
        // the long rule and then the two-way rule.
        assertEquals(List.of(LONG_RULE, bothWays), new TomlParser().parse(Files.readString(Path.of("config/pearity-common.toml"))).get("rules"));
        // A two-way rule writes one file per direction into its own folder.
        assertEquals(List.of("minecraft_gold_ingot_to_othermod_gold_ingot.json", "othermod_gold_ingot_to_minecraft_gold_ingot.json"), files(recipeDir(bothWays)));
        // Saving also reloads; only the gold rule yields recipes, because the long rule's target
        // item is not registered.
        assertTrue(console.contains("Pack pearity_dynamic_recipes serves 2 recipes"), console.toString());
    }

    @Test
    void insertKeyOpensTheEditorOncePerPress() {
        host.pressKey(GLFW.GLFW_KEY_INSERT);
        assertInstanceOf(PearityConfigScreen.class, host.minecraft.screen);
        host.minecraft.setScreen(null);
        // The one Insert press was consumed, so a different key opens nothing.
        host.pressKey(GLFW.GLFW_KEY_A);
        assertNull(host.minecraft.screen);
    }

    @Test
    void resultsListSortedRecipesWithCaseBlindSearchAndBack() {
        host.openModConfig(Pearity.MODID);
        Screen editor = host.minecraft.screen;
        press(editor.children(), "View Results ->");
        Screen results = host.minecraft.screen;
        assertInstanceOf(GeneratedRecipesScreen.class, results);
        results.render(new GuiGraphics(), 0, 0, 0);

        // The default rule gives both ingot pairs in both directions, listed in sorted text order;
        // the long rule adds nothing.
        assertEquals(List.of("minecraft:gold_ingot -> othermod:gold_ingot", "minecraft:iron_ingot -> othermod:iron_ingot",
                "othermod:gold_ingot -> minecraft:gold_ingot", "othermod:iron_ingot -> minecraft:iron_ingot"), recipeRows());
        ((EditBox) results.children().get(1)).setValue("IRON_INGOT -> MINECRAFT");
        assertEquals(List.of("othermod:iron_ingot -> minecraft:iron_ingot"), recipeRows());

        press(results.children(), "Back");
        // Back returns to the same editor object, not to a new one.
        assertSame(editor, host.minecraft.screen);
    }

    static List<String> recipeRows() {
        // Each row's narration text stands for the recipe it shows.
        return rows().stream().map(row -> ((ObjectSelectionList.Entry<?>) row).getNarration().getString()).toList();
    }
}

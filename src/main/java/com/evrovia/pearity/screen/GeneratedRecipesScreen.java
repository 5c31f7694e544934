/*
 * Reads every .json file under the dynamic pack's data/pearity/recipe folder once, when the screen
 * is constructed. It turns each file into a "source -> target" string, sorts the strings and keeps
 * them in memory. On each init a scrollable list is built from those strings, and the search box
 * rebuilds it on every edit with a case-insensitive substring filter. Back returns to the screen
 * passed to the constructor.
 */
package com.evrovia.pearity.screen;

import com.evrovia.pearity.util.DynamicDatapackHandler;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class GeneratedRecipesScreen extends Screen {
    private final Screen lastScreen;

    private RecipeListWidget listWidget;
    private EditBox searchBox;

    // All read recipes, held in memory for searching
    private final List<String> allGeneratedRecipes = new ArrayList<>();

    public GeneratedRecipesScreen(Screen lastScreen) {
        super(Component.literal("Generated Recipes"));
        this.lastScreen = lastScreen;
        loadRecipesFromDisk();
    }

    /**
     * Clearing first means a repeated call never doubles the list. A missing folder leaves the
     * list empty, so the screen simply shows no rows.
     */
    private void loadRecipesFromDisk() {
        allGeneratedRecipes.clear();
        Path recipeRoot = DynamicDatapackHandler.DYNAMIC_PACK_DIR.resolve("data/pearity/recipe");

        if (!Files.exists(recipeRoot)) return;

        // Files.walk descends into subfolders, so nested recipe files are included. If the walk
        // fails, the recipes added so far are kept, the trace is printed, and the sort below still
        // runs.
        try (Stream<Path> stream = Files.walk(recipeRoot)) {
            stream.filter(Files::isRegularFile)
                    .filter(p -> p.toString().endsWith(".json"))
                    .forEach(this::parseAndAddRecipe);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This uses natural String order on the whole line, comparing character values. Uppercase
        // therefore sorts before lowercase, and lines with the same source are ordered by target.
        Collections.sort(allGeneratedRecipes); // Sort alphabetically by Source item
    }

    /**
     * Only the first ingredient's "item" is shown, and a missing "ingredients" or "result" key
     * shows "???" on that side. For example,
     * {"ingredients":[{"item":"a:x"}],"result":{"id":"a:y"}} yields "a:x -> a:y". Any other error,
     * such as an empty ingredients array or a non-object element, is swallowed and that file is
     * skipped.
     */
    private void parseAndAddRecipe(Path jsonPath) {
        try (FileReader reader = new FileReader(jsonPath.toFile())) {
            JsonElement element = JsonParser.parseReader(reader);
            if (element.isJsonObject()) {
                JsonObject json = element.getAsJsonObject();

                // Extract Source and Target for a cleaner display string
                String source = json.has("ingredients") ? json.getAsJsonArray("ingredients").get(0).getAsJsonObject().get("item").getAsString() : "???";
                String target = json.has("result") ? json.getAsJsonObject("result").get("id").getAsString() : "???";

                allGeneratedRecipes.add(source + " -> " + target);
            }
        } catch (Exception ignored) {}
    }

    @Override
    protected void init() {
        // 1. Setup the List Widget (width, height, top edge, item height)
        this.listWidget = new RecipeListWidget(this.minecraft, this.width, this.height - 70, 40, 20);
        // init runs again on a resize, building a new widget and a new empty search box. The empty
        // filter lets every stored line through.
        this.listWidget.refreshList(""); // Load everything initially
        this.addRenderableWidget(this.listWidget);

        // 2. Setup Search Bar
        this.searchBox = new EditBox(this.font, this.width / 2 - 100, 15, 200, 20, Component.literal("Search"));
        // Each edit rebuilds the rows from the stored list. Both sides are lowercased, so typing
        // "STONE" matches "minecraft:stone".
        this.searchBox.setResponder(text -> {
            this.listWidget.refreshList(text);
        });
        this.addRenderableWidget(this.searchBox);

        // 3. Back Button (Sits at the very bottom of the screen)
        this.addRenderableWidget(Button.builder(Component.literal("Back"), button -> {
            this.minecraft.setScreen(this.lastScreen);
        }).bounds(this.width / 2 - 100, this.height - 25, 200, 20).build());
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // The title sits at y=5, above the search box at y=15.
        guiGraphics.drawCenteredString(this.font, this.title, this.width / 2, 5, 0xFFFFFF);
    }

    // --- INNER CLASSES ---

    class RecipeListWidget extends ObjectSelectionList<RecipeListWidget.RecipeEntry> {
        /**
         * The screen passes a height of the screen height minus 70 and a top edge of 40.
         */
        public RecipeListWidget(Minecraft mc, int width, int height, int y0, int itemHeight) {
            super(mc, width, height, y0, itemHeight);
        }

        @Override
        public int getRowWidth() {
            // Rows are 60 px narrower than the widget, which leaves room for the scrollbar drawn
            // 10 px from the right edge.
            return this.width - 60;
        }

        @Override
        protected int getScrollbarPosition() {
            return this.width - 10;
        }

        /**
         * Entries are re-added in stored order, so filtered results stay sorted.
         */
        public void refreshList(String filter) {
            this.clearEntries();
            for (String recipe : allGeneratedRecipes) {
                if (filter.isEmpty() || recipe.toLowerCase().contains(filter.toLowerCase())) {
                    this.addEntry(new RecipeEntry(recipe));
                }
            }
        }

        class RecipeEntry extends ObjectSelectionList.Entry<RecipeEntry> {
            private final String text;

            public RecipeEntry(String text) {
                this.text = text;
            }

            @Override
            public void render(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
                // Center the text horizontally within the row
                int textWidth = GeneratedRecipesScreen.this.font.width(text);
                // For example, a 200-px row with 80-px text starts the text 60 px in. Text wider
                // than the row gets a negative offset and starts left of the row.
                int centeredLeft = left + (width - textWidth) / 2;

                // Draw the text in grey
                guiGraphics.drawString(GeneratedRecipesScreen.this.font, text, centeredLeft, top + 5, 0xAAAAAA, false);
            }

            /**
             * Narration reads out the same line that is drawn.
             */
            @Override
            public Component getNarration() { return Component.literal(text); }
        }
    }
}

/*
 * Turns one RecipePair into a shapeless crafting recipe JSON file, with one source item in and one
 * target item out, written into the given directory.
 */
package com.evrovia.pearity.core;

import com.evrovia.pearity.Pearity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class RecipeWriter {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static void write(RecipePair pair, Path directory) {
        // Colons and slashes become underscores so both ids fit in one file name, e.g. a:b/c to
        // x:y gives a_b_c_to_x_y.json.
        String fileName = pair.source().toString().replace(":", "_").replace("/", "_") + "_to_" +
                          pair.target().toString().replace(":", "_").replace("/", "_") + ".json";

        Path filePath = directory.resolve(fileName);

        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:crafting_shapeless");
        json.addProperty("category", "misc");

        JsonArray ingredients = new JsonArray();
        JsonObject ingredientObj = new JsonObject();
        ingredientObj.addProperty("item", pair.source().toString());
        ingredients.add(ingredientObj);
        json.add("ingredients", ingredients);

        JsonObject result = new JsonObject();
        result.addProperty("id", pair.target().toString());
        result.addProperty("count", 1);
        json.add("result", result);

        try {
            // Creating the whole directory tree here means a rule's hash folder need not exist
            // before its first recipe is written.
            if (!Files.exists(directory)) {
                Files.createDirectories(directory);
            }
            try (FileWriter writer = new FileWriter(filePath.toFile())) {
                GSON.toJson(json, writer);
            }
        } catch (IOException e) {
            // Failures are only logged, so the caller carries on and still counts this pair as
            // written.
            Pearity.LOGGER.error("Pearity: Unable to write recipe file -> " + fileName, e);
        }
    }
}

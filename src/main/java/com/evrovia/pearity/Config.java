/*
 * Declares the mod's common config: a single list of rule strings that Pearity registers and that
 * the server start and the command read back.
 */
package com.evrovia.pearity;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Defaults to the one rule '*:? -> *:?'; entries added later start as an empty string, and
     * only String elements pass validation.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> RULES = BUILDER
            .comment("Pearity conversion rules.",
                    "Left side: Source (Wildcard '*' and Variable '?' can be used)",
                    "Right side: Target (Only Variable '?' can be used, '*' CANNOT be used)",
                    "Example: *:?_ingot -> minecraft:?_ingot (Convert X_ingots from all mods to Minecraft ingots)")
            .defineListAllowEmpty("rules", List.of("*:? -> *:?"), () -> "", obj -> obj instanceof String);

    public static final ModConfigSpec SPEC = BUILDER.build();
}

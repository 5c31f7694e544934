/*
 * Holds the item registry's key set for RuleEngine to scan and look up; until refresh runs the set
 * is empty, so exists returns false and getAllItems yields nothing.
 */
package com.evrovia.pearity.core;

import com.evrovia.pearity.Pearity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class RegistryCache {
    private static Set<ResourceLocation> ITEM_KEYS = new HashSet<>();

    public static void refresh() {
        ITEM_KEYS = BuiltInRegistries.ITEM.keySet();
        Pearity.LOGGER.info("Pearity: RegistryCache reloaded. Items found: " + ITEM_KEYS.size());
    }

    public static boolean exists(ResourceLocation id) {
        return ITEM_KEYS.contains(id);
    }

    public static Set<ResourceLocation> getAllItems() {
        return ITEM_KEYS;
    }
}

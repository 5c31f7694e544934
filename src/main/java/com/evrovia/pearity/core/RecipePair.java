/*
 * Immutable pairing of a source item id with the target item it converts into.
 */
package com.evrovia.pearity.core;

import net.minecraft.resources.ResourceLocation;

public record RecipePair(ResourceLocation source, ResourceLocation target) {
    @Override
    public String toString() {
        return source + " -> " + target;
    }
}

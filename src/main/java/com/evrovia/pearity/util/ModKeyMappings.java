/*
 * Defines a client key binding, Insert by default, and registers it during key-mapping
 * registration on the mod event bus so ModClientEvents can poll it.
 */
package com.evrovia.pearity.util;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "pearity", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class ModKeyMappings {

    /**
     * The two strings are translation keys for the binding's name and its controls category.
     */
    public static final KeyMapping OPEN_CONFIG_KEY = new KeyMapping(
            "key.pearity.open_config",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_INSERT,
            "key.categories.pearity"
    );

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(OPEN_CONFIG_KEY);
    }

}

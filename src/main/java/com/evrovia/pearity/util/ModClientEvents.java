/*
 * Client-only handler that opens the Pearity config screen whenever the key registered in
 * ModKeyMappings is pressed.
 */
package com.evrovia.pearity.util;

import com.evrovia.pearity.screen.PearityConfigScreen;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;

@EventBusSubscriber(modid = "pearity", value = Dist.CLIENT)
class ModClientEvents {

    // Opens the config screen when the config key is pressed

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // consumeClick takes one queued press per call, so each press opens the screen once rather
        // than on every key event.
        if (ModKeyMappings.OPEN_CONFIG_KEY.consumeClick()) {
            Minecraft.getInstance().setScreen(new PearityConfigScreen(null));
        }
    }

}

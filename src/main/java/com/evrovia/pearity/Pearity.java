/*
 * Main mod entry point: it adds the dynamic datapack's pack finders on the mod bus, registers the
 * common config, and on server start passes the configured rules to StateManager, which writes or
 * removes the generated recipe files.
 */
package com.evrovia.pearity;

import com.evrovia.pearity.core.StateManager;
import com.evrovia.pearity.util.DynamicDatapackHandler;
import com.mojang.logging.LogUtils;

import java.util.List;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

import org.slf4j.Logger;

@Mod(Pearity.MODID)
public class Pearity {
    public static final String MODID = "pearity";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Pearity(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(DynamicDatapackHandler::addPackFinders);
        // Registering the instance on the game bus is what lets onServerStarting receive its
        // event.
        NeoForge.EVENT_BUS.register(this);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    @SubscribeEvent
    @SuppressWarnings("unchecked")
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("Pearity: Server started. Checking rules...");

        List<? extends String> rules = Config.RULES.get();

        // The cast only changes the generic type; updateRules only iterates the list and never
        // adds to it.
        StateManager.updateRules((List<String>) rules);
    }
}

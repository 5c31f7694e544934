/*
 * Adds the /pearity_generate command, registered automatically through the game event bus, which
 * reruns recipe generation on demand. It copies the configured rules, hands them to StateManager,
 * times the run and reports in chat, then asks the user to /reload so the rewritten datapack is
 * loaded.
 */
package com.evrovia.pearity.command;

import com.evrovia.pearity.Config;
import com.evrovia.pearity.Pearity;
import com.evrovia.pearity.core.StateManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = Pearity.MODID)
public class PearityCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Requires permission level 2 or higher; sources below that level cannot run it.
        dispatcher.register(Commands.literal("pearity_generate")
                .requires(source -> source.hasPermission(2))
                .executes(PearityCommand::runGenerator)
        );
    }

    private static int runGenerator(CommandContext<CommandSourceStack> context) {
        context.getSource().sendSystemMessage(Component.literal("Pearity: Recipe generation starting..."));

        try {
            // Copying into a new ArrayList gives updateRules a List<String> without an unchecked
            // cast.
            List<String> rules = new ArrayList<>(Config.RULES.get());

            long startTime = System.currentTimeMillis();

            // Rules already in the tracker are skipped, so rerunning with an unchanged config
            // writes no new files.
            StateManager.updateRules(rules);

            long endTime = System.currentTimeMillis();
            context.getSource().sendSystemMessage(Component.literal("Pearity: Process completed! (" + (endTime - startTime) + "ms)"));
            context.getSource().sendSystemMessage(Component.literal("§ePlease use the /reload command to see the changes."));

        } catch (Exception e) {
            context.getSource().sendSystemMessage(Component.literal("§cPearity: An error occurred! Check the console."));
            Pearity.LOGGER.error("Command error", e);
        }
        // Returns 1 on both success and failure; an error shows only as the chat message and the
        // log entry.
        return 1;
    }
}

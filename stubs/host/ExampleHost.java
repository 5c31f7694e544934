// Example host: a stand-in for NeoForge's loader and the game, as a client with its integrated server.
// It loads the mods of META-INF/neoforge.mods.toml, fires the events the game would, and runs each line
// of standard input as an operator's console command; "reload" lists the recipes the data packs serve.
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

public final class ExampleHost {
    public final IEventBus modBus = BusBuilder.builder().build();
    public final Map<String, ModContainer> mods = new HashMap<>();
    public final Map<PackType, List<RepositorySource>> packSources = new EnumMap<>(PackType.class);
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Minecraft minecraft = new Minecraft();
    private final CommandSourceStack console;
    private CommandDispatcher<CommandSourceStack> dispatcher;

    private ExampleHost(Consumer<String> out) {
        console = new CommandSourceStack(4, message -> out.accept(message.getString()));
        minecraft.player = new LocalPlayer(new ClientPacketListener(command -> run(command, console)));
    }

    /** Arguments: the item ids to register. */
    public static void main(String[] args) throws Exception {
        ExampleHost host = start(System.out::println, args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            host.run(line.trim(), host.console);
        }
        System.exit(0);
    }

    /** Loads the mods, registers the item ids and starts the integrated server; console output goes to out. */
    public static ExampleHost start(Consumer<String> out, String... itemIds) throws Exception {
        ExampleHost host = new ExampleHost(out);
        host.loadMods();
        for (PackType type : PackType.values()) {
            List<RepositorySource> sources = new ArrayList<>();
            host.packSources.put(type, sources);
            host.modBus.post(new AddPackFindersEvent(type, sources::add));
        }
        host.modBus.post(new RegisterKeyMappingsEvent(host.keyMappings::add));
        for (String id : itemIds) {
            Registry.register(BuiltInRegistries.ITEM, Objects.requireNonNull(ResourceLocation.tryParse(id), id), new Item());
        }
        host.startServer();
        return host;
    }

    /** As NeoForge does: the mods named by META-INF/neoforge.mods.toml, then their client-side classes. */
    private void loadMods() throws Exception {
        URL toml = getClass().getClassLoader().getResource("META-INF/neoforge.mods.toml");
        for (Config mod : new TomlParser().parse(toml).<List<Config>>get("mods")) {
            mods.put(mod.get("modId"), new ModContainer(mod.get("modId")));
        }
        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<String> names;
        try (Stream<Path> files = Files.walk(root)) {
            names = files.map(file -> root.relativize(file).toString()).filter(name -> name.endsWith(".class"))
                    .map(name -> name.substring(0, name.length() - 6).replace('/', '.')).toList();
        }
        for (String name : names) {
            Class<?> type = Class.forName(name, false, getClass().getClassLoader());
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mods.containsKey(mod.value()) && onClient(mod.dist())) {
                Constructor<?> constructor = type.getConstructors()[0];
                constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                        .map(param -> param == IEventBus.class ? modBus : param == Dist.class ? Dist.CLIENT : mods.get(mod.value())).toArray());
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && mods.containsKey(subscriber.modid()) && onClient(subscriber.value())) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
    }

    private static boolean onClient(Dist[] dists) {
        return dists.length == 0 || Arrays.asList(dists).contains(Dist.CLIENT);
    }

    /** Starts the integrated server: a new command dispatcher, then the start event. */
    public void startServer() {
        dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    /** Runs a command line for the source: the host's own "reload", or a registered command. */
    public void run(String line, CommandSourceStack source) {
        if (line.equals("reload")) {
            reload(source);
        } else if (!line.isEmpty()) {
            try {
                dispatcher.execute(line, source);
            } catch (CommandSyntaxException e) {
                source.sendSystemMessage(Component.literal(e.getMessage()));
            }
        }
    }

    /** Reads every data pack of the registered sources and sends the recipes each one serves. */
    private void reload(CommandSourceStack source) {
        for (RepositorySource repository : packSources.get(PackType.SERVER_DATA)) {
            repository.loadPacks(pack -> {
                PathPackResources resources = pack.open();
                List<String> recipes = new ArrayList<>();
                for (String namespace : resources.getNamespaces(PackType.SERVER_DATA)) {
                    resources.listResources(PackType.SERVER_DATA, namespace, "recipe", (id, file) ->
                            recipes.add(id.toString().replaceFirst(":recipe/(.*)\\.json$", ":$1")));
                }
                recipes.sort(null);
                source.sendSystemMessage(Component.literal("Pack " + pack.location().id() + " serves " + recipes.size() + " recipes"));
                recipes.forEach(recipe -> source.sendSystemMessage(Component.literal("  " + recipe)));
            });
        }
    }

    /** A key press: counted by the registered key mappings, then InputEvent.Key on the game bus. */
    public void pressKey(int key) {
        keyMappings.forEach(mapping -> mapping.click(key));
        NeoForge.EVENT_BUS.post(new InputEvent.Key());
    }

    /** The mod list's config button: opens the mod's config screen over the current one. */
    public void openModConfig(String modId) {
        mods.get(modId).getCustomExtension(IConfigScreenFactory.class)
                .ifPresent(factory -> minecraft.setScreen(factory.createScreen(minecraft, minecraft.screen)));
    }
}

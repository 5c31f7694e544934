package com.evrovia.pearity;

import com.evrovia.pearity.util.DynamicDatapackHandler;

import host.ExampleHost;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;

/** Starts the example host in an empty game folder; each test class runs in a JVM of its own. */
abstract class HostTest {
    static final List<String> console = new ArrayList<>();
    static ExampleHost host;

    static void start(String... items) throws Exception {
        if (Files.exists(Path.of("config"))) {
            try (Stream<Path> files = Files.walk(Path.of("config"))) {
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        host = ExampleHost.start(console::add, items);
    }

    static Path recipeDir(String rule) throws Exception {
        String hash = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(rule.getBytes(StandardCharsets.UTF_8)));
        return DynamicDatapackHandler.DYNAMIC_PACK_DIR.resolve("data/pearity/recipe").resolve(hash);
    }

    static List<String> files(Path dir) throws Exception {
        try (Stream<Path> files = Files.list(dir)) {
            return files.map(file -> file.getFileName().toString()).sorted().toList();
        }
    }

    /** Runs a console command for a source of that permission level, and returns what it was sent. */
    static List<String> run(String command, int permissionLevel) {
        List<String> messages = new ArrayList<>();
        host.run(command, new CommandSourceStack(permissionLevel, message -> messages.add(message.getString())));
        return messages;
    }
}

// Stand-in for NeoForge's ModConfigSpec: values kept in a TOML file through night-config, which reloads the file when it is edited.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private CommentedFileConfig file;

    /** Loads the file, and writes each value it lacks with its default and comment. */
    public void load(Path path) {
        try {
            Files.createDirectories(path.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        file = CommentedFileConfig.builder(path).autoreload().sync().build();
        file.load();
        boolean missing = false;
        for (ConfigValue<?> value : values) {
            if (!file.contains(value.path)) {
                file.set(value.path, value.defaultValue);
                file.setComment(value.path, value.comment);
                missing = true;
            }
        }
        if (missing) {
            save();
        }
    }

    public void save() {
        file.save();
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private String comment;

        public Builder comment(String... lines) {
            comment = " " + String.join("\n ", lines);
            return this;
        }

        /**
         * Ignores the element supplier and validator here, while NeoForge's spec uses the
         * validator to check list elements and corrects the file when they fail.
         */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            ConfigValue<List<? extends T>> value = new ConfigValue<>(spec, path, defaultValue, comment);
            spec.values.add(value);
            comment = null;
            return value;
        }

        public ModConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final ModConfigSpec spec;
        private final String path;
        private final T defaultValue;
        private final String comment;

        private ConfigValue(ModConfigSpec spec, String path, T defaultValue, String comment) {
            this.spec = spec;
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        /**
         * Reads the file on each call here, while NeoForge caches the value until the config
         * reloads.
         */
        public T get() {
            return spec.file.get(path);
        }

        public void set(T value) {
            spec.file.set(path, value);
        }
    }
}

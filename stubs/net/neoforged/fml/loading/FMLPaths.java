// Stand-in for FML's FMLPaths: the config folder inside the game folder, which is the working directory.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config");

    private final Path path;

    FMLPaths(String relative) {
        this.path = Path.of(relative).toAbsolutePath();
    }

    public Path get() { return path; }
}

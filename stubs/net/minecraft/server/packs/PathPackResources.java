// Stand-in for Minecraft's PathPackResources: serves the files of a pack's folder.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class PathPackResources {
    private final Path root;

    public PathPackResources(PackLocationInfo location, Path root) {
        this.root = root;
    }

    public InputStream getRootResource(String name) throws IOException {
        return Files.newInputStream(root.resolve(name));
    }

    public List<String> getNamespaces(PackType type) {
        try (Stream<Path> dirs = Files.list(root.resolve(type.getDirectory()))) {
            return dirs.filter(Files::isDirectory).map(dir -> dir.getFileName().toString()).toList();
        } catch (IOException e) {
            return List.of();
        }
    }

    /** Hands on each file under type/namespace/path with its id, such as pearity:recipe/a/b.json. */
    public void listResources(PackType type, String namespace, String path, BiConsumer<ResourceLocation, Path> output) {
        Path base = root.resolve(type.getDirectory()).resolve(namespace);
        try (Stream<Path> files = Files.walk(base.resolve(path))) {
            files.filter(Files::isRegularFile).forEach(file ->
                    output.accept(new ResourceLocation(namespace, base.relativize(file).toString().replace('\\', '/')), file));
        } catch (IOException e) {
            // a pack without that folder serves nothing there
        }
    }
}

// Stand-in for Minecraft's Pack: a pack's location, metadata from pack.mcmeta, selection and resources.
package net.minecraft.server.packs.repository;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;

public class Pack {
    private final PackLocationInfo location;
    private final ResourcesSupplier resources;
    private final Metadata metadata;
    private final PackSelectionConfig selectionConfig;

    private Pack(PackLocationInfo location, ResourcesSupplier resources, Metadata metadata, PackSelectionConfig selectionConfig) {
        this.location = location;
        this.resources = resources;
        this.metadata = metadata;
        this.selectionConfig = selectionConfig;
    }

    /** Reads pack.mcmeta through the supplier's primary resources; null when it is missing or malformed. */
    public static Pack readMetaAndCreate(PackLocationInfo location, ResourcesSupplier resources, PackType type, PackSelectionConfig selection) {
        try (InputStream in = resources.openPrimary(location).getRootResource("pack.mcmeta")) {
            JsonObject pack = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("pack");
            return new Pack(location, resources, new Metadata(Component.literal(pack.get("description").getAsString()), pack.get("pack_format").getAsInt()), selection);
        } catch (Exception e) {
            return null;
        }
    }

    public PathPackResources open() {
        return resources.openFull(location, metadata);
    }

    public PackLocationInfo location() { return location; }

    public PackSelectionConfig selectionConfig() { return selectionConfig; }

    public record Metadata(Component description, int packFormat) {
    }

    /**
     * Only TOP here, while Minecraft's Position also has BOTTOM.
     */
    public enum Position { TOP }

    public interface ResourcesSupplier {
        PathPackResources openPrimary(PackLocationInfo location);

        PathPackResources openFull(PackLocationInfo location, Metadata metadata);
    }
}

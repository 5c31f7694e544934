// Stand-in for NeoForge's RegisterKeyMappingsEvent: hands the key mappings a mod registers to the host.
package net.neoforged.neoforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final Consumer<KeyMapping> mappings;

    public RegisterKeyMappingsEvent(Consumer<KeyMapping> mappings) {
        this.mappings = mappings;
    }

    public void register(KeyMapping key) {
        mappings.accept(key);
    }
}

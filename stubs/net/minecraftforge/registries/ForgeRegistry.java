// Stand-in for a Forge registry: values by id, in registration order.
package net.minecraftforge.registries;

import java.util.*;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public <T extends V> RegistryObject<T> register(ResourceLocation id, T value) {
        // A second value for an id replaces the first; Forge rejects duplicates.
        this.entries.put(id, value);
        return new RegistryObject<>(value);
    }

    public V getValue(ResourceLocation id) {
        return this.entries.get(id);
    }

    public ResourceLocation getKey(V value) {
        return this.entries.keySet().stream().filter(id -> this.entries.get(id) == value).findFirst().orElse(null);
    }

    public Collection<V> getValues() {
        return this.entries.values();
    }
}

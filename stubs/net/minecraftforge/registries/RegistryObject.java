// Stand-in for Forge's RegistryObject: a registered value.
package net.minecraftforge.registries;

public record RegistryObject<T>(T get) {
}

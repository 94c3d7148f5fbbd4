// Stand-in for Forge's ModConfig: a config file that a mod registered.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type getType, ForgeConfigSpec getSpec, String getFileName, String getModId) {
    public enum Type { COMMON, CLIENT, SERVER }

    public void save() {
        this.getSpec.save();
    }
}

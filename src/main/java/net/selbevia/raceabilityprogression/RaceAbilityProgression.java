/*
 * Registers the server config spec under its own file name and adds the loading and reload
 * listeners to the mod event bus. As a result, the scanner receives the loaded config, and online
 * players are re-checked after each reload.
 */
package net.selbevia.raceabilityprogression;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.selbevia.raceabilityprogression.config.ConfigReloadHandler;
import net.selbevia.raceabilityprogression.config.RaceAbilityConfig;

/**
 * Mod entrypoint; registers the server config and its load and reload listeners.
 */
@Mod(RaceAbilityProgression.MOD_ID)
public final class RaceAbilityProgression {
    /**
     * The config handlers compare event mod ids against this, and both event subscribers register
     * under it.
     */
    public static final String MOD_ID = "raceabilityprogression";
    public RaceAbilityProgression() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, RaceAbilityConfig.SPEC, "race-ability-progression.toml");
        FMLJavaModLoadingContext.get().getModEventBus().addListener(ConfigReloadHandler::onConfigReload);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(ConfigReloadHandler::onConfigLoading);
    }
}

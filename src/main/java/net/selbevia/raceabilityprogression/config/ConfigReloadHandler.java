package net.selbevia.raceabilityprogression.config;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.selbevia.raceabilityprogression.AddonRaceScanner;
import net.selbevia.raceabilityprogression.RaceAbilityProgression;

import xyz.pixelatedw.mineminenomi.handlers.ability.ProgressionHandler;

/**
 * Hands the loaded config to the addon scanner and re-checks player unlocks when the config
 * is reloaded.
 */
public final class ConfigReloadHandler {
    private ConfigReloadHandler() {}

    /**
     * The scanner needs this ModConfig to save its additions. Events from other mods' configs are
     * ignored.
     */
    public static void onConfigLoading(ModConfigEvent.Loading event) {
        if (event.getConfig().getModId().equals(RaceAbilityProgression.MOD_ID)) {
            AddonRaceScanner.rememberConfig(event.getConfig());
        }
    }

    /** Re-checks every online player's unlocks on the server thread after a reload. */
    public static void onConfigReload(ModConfigEvent.Reloading event) {
        if (!event.getConfig().getModId().equals(RaceAbilityProgression.MOD_ID)) {
            return;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // There is no server when the reload happens outside a running game, so there are no
        // players to re-check.
        if (server == null) {
            return;
        }
        // execute queues the re-check onto the server thread, because the reload event is not
        // guaranteed to arrive on it.
        server.execute(() -> server.getPlayerList().getPlayers().forEach(player ->
                ProgressionHandler.checkAllForNewUnlocks(player, true)));
    }
}

/*
 * When the server has started, finds main races that have an ability group but no built-in list,
 * and adds a rule for each of their racial abilities that the addon list lacks. Existing entries
 * are first turned into race|ability keys, so entries already present, edited or not, are kept as
 * they are and never duplicated. New entries start locked with a Doriki requirement of 0. The list
 * is set back only when something was added, and saved only if rememberConfig has supplied the
 * config.
 */
package net.selbevia.raceabilityprogression;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.RegistryObject;
import net.selbevia.raceabilityprogression.config.AbilityRule;
import net.selbevia.raceabilityprogression.config.AddonAbilityRule;
import net.selbevia.raceabilityprogression.config.RaceAbilityConfig;

import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.entities.charactercreator.Race;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityGroups;

/** Adds missing racial abilities of addon races to the config when the server starts. */
@Mod.EventBusSubscriber(modid = RaceAbilityProgression.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AddonRaceScanner {

    /**
     * Set by rememberConfig from the config loading event; while it is null the updated list is
     * set but not written to disk.
     */
    private static ModConfig serverConfig;

    public static void rememberConfig(ModConfig config) {
        serverConfig = config;
    }

    private AddonRaceScanner() {
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // Copied into a new list so entries can be appended before the whole list is set back at
        // once.
        List<String> currentRules = new ArrayList<>();
        currentRules.addAll(RaceAbilityConfig.ADDON_RACE_ABILITIES.get());

        Set<String> existingKeys = new HashSet<>();
        for (String ruleValue : currentRules) {
            AddonAbilityRule rule = AddonAbilityRule.parse(ruleValue);
            // Keys join race and ability, so the same ability can have separate entries under
            // different races.
            existingKeys.add(key(rule.raceId(), rule.abilityRule().abilityId()));
        }

        boolean changed = false;
        for (Race race : WyRegistry.RACES.get().getValues()) {
            if (!race.isMainRace()) {
                continue;
            }
            ResourceLocation raceId = race.getRegistryName();
            // Only main races that have an ability group are scanned. Abilities of a race with a
            // built-in list are never copied here.
            if (raceId == null || !AbilityGroups.getAllIds().contains(raceId)
                    || RaceAbilityConfig.hasBuiltInList(raceId)) {
                continue;
            }
            for (RegistryObject<? extends AbilityCore<?>> holder : AbilityGroups.getAbilities(raceId)) {
                AbilityCore<?> ability = holder.get();
                if (!ability.getCategory().equals(AbilityCategory.RACIAL)) {
                    continue;
                }
                ResourceLocation abilityId = WyRegistry.ABILITIES.get().getKey(ability);
                // The add call also dedupes an ability listed twice in the same group.
                if (abilityId == null || !existingKeys.add(key(raceId, abilityId))) {
                    continue;
                }
                // Example: locked with 0 required means isSatisfiedBy accepts any Doriki of 0 or
                // more, so the ability unlocks at once until the entry is edited.
                AddonAbilityRule rule = new AddonAbilityRule(raceId, new AbilityRule(abilityId, false, 0.0D));
                currentRules.add(rule.serialize());
                changed = true;
            }
        }

        // Skipping set and save when nothing was added leaves the file untouched on starts that
        // find nothing new.
        if (changed) {
            RaceAbilityConfig.ADDON_RACE_ABILITIES.set(currentRules);
            if (serverConfig != null) {
                serverConfig.save();
            }
        }
    }

    /**
     * Example: race mineminenomi:x and ability mineminenomi:y give the key
     * mineminenomi:x|mineminenomi:y.
     */
    private static String key(ResourceLocation raceId, ResourceLocation abilityId) {
        return raceId + "|" + abilityId;
    }
}

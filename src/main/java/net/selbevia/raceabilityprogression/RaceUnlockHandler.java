/*
 * Answers the ability library's unlock check for racial abilities held by players. It looks up the
 * player's race and the ability's registry id, then asks RaceAbilityConfig for a matching rule.
 * The unlock is allowed only when that rule is satisfied by the player's Doriki. Every other
 * racial case for a player is denied, so a racial ability with no rule never unlocks. Non-racial
 * abilities and non-player entities are left without a result from this handler.
 */
package net.selbevia.raceabilityprogression;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.selbevia.raceabilityprogression.config.AbilityRule;
import net.selbevia.raceabilityprogression.config.RaceAbilityConfig;

import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.entities.charactercreator.Race;
import xyz.pixelatedw.mineminenomi.api.events.ability.UnlockAbilityEvent;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;

/**
 * Decides whether a player may unlock a racial ability, using the configured rules for the
 * player's race.
 */
@Mod.EventBusSubscriber(modid = RaceAbilityProgression.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RaceUnlockHandler {
    private RaceUnlockHandler() {}

    /**
     * Lowest priority runs this after higher-priority listeners, so the result set here replaces
     * any they set.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onAbilityUnlockCheck(UnlockAbilityEvent event) {
        AbilityCore<?> ability = event.getAbilityCore();
        if (!ability.getCategory().equals(AbilityCategory.RACIAL)) {
            return;
        }

        LivingEntity entity = event.getEntity();
        if (!(entity instanceof Player)) {
            return;
        }

        IEntityStats stats = EntityStatsCapability.get(entity).orElse(null);
        Race race = stats == null ? null : stats.getRace().orElse(null);
        ResourceLocation raceId = race == null ? null : race.getRegistryName();
        ResourceLocation abilityId = WyRegistry.ABILITIES.get().getKey(ability);
        // stats cannot be null inside this branch, because a non-null raceId needs a race, and a
        // race needs stats.
        if (raceId != null && abilityId != null) {
            AbilityRule rule = RaceAbilityConfig.ruleFor(raceId, abilityId);
            // Example: with a rule requiring 1000, a player at 999 Doriki gets DENY and one at
            // 1000 gets ALLOW; a missing rule is always DENY.
            boolean unlocked = rule != null && rule.isSatisfiedBy(stats.getDoriki());
            event.setResult(unlocked ? Event.Result.ALLOW : Event.Result.DENY);
            return;
        }

        // Without a known race or ability id the racial ability is denied.
        event.setResult(Event.Result.DENY);
    }
}

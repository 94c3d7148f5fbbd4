/*
 * Calls rule parsing, the racial unlock handler and the config reload handler directly, with no
 * server launched; decide seeds each event with ALLOW, so any other result comes from the handler.
 */
package net.selbevia.raceabilityprogression;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event.Result;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.selbevia.raceabilityprogression.config.*;
import xyz.pixelatedw.mineminenomi.api.abilities.*;
import xyz.pixelatedw.mineminenomi.api.events.ability.UnlockAbilityEvent;
import xyz.pixelatedw.mineminenomi.data.entity.stats.*;

class RulesTest {
    @Test
    void parsesRulesAndTheAddonRulesThatSerializeWrites() {
        // Surrounding spaces and an upper-case FALSE must still give the same rule as the clean
        // entry.
        AbilityRule rule = AbilityRule.parse(" mineminenomi:soru | FALSE | 1000 ");
        assertEquals(new AbilityRule(new ResourceLocation("mineminenomi", "soru"), false, 1000), rule);
        // The requirement is met from exactly 1000 on, so 999.9 falls short.
        assertFalse(rule.isSatisfiedBy(999.9));
        assertTrue(rule.isSatisfiedBy(1000));
        AddonAbilityRule addon = new AddonAbilityRule(new ResourceLocation("r:race"), rule);
        // serialize must write what parse reads, so an entry written to the config parses back to
        // an equal record.
        assertEquals(addon, AddonAbilityRule.parse(addon.serialize()));
        // The upper-case namespace fails ResourceLocation's character check, which parse rethrows
        // as IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> AddonAbilityRule.parse("R:race|a:b|true|1"));
        // With no '|' the split gives one part, which parse rejects before reading an ability.
        assertThrows(IllegalArgumentException.class, () -> AddonAbilityRule.parse("r:race"));
    }

    /**
     * Each entry breaks one field: missing doriki, an upper-case path, a non-boolean flag, a
     * non-number, NaN and a negative requirement.
     */
    @ParameterizedTest
    @ValueSource(strings = {"a:b|true", "a:B|true|1", "a:b|maybe|1", "a:b|true|x", "a:b|true|NaN", "a:b|true|-1"})
    void rejectsBadEntries(String entry) {
        assertThrows(IllegalArgumentException.class, () -> AbilityRule.parse(entry));
    }

    private static Result decide(LivingEntity entity, AbilityCategory category) {
        UnlockAbilityEvent event = new UnlockAbilityEvent(entity, new AbilityCore<>(category));
        event.setResult(Result.ALLOW);
        RaceUnlockHandler.onAbilityUnlockCheck(event);
        return event.getResult();
    }

    @Test
    void onlyRacialAbilitiesOfPlayersAreDecidedAndNeedARace() {
        Player player = new Player("p");
        assertEquals(Result.ALLOW, decide(new LivingEntity(), AbilityCategory.RACIAL));
        assertEquals(Result.ALLOW, decide(player, AbilityCategory.GENERAL));
        // With no race, even 1e9 doriki must not unlock a racial ability.
        EntityStatsCapability.ATTACHED.put(player, new IEntityStats(Optional.empty(), 1e9));
        assertEquals(Result.DENY, decide(player, AbilityCategory.RACIAL));
    }

    @Test
    void reloadOfAnotherModsConfigIsIgnored() {
        // Any task handed to this server fails the test, so a reload of another mod's config must
        // queue nothing.
        ServerLifecycleHooks.handleServerStarted(new MinecraftServer() {
            public void execute(Runnable task) {
                fail();
            }
        });
        ConfigReloadHandler.onConfigReload(new ModConfigEvent.Reloading(new ModConfig(ModConfig.Type.SERVER, null, "", "other")));
    }
}

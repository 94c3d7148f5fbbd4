package net.selbevia.raceabilityprogression.config;

import net.minecraft.ResourceLocationException;
import net.minecraft.resources.ResourceLocation;

/**
 * One configured racial unlock requirement of an addon race, kept in the addon_races list.
 */
public record AddonAbilityRule(ResourceLocation raceId, AbilityRule abilityRule) {
    /** Parses a {@code race_id|ability_id|starts_unlocked|doriki_required} string from the config. */
    public static AddonAbilityRule parse(String value) {
        // Only the race id is split off; AbilityRule.parse reads the rest, so the two formats
        // cannot drift apart.
        String[] parts = value.split("\\|", 2);
        if (parts.length != 2) {
            throw new IllegalArgumentException("Expected race_id|ability_id|starts_unlocked|doriki_required: " + value);
        }

        ResourceLocation race;
        try {
            race = new ResourceLocation(parts[0].trim());
        } catch (ResourceLocationException exception) {
            throw new IllegalArgumentException("Invalid race id in rule: " + value, exception);
        }

        return new AddonAbilityRule(race, AbilityRule.parse(parts[1]));
    }

    /** The form that parse reads, so an entry written by the scanner parses again. */
    public String serialize() {
        return this.raceId + "|" + this.abilityRule.abilityId() + "|" + this.abilityRule.startsUnlocked()
                + "|" + this.abilityRule.dorikiRequired();
    }
}

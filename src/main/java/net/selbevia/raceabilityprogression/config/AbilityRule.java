/*
 * Holds and parses one racial unlock rule: an ability id, a starts-unlocked flag and a Doriki
 * threshold, read from a three-part pipe-separated string. Every malformed part is rejected with
 * IllegalArgumentException. The config validators rely on that exception to accept or refuse
 * entries, and lookups meet it when they parse stored values.
 */
package net.selbevia.raceabilityprogression.config;

import net.minecraft.ResourceLocationException;
import net.minecraft.resources.ResourceLocation;

/**
 * One configured racial unlock requirement.
 *
 * <p>{@code startsUnlocked=true} makes the ability available at any Doriki. Otherwise the
 * Doriki threshold decides when it unlocks.
 */
public record AbilityRule(ResourceLocation abilityId, boolean startsUnlocked, double dorikiRequired) {
    /** Parses a {@code namespace:id|true|0} string from the config. */
    public static AbilityRule parse(String value) {
        // The -1 limit keeps trailing empty parts, so "a:b|true|" yields three parts and fails on
        // the empty Doriki instead of counting as two.
        String[] parts = value.split("\\|", -1);
        if (parts.length != 3) {
            throw new IllegalArgumentException("Expected ability_id|starts_unlocked|doriki_required: " + value);
        }

        ResourceLocation id;
        try {
            id = new ResourceLocation(parts[0].trim());
        } catch (ResourceLocationException exception) {
            throw new IllegalArgumentException("Invalid ability id in rule: " + value, exception);
        }

        boolean unlocked;
        if (parts[1].trim().equalsIgnoreCase("true")) {
            unlocked = true;
        } else if (parts[1].trim().equalsIgnoreCase("false")) {
            unlocked = false;
        } else {
            throw new IllegalArgumentException("starts_unlocked must be true or false: " + value);
        }

        double doriki;
        try {
            doriki = Double.parseDouble(parts[2].trim());
        } catch (NumberFormatException exception) {
            throw new IllegalArgumentException("Invalid Doriki amount in rule: " + value, exception);
        }
        // NaN, infinities and negatives are refused, so every threshold is a real number of 0 or
        // more.
        if (!Double.isFinite(doriki) || doriki < 0) {
            throw new IllegalArgumentException("Doriki must be a finite value of 0 or more: " + value);
        }

        return new AbilityRule(id, unlocked, doriki);
    }

    public boolean isSatisfiedBy(double playerDoriki) {
        // Example: with startsUnlocked false and a threshold of 1000, 1000 passes and 999.5 does
        // not.
        return this.startsUnlocked || playerDoriki >= this.dorikiRequired;
    }
}

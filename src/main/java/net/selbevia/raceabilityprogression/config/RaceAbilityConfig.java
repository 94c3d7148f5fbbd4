/*
 * Builds the server config spec once, in the static block. There is one ability list per built-in
 * race, kept in RACES by race id, plus a single addon list whose entries also carry the race id.
 * Each list validates entries by running the matching parser. Lookups parse the current string
 * values again on every call, checking the race's built-in list first and the addon list second.
 * The first matching entry wins.
 */
package net.selbevia.raceabilityprogression.config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Config-backed racial progression rules. Parsing and persistence stay with Forge; this class
 * only provides typed defaults and lookup helpers.
 */
public final class RaceAbilityConfig {
    public static final ForgeConfigSpec SPEC;

    /**
     * Keys are mineminenomi race ids in the order of the defineRace calls; filled only during
     * static initialization.
     */
    private static final Map<ResourceLocation, ForgeConfigSpec.ConfigValue<List<? extends String>>> RACES = new LinkedHashMap<>();

    /**
     * Racial abilities discovered at runtime for addon races. The race id is part of each
     * entry so multiple addon races can be represented in one list.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ADDON_RACE_ABILITIES;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.comment(
                "Each entry uses: ability_id|starts_unlocked|doriki_required",
                "Example: mineminenomi:soru|false|1000",
                "This list completely replaces MMNM's original racial unlock requirements.",
                "A racial ability omitted from the selected race's list cannot unlock naturally.");

        // Each default is locked with 0 Doriki, so every listed ability unlocks at any Doriki of 0
        // or more until edited.
        defineRace(builder, "human", List.of(
                rule("soru"), rule("tekkai"), rule("shigan"), rule("rankyaku"),
                rule("kamie"), rule("geppo"), rule("kamisori"), rule("rokuogan")));
        defineRace(builder, "fishman", List.of(
                rule("uchimizu"), rule("samehada_shotei"), rule("pack_of_sharks"),
                rule("karakusagawara_seiken"), rule("kachiage_haisoku"), rule("two_fish_engine"),
                rule("yarinami"), rule("shark_on_tooth"), rule("mizu_taiho"), rule("mizu_osu"),
                rule("mizu_shuryudan"), rule("fishman_passive_bonuses")));
        defineRace(builder, "cyborg", List.of(
                rule("strong_right"), rule("radical_beam"), rule("fresh_fire"),
                rule("coup_de_boo"), rule("coup_de_vent"), rule("cola_overdrive"),
                rule("southland_suplex"), rule("cola_fuel"), rule("cyborg_passive_bonuses")));
        defineRace(builder, "mink", List.of(
                rule("eleclaw"), rule("electrical_missile"), rule("electrical_tempesta"),
                rule("electrical_shower"), rule("electrical_luna"), rule("sulong"),
                rule("sulong_check"), rule("mink_passive_bonuses")));
        // The empty list still registers the race, so hasBuiltInList is true for it and the
        // scanner adds nothing for it; its racial abilities find no rule and are denied.
        defineRace(builder, "skypiean", List.of());

        // Pushing a section keeps this list's "abilities" key apart from the race sections that
        // use the same key.
        builder.push("addon_races");
        ADDON_RACE_ABILITIES = builder.comment(
                "Automatically populated from addon race groups.",
                "Format: race_id|ability_id|starts_unlocked|doriki_required",
                "Existing edited entries are preserved when the scanner runs.")
                .defineListAllowEmpty("abilities", List.of(), RaceAbilityConfig::validAddonRule);
        builder.pop();

        SPEC = builder.build();
    }

    private static String rule(String path) {
        // Example: rule("soru") gives mineminenomi:soru|false|0.
        return "mineminenomi:" + path + "|false|0";
    }

    private static void defineRace(ForgeConfigSpec.Builder builder, String race, List<String> defaults) {
        builder.push(race);
        // The map key uses the same name as the section, e.g. the human section maps from
        // mineminenomi:human.
        RACES.put(new ResourceLocation("mineminenomi", race), builder
                .comment("Racial ability rules for " + race + ".")
                .defineListAllowEmpty("abilities", defaults, RaceAbilityConfig::validRule));
        builder.pop();
    }

    /**
     * A value is valid only if it is a String that parses; the exception is used only as the
     * signal to reject it.
     */
    private static boolean validRule(Object value) {
        if (!(value instanceof String string)) {
            return false;
        }
        try {
            AbilityRule.parse(string);
            return true;
        } catch (IllegalArgumentException ignored) {
            return false;
        }
    }

    private static boolean validAddonRule(Object value) {
        if (!(value instanceof String string)) {
            return false;
        }
        try {
            AddonAbilityRule.parse(string);
            return true;
        } catch (IllegalArgumentException ignored) {
            return false;
        }
    }

    public static List<AbilityRule> rulesFor(ResourceLocation race) {
        ForgeConfigSpec.ConfigValue<List<? extends String>> value = RACES.get(race);
        if (value == null) {
            return List.of();
        }
        // Parsing on every call means values changed by a reload are used at once; a parse failure
        // propagates as IllegalArgumentException.
        return value.get().stream().map(AbilityRule::parse).toList();
    }

    /**
     * Returns null when neither list holds the ability for this race, which the unlock handler
     * treats as a denial. Duplicate entries resolve to the first one in list order.
     */
    public static AbilityRule ruleFor(ResourceLocation race, ResourceLocation ability) {
        AbilityRule builtIn = rulesFor(race).stream()
                .filter(rule -> rule.abilityId().equals(ability))
                .findFirst()
                .orElse(null);
        if (builtIn != null) {
            return builtIn;
        }
        // Addon entries must match both race and ability, because a single list holds the rules
        // for all addon races.
        return ADDON_RACE_ABILITIES.get().stream()
                .map(AddonAbilityRule::parse)
                .filter(rule -> rule.raceId().equals(race) && rule.abilityRule().abilityId().equals(ability))
                .map(AddonAbilityRule::abilityRule)
                .findFirst()
                .orElse(null);
    }

    /**
     * The scanner uses this to leave races with a built-in list, even an empty one, out of the addon list.
     */
    public static boolean hasBuiltInList(ResourceLocation race) {
        return RACES.containsKey(race);
    }

    private RaceAbilityConfig() {}
}

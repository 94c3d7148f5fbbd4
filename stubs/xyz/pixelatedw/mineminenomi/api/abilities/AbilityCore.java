// Stand-in for the host mod's AbilityCore: the registered description of an ability.
package xyz.pixelatedw.mineminenomi.api.abilities;

public class AbilityCore<A extends IAbility> {
    private final AbilityCategory category;

    public AbilityCore(AbilityCategory category) {
        this.category = category;
    }

    public AbilityCategory getCategory() {
        return this.category;
    }
}

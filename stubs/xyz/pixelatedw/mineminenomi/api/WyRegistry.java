// Stand-in for the host mod's registries of abilities and races.
package xyz.pixelatedw.mineminenomi.api;

import net.minecraftforge.registries.*;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.entities.charactercreator.Race;

public final class WyRegistry {
    public static final RegistryObject<ForgeRegistry<AbilityCore<?>>> ABILITIES = new RegistryObject<>(new ForgeRegistry<>());
    public static final RegistryObject<ForgeRegistry<Race>> RACES = new RegistryObject<>(new ForgeRegistry<>());
}

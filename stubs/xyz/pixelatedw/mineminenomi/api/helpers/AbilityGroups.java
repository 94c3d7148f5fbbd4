// Stand-in for the host mod's ability groups: each race's abilities, by race id.
package xyz.pixelatedw.mineminenomi.api.helpers;

import java.util.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public final class AbilityGroups {
    public static final Map<ResourceLocation, List<RegistryObject<? extends AbilityCore<?>>>> GROUPS = new LinkedHashMap<>();

    public static Set<ResourceLocation> getAllIds() {
        return GROUPS.keySet();
    }

    public static List<RegistryObject<? extends AbilityCore<?>>> getAbilities(ResourceLocation id) {
        return GROUPS.get(id);
    }
}

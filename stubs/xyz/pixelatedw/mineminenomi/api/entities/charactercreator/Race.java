// Stand-in for the host mod's Race.
package xyz.pixelatedw.mineminenomi.api.entities.charactercreator;

import net.minecraft.resources.ResourceLocation;
import xyz.pixelatedw.mineminenomi.api.WyRegistry;

public class Race {
    private final boolean mainRace;

    public Race(boolean mainRace) {
        this.mainRace = mainRace;
    }

    public ResourceLocation getRegistryName() {
        return WyRegistry.RACES.get().getKey(this);
    }

    public boolean isMainRace() {
        return this.mainRace;
    }
}

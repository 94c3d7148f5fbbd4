// Stand-in for the host mod's entity stats capability: the stats of each entity.
package xyz.pixelatedw.mineminenomi.data.entity.stats;

import java.util.*;

import net.minecraft.world.entity.LivingEntity;

public final class EntityStatsCapability {
    public static final Map<LivingEntity, IEntityStats> ATTACHED = new HashMap<>();

    public static Optional<IEntityStats> get(LivingEntity entity) {
        return Optional.ofNullable(ATTACHED.get(entity));
    }
}

// Stand-in for the host mod's ability data of each entity: a tree node per registered ability, and the unlocked ones.
package xyz.pixelatedw.mineminenomi.data.entity.ability;

import java.util.*;

import org.apache.commons.lang3.tuple.Pair;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.api.abilities.*;
import xyz.pixelatedw.mineminenomi.api.abilities.nodes.AbilityNode;

public class IAbilityData {
    private static final Map<LivingEntity, IAbilityData> ATTACHED = new HashMap<>();
    private final List<AbilityCore<?>> cores = new ArrayList<>(WyRegistry.ABILITIES.get().getValues());
    private final List<AbilityNode> nodes = this.cores.stream().map(core -> new AbilityNode(WyRegistry.ABILITIES.get().getKey(core))).toList();
    private final Set<AbilityCore<?>> unlocked = new HashSet<>();

    public static IAbilityData get(LivingEntity entity) {
        return ATTACHED.computeIfAbsent(entity, key -> new IAbilityData());
    }

    public Set<AbilityNode> getNodes() {
        return new LinkedHashSet<>(this.nodes);
    }

    public Pair<AbilityCore<? extends IAbility>, Integer> getCoreIndexPair(AbilityNode node) {
        int index = this.nodes.indexOf(node);
        return index < 0 ? null : Pair.of(this.cores.get(index), index);
    }

    public Set<AbilityCore<?>> getUnlockedAbilities() {
        return this.unlocked;
    }
}

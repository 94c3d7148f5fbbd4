// Stand-in for the host mod's AbilityNode: one node of the ability tree.
package xyz.pixelatedw.mineminenomi.api.abilities.nodes;

import net.minecraft.resources.ResourceLocation;

public record AbilityNode(ResourceLocation abilityId) {
    public String toString() {
        return this.abilityId.toString();
    }
}

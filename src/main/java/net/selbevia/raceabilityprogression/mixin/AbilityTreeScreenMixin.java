/*
 * Keeps racial abilities out of the ability tree screen's unlock list and its drawn nodes: the
 * list is pruned once after setup, and the node set read while drawing is replaced with a filtered
 * copy. Both paths share one predicate that looks up each node's ability through the shadowed
 * ability data, so they rely on that field being set.
 */
package net.selbevia.raceabilityprogression.mixin;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.nodes.AbilityNode;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.ui.screens.AbilityTreeScreen;

/**
 * Hides RACIAL-category nodes from the ability tree screen.
 *
 * Two things are done:
 *   1. init() — remove RACIAL nodes from AbilityTreeScreen.unlockableNodes.
 *   2. render() — filter out RACIAL nodes from the node set returned by
 *      IAbilityData.getNodes().
 */
@Mixin(value = AbilityTreeScreen.class, remap = false)
public abstract class AbilityTreeScreenMixin {

    @Shadow
    private IAbilityData abilityProps;

    @Shadow
    public List<AbilityNode> unlockableNodes;

    /**
     * Runs at the end of init so the list is pruned after the screen has filled it.
     */
    @Inject(method = "init", at = @At("TAIL"), remap = true)
    private void raceabilityprogression$removeRacialUnlockableNodes(CallbackInfo ci) {
        unlockableNodes.removeIf(this::raceabilityprogression$isRacial);
    }

    @Redirect(
        method = "render",
        at = @At(
            value = "INVOKE",
            target = "Lxyz/pixelatedw/mineminenomi/data/entity/ability/IAbilityData;getNodes()Ljava/util/Set;",
            remap = false
        ),
        remap = true
    )
    private Set<AbilityNode> raceabilityprogression$hideRacialNodes(IAbilityData abilityProps) {
        // Copies into a LinkedHashSet so iteration order follows the source set and the ability
        // data's own nodes are not changed. A new copy is built on every render call.
        Set<AbilityNode> filtered = new LinkedHashSet<>(abilityProps.getNodes());
        filtered.removeIf(this::raceabilityprogression$isRacial);
        return filtered;
    }

    private boolean raceabilityprogression$isRacial(AbilityNode node) {
        Pair<AbilityCore<? extends IAbility>, Integer> pair = this.abilityProps.getCoreIndexPair(node);
        // A node with no core/index pair counts as non-racial and stays visible.
        return pair != null && pair.getLeft().getCategory().equals(AbilityCategory.RACIAL);
    }
}

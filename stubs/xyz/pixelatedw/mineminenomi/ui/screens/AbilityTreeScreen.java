// Stand-in for the host mod's ability tree screen; drawing a node here adds it to drawnNodes.
package xyz.pixelatedw.mineminenomi.ui.screens;

import java.util.*;

import net.minecraft.world.entity.player.Player;
import xyz.pixelatedw.mineminenomi.api.abilities.nodes.AbilityNode;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * render ignores all three arguments and draws nothing; a Minecraft screen's render draws to the
 * window.
 */
public class AbilityTreeScreen {
    private IAbilityData abilityProps;
    public List<AbilityNode> unlockableNodes = new ArrayList<>();
    public List<AbilityNode> drawnNodes = new ArrayList<>();

    public AbilityTreeScreen(Player player) {
        this.abilityProps = IAbilityData.get(player);
    }

    public void init() {
        for (AbilityNode node : this.abilityProps.getNodes()) {
            if (!this.abilityProps.getUnlockedAbilities().contains(this.abilityProps.getCoreIndexPair(node).getLeft())) {
                this.unlockableNodes.add(node);
            }
        }
    }

    public void render(int mouseX, int mouseY, float partialTick) {
        this.drawnNodes.addAll(this.abilityProps.getNodes());
    }
}

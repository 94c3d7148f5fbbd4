// Stand-in for the host mod's progression handler: unlocks what the Forge bus allows.
package xyz.pixelatedw.mineminenomi.handlers.ability;

import java.util.Set;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.events.ability.UnlockAbilityEvent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

public final class ProgressionHandler {
    public static void checkAllForNewUnlocks(Player player, boolean notify) {
        Set<AbilityCore<?>> unlocked = IAbilityData.get(player).getUnlockedAbilities();
        for (AbilityCore<?> core : WyRegistry.ABILITIES.get().getValues()) {
            if (!unlocked.contains(core)) {
                UnlockAbilityEvent event = new UnlockAbilityEvent(player, core);
                MinecraftForge.EVENT_BUS.post(event);
                if (event.getResult() == Event.Result.ALLOW && unlocked.add(core) && notify) {
                    System.out.println(player.getName() + " unlocked " + WyRegistry.ABILITIES.get().getKey(core));
                }
            }
        }
    }
}

// Stand-in for the host mod's UnlockAbilityEvent: may the entity unlock the ability (result ALLOW)?
package xyz.pixelatedw.mineminenomi.api.events.ability;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public class UnlockAbilityEvent extends Event {
    private final LivingEntity entity;
    private final AbilityCore<?> abilityCore;

    public UnlockAbilityEvent(LivingEntity entity, AbilityCore<?> abilityCore) {
        this.entity = entity;
        this.abilityCore = abilityCore;
    }

    public LivingEntity getEntity() {
        return this.entity;
    }

    public AbilityCore<?> getAbilityCore() {
        return this.abilityCore;
    }
}

// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
    private final String name;

    public Player(String name) {
        this.name = name;
    }

    /**
     * String here; Minecraft returns a Component.
     */
    public String getName() {
        return this.name;
    }
}

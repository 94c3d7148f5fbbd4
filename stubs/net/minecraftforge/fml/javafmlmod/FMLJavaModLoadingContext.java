// Stand-in for Forge's FMLJavaModLoadingContext: gives the mod bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;

public record FMLJavaModLoadingContext(EventBus getModEventBus) {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext(new EventBus());

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }
}

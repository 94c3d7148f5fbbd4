// Stand-in for Forge's ServerStartedEvent, posted on the Forge bus once the server runs.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStartedEvent extends Event {
}

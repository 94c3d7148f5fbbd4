// Stand-in for Minecraft's server: its online players, and the tasks that its thread runs.
package net.minecraft.server;

import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.world.entity.player.Player;

public class MinecraftServer {
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final PlayerList playerList = new PlayerList();

    /**
     * Always queues; Minecraft runs the task at once on the server thread.
     */
    public void execute(Runnable task) {
        this.tasks.add(task);
    }

    public void runAllTasks() {
        for (Runnable task; (task = this.tasks.poll()) != null; ) {
            task.run();
        }
    }

    public PlayerList getPlayerList() {
        return this.playerList;
    }

    public static class PlayerList {
        private final List<Player> players = new ArrayList<>();

        public List<Player> getPlayers() {
            return this.players;
        }
    }
}

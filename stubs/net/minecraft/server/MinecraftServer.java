// Stand-in for Minecraft's MinecraftServer, not the game: a player list and an overworld, with
// ticks and chat posted on Forge's event bus.
package net.minecraft.server;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    public final ServerLevel overworld = new ServerLevel();
    private final PlayerList playerList = new PlayerList();

    public PlayerList m_6846_() {
        return playerList;
    }

    /** The overworld for its key, else null. */
    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return key == Level.f_46428_ ? overworld : null;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public void chat(ServerPlayer player, String text) {
        // The chat text itself reaches no player here, unlike the game's chat.
        MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, text));
    }
}

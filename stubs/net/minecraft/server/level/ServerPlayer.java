// Stand-in for Minecraft's ServerPlayer, not the game's class: a name, a position, health and the
// messages it received.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerPlayer {
    public final String name;
    public BlockPos position = new BlockPos(0, 64, 0);
    public float health = 20.0F;
    public final List<Component> received = new ArrayList<>();
    private final MinecraftServer server;

    /** Puts the player online on this server. */
    public ServerPlayer(MinecraftServer server, String name) {
        this.server = server;
        this.name = name;
        // The game's constructor does not add the player to the player list.
        server.m_6846_().m_11314_().add(this);
    }

    public MinecraftServer m_20194_() {
        return server;
    }

    public Level m_9236_() {
        return server.overworld;
    }

    public BlockPos m_20183_() {
        return position;
    }

    public int m_146903_() {
        return position.x;
    }

    public int m_146904_() {
        return position.y;
    }

    public int m_146907_() {
        return position.z;
    }

    public float m_21223_() {
        return health;
    }

    /** A message reaching this player. */
    public void m_213846_(Component message) {
        received.add(message);
        System.out.println("[" + name + "] " + message.getString());
    }
}

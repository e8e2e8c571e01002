// Stand-in for Minecraft's PlayerList, not the game's class.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /** The players online. */
    public List<ServerPlayer> m_11314_() {
        return players;
    }
}

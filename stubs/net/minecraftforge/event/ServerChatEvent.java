// Stand-in for Forge's ServerChatEvent, not Forge's class: a player's chat message.
package net.minecraftforge.event;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's, this event cannot be cancelled or have its message replaced.
 */
public class ServerChatEvent extends Event {
    private final ServerPlayer player;
    private final String message;

    public ServerChatEvent(ServerPlayer player, String message) {
        this.player = player;
        this.message = message;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public Component getMessage() {
        return Component.m_237113_(message);
    }
}

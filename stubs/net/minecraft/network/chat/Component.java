// Stand-in for Minecraft's Component, not the game's class: a chat text.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    /** A component of this literal text. */
    static Component m_237113_(String text) {
        return () -> text;
    }
}

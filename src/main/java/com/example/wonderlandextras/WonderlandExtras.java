package com.example.wonderlandextras;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

@Mod("wonderlandextras")
public class WonderlandExtras {
    /**
     * Forge calls this to load the mod: fills the line lists, then registers the chat voice.
     */
    public WonderlandExtras() {
        // The lists are filled before the handler is registered, so no event reaches the handler
        // before init has run.
        ModConfig.init();
        MinecraftForge.EVENT_BUS.register(new HorrorChatManager());
    }
}

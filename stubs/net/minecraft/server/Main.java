// Stand-in for Minecraft's dedicated server, not the game: puts one player online for each
// argument, loads the mod as Forge would, then runs console commands from standard input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import com.example.wonderlandextras.WonderlandExtras;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        MinecraftServer server = new MinecraftServer();

        for (String name : args) {
            new ServerPlayer(server, name);
        }

        new WonderlandExtras();

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;

        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            try {
                if (!run(server, line.trim().split(" ", 3))) {
                    System.out.println("Unknown or incomplete command");
                }
            } catch (RuntimeException e) {
                System.out.println("Unknown or incomplete command");
            }
        }
    }

    /** Runs one console command; false when it is unknown or names no online player. */
    private static boolean run(MinecraftServer server, String[] words) {
        switch (words[0]) {
            case "tick" -> {
                for (int n = Integer.parseInt(words[1]); n > 0; n--) {
                    server.tick();
                }
            }
            case "time" -> {
                if (!words[1].equals("set")) {
                    return false;
                }
                // Only a tick count parses here. The game's time set also takes names such as day
                // and night, which this stub rejects.
                server.overworld.dayTime = Long.parseLong(words[2]);
            }
            case "weather" -> {
                if (!words[1].matches("clear|rain|thunder")) {
                    return false;
                }
                server.overworld.raining = !words[1].equals("clear");
                server.overworld.thundering = words[1].equals("thunder");
            }
            case "chat", "tp", "damage" -> {
                ServerPlayer player = find(server, words[1]);

                if (player == null) {
                    return false;
                }

                String rest = words.length > 2 ? words[2] : "";

                if (words[0].equals("chat")) {
                    server.chat(player, rest);
                } else if (words[0].equals("damage")) {
                    // Health may drop below zero here with no death, unlike the game, where health
                    // stops at zero.
                    player.health -= Float.parseFloat(rest);
                } else {
                    String[] xyz = rest.split(" ");
                    player.position = new BlockPos(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]),
                            Integer.parseInt(xyz[2]));
                }
            }
            default -> {
                return false;
            }
        }

        return true;
    }

    private static ServerPlayer find(MinecraftServer server, String name) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player.name.equals(name)) {
                return player;
            }
        }

        return null;
    }
}

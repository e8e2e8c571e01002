// Stand-in for Minecraft's Level, not the game's class: day time, weather and a plain light rule.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;

public class Level {
    /** The overworld's key. */
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>();

    /** Ticks since the world began; 24000 ticks a day. */
    public long dayTime;
    public boolean raining;
    public boolean thundering;

    public long m_46468_() {
        return dayTime;
    }

    public boolean m_46471_() {
        return raining;
    }

    public boolean m_46470_() {
        return thundering;
    }

    /** The light level: 0 underground (below y 50), else 15 by day and 4 at night. */
    public int m_46803_(BlockPos pos) {
        if (pos.y < 50) {
            return 0;
        }

        long time = dayTime % 24000L;
        return time >= 13000 && time <= 23000 ? 4 : 15;
    }
}

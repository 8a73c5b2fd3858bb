/*
 * Plays the game's thunder at strikes of several distances from the player at the origin and
 * checks which of the mod's thunder sounds comes out and when, what plays with custom thunder off,
 * and that other sounds pass.
 */
package com.example.SoundOfRain;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import example.ClientExample;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import org.junit.jupiter.api.Test;

class ThunderSoundTest {
    /**
     * Only thunder ids are kept, so rain sounds played during the ticks don't disturb the lists.
     */
    private static List<String> thunder() {
        return TestClient.sounds().stream().map(s -> s.split(" ")[0]).filter(id -> id.contains("thunder")).toList();
    }

    @Test
    void gameThunderIsReplacedByDistance() throws Exception {
        ClientLevel level = TestClient.joinWorld();
        ClientExample.strikeLightning(level, 20, 0);
        // A strike 20 blocks away gives the close sound at once, with no tick in between.
        assertEquals(List.of("soundofrain:thunder_close"), thunder());

        TestClient.MC.m_91106_().played.clear();
        ClientExample.strikeLightning(level, 100, 0);
        // At 100 blocks nothing plays at the strike; the medium sound comes within 35 ticks, and
        // 40 more ticks add no second copy.
        assertEquals(List.of(), thunder());
        TestClient.tick(35, 0);
        assertEquals(List.of("soundofrain:thunder_medium"), thunder());
        TestClient.tick(40, 0);
        assertEquals(List.of("soundofrain:thunder_medium"), thunder());

        TestClient.MC.m_91106_().played.clear();
        ClientExample.strikeLightning(level, 0, 200);
        TestClient.tick(50, 0);
        assertEquals(List.of("soundofrain:thunder_far"), thunder());
    }

    @Test
    void withCustomThunderOffTheGameThunderPlaysForNewAndScheduledStrikes() throws Exception {
        ClientLevel level = TestClient.joinWorld();
        // This strike leaves a delayed thunder pending while the setting is switched off below.
        ClientExample.strikeLightning(level, 100, 0);
        SoundOfRainConfig.CLIENT.thunderSounds.set(false);
        try {
            ClientExample.strikeLightning(level, 20, 0);
            assertEquals(List.of("soundofrain:thunder_vanilla"), thunder());
            TestClient.tick(35, 0);
            // The pending strike also comes out as thunder_vanilla, so the setting counts when the
            // sound plays, not when the strike happened.
            assertEquals(List.of("soundofrain:thunder_vanilla", "soundofrain:thunder_vanilla"), thunder());
        } finally {
            // CLIENT is shared by every test, so the setting is put back even when an assertion
            // fails.
            SoundOfRainConfig.CLIENT.thunderSounds.set(true);
        }
    }

    @Test
    void otherSoundsPassUntouched() throws Exception {
        TestClient.joinWorld();
        SoundEvent impact = SoundEvent.m_262824_(new ResourceLocation("minecraft", "entity.lightning_bolt.impact"));
        TestClient.MC.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(impact, 1.0f, 1.0f));
        TestClient.MC.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundRegistry.RAIN.get(), 1.0f, 1.0f));
        assertEquals(List.of("minecraft:entity.lightning_bolt.impact 0 0 0", "soundofrain:rain 0 0 0"), TestClient.sounds());
    }
}

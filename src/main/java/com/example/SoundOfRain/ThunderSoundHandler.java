/*
 * Plays thunder for a lightning strike, picking a close, medium or far sound from the strike's
 * distance to the player and delaying the farther ones. handleLightningStrike either plays at once
 * or stores a task in scheduledThunder under a new counter id. tick, driven each client tick by
 * SoundOfRainMod with the same tick value used when scheduling, plays due tasks and removes them.
 * When the thunderSounds setting is off, the vanilla thunder event plays at full volume instead.
 * The setting is checked both when the strike arrives and again when a task comes due.
 */
package com.example.SoundOfRain;

import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ThunderSoundHandler {
    private static final Random RANDOM = new Random();

    /**
     * A ConcurrentHashMap lets tick remove entries with removeIf while it iterates, without a
     * separate lock.
     */
    private final ConcurrentHashMap<Long, ThunderTask> scheduledThunder = new ConcurrentHashMap<>();
    /**
     * incrementAndGet hands out ids from 1 upward, so two strikes at the same position and tick
     * get separate entries.
     */
    private final AtomicLong taskIdCounter = new AtomicLong(0);
    
    private static class ThunderTask {
        final SoundEvent sound;
        final BlockPos pos;
        final long playAtTick;
        
        ThunderTask(SoundEvent sound, BlockPos pos, long playAtTick) {
            this.sound = sound;
            this.pos = pos;
            this.playAtTick = playAtTick;
        }
    }
    
    private static class ThunderData {
        final SoundEvent sound;
        final int delayTicks;
        
        ThunderData(SoundEvent sound, int delayTicks) {
            this.sound = sound;
            this.delayTicks = delayTicks;
        }
    }

    public void handleLightningStrike(BlockPos strikePos) {
        Minecraft mc = Minecraft.m_91087_();
        // Returns without sound or task if the client, its first field or its second field is
        // null.
        if (mc == null || mc.f_91073_ == null || mc.f_91074_ == null) return;

        boolean enabled = SoundOfRainConfig.CLIENT.thunderSounds.get();
        BlockPos playerPos = mc.f_91074_.m_20183_();

        if (enabled) {
            // Example: a strike 80 blocks away is 5.0 chunks away, which falls in the medium band,
            // so it is scheduled 20 to 35 ticks ahead.
            double distanceChunks = calculateDistanceInChunks(playerPos, strikePos);
            ThunderData thunderData = determineThunderTypeAndDelay(distanceChunks);

            if (thunderData.delayTicks == 0) {
                playThunderSoundWithVolumes(thunderData.sound, strikePos, 1.0f, 0.0f);
            } else {
                scheduleThunderWithVolumes(thunderData.sound, strikePos, thunderData.delayTicks, 1.0f, 0.0f);
            }
        } else {
            playThunderSoundWithVolumes(SoundRegistry.THUNDER_VANILLA.get(), strikePos, 0.0f, 1.0f);
        }
    }
    
    private void playThunderSound(SoundEvent thunderSound, BlockPos strikePos) {
        playThunderSoundWithVolumes(thunderSound, strikePos, 1.0f, 0.0f);
    }
    
    /**
     * Custom and vanilla volumes are handled apart, and each plays only when its volume is above
     * zero.
     */
    private void playThunderSoundWithVolumes(SoundEvent thunderSound, BlockPos strikePos, float customVolume, float vanillaVolume) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91073_ == null || mc.f_91074_ == null) return;

        float pitch = 1.0f;

        // Excluding THUNDER_VANILLA here means that event only sounds through the vanillaVolume
        // branch.
        if (customVolume > 0.0f && thunderSound != null && thunderSound != SoundRegistry.THUNDER_VANILLA.get()) {
            mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(
                thunderSound, pitch, customVolume));
        }

        if (vanillaVolume > 0.0f && SoundRegistry.THUNDER_VANILLA.get() != null) {
            mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(
                SoundRegistry.THUNDER_VANILLA.get(), pitch, vanillaVolume));
        }
    }

    public void tick(long currentTick) {
        // Due tasks are played and return true so they are removed; tasks not yet due return false
        // and stay for a later tick.
        scheduledThunder.entrySet().removeIf(entry -> {
            ThunderTask task = entry.getValue();
            if (currentTick >= task.playAtTick) {
                // The setting is read again at play time, so toggling it affects already scheduled thunder
                boolean enabled = SoundOfRainConfig.CLIENT.thunderSounds.get();
                if (enabled) {
                    playThunderSoundWithVolumes(task.sound, task.pos, 1.0f, 0.0f);
                } else {
                    playThunderSoundWithVolumes(SoundRegistry.THUNDER_VANILLA.get(), task.pos, 0.0f, 1.0f);
                }
                return true;
            }
            return false;
        });
    }

    public void shutdown() {
    }

    private double calculateDistanceInChunks(BlockPos playerPos, BlockPos strikePos) {
        // Takes the square root of the position method's result to get blocks, then divides by 16;
        // for example 32 blocks gives 2.0 chunks.
        double distanceBlocks = Math.sqrt(playerPos.m_123331_(strikePos));
        return distanceBlocks / 16.0;
    }
    
    private ThunderData determineThunderTypeAndDelay(double distanceChunks) {
        // Bands are inclusive at the top: up to 48 blocks is close with no delay, and up to 112
        // blocks is medium.
        if (distanceChunks <= 3.0) {
            return new ThunderData(SoundRegistry.THUNDER_CLOSE.get(), 0);
        } else if (distanceChunks <= 7.0) {
            // nextInt(16) yields 0..15, so the medium delay is 20..35 ticks, that is 1 to 1.75
            // seconds.
            int delayTicks = 20 + RANDOM.nextInt(16);
            return new ThunderData(SoundRegistry.THUNDER_MEDIUM.get(), delayTicks);
        } else {
            // nextInt(26) yields 0..25, so the far delay is 25..50 ticks and can be shorter than
            // some medium delays.
            int delayTicks = 25 + RANDOM.nextInt(26);
            return new ThunderData(SoundRegistry.THUNDER_FAR.get(), delayTicks);
        }
    }
    
    private void scheduleThunder(SoundEvent thunderSound, BlockPos strikePos, int delayTicks) {
        scheduleThunderWithVolumes(thunderSound, strikePos, delayTicks, 1.0f, 0.0f);
    }
    
    private void scheduleThunderWithVolumes(SoundEvent thunderSound, BlockPos strikePos, int delayTicks, float customVolume, float vanillaVolume) {
        Minecraft mc = Minecraft.m_91087_();
        // With no world there is no tick to count from, so the strike is dropped without a sound.
        if (mc == null || mc.f_91073_ == null) return;

        long currentTick = mc.f_91073_.m_46467_();

        // Example: at tick 1000 with a 30-tick delay the task plays on the first tick call at or
        // after 1030.
        long playAtTick = currentTick + delayTicks;
        long taskId = taskIdCounter.incrementAndGet();
        scheduledThunder.put(taskId, new ThunderTask(thunderSound, strikePos, playAtTick));
    }
}

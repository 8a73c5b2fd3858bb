/*
 * While the client level reports rain, scans blocks around the player on a tick-based interval,
 * keeps those whose material maps to an enabled rain sound and that pass exposure checks, and
 * queues them to play a few milliseconds apart. onClientTick drives the whole flow: it counts down
 * nextSoundInterval, runs playMaterialSounds (cache cleanup, sparse scan, two-pass selection,
 * scheduling), and then drains due entries from scheduledSounds into playSound. Per-position
 * timing lives in instance maps: lastSoundTime, soundCooldownOffset and blockScanCache. The static
 * SOUND_CACHE is shared by every instance and must be filled by initSoundCache, because playSound
 * drops any type without a cached event.
 */
package com.example.SoundOfRain.materialsound;

import com.example.SoundOfRain.SoundOfRainConfig;
import com.example.SoundOfRain.SoundRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Holds per-instance timing, scan cache and queue state; only SOUND_CACHE and RANDOM are static
 * and shared.
 */
@OnlyIn(Dist.CLIENT)
public class MaterialRainSoundHandler {
    /**
     * One generator feeds the candidate shuffle, the per-position cooldown offsets, the spacing
     * jitter and the pitch.
     */
    private static final Random RANDOM = new Random();
    
    // Sound settings
    private static final float BASE_VOLUME = 1.0f;
    /**
     * Distance-based volume is clamped to [0.3, 1.0] before the indoor halving, so the final
     * volume ranges from 0.15 to 1.0.
     */
    private static final float MIN_VOLUME = 0.3f;
    private static final float MAX_VOLUME = 1.0f;
    /**
     * Outdoor pitch is MIN_PITCH plus a uniform share of PITCH_VARIANCE, giving values in [0.9,
     * 1.2).
     */
    private static final float MIN_PITCH = 0.9f;
    private static final float PITCH_VARIANCE = 0.3f;
    
    /**
     * Indoor pitch lies in [0.65, 0.85), so sounds heard from inside are lower than outdoor ones.
     */
    private static final float MIN_PITCH_INDOORS = 0.65f;
    private static final float PITCH_VARIANCE_INDOORS = 0.2f;
    
    // Sky check settings
    private static final int SKY_CHECK_HEIGHT = 5;
    
    /**
     * These accessors read the config on every call rather than storing it, so each cycle uses the
     * value current at that moment.
     */
    private static int SOUND_RADIUS() {
        return SoundOfRainConfig.CLIENT.soundRadius.get();
    }
    private static int SOUND_INTERVAL() {
        return SoundOfRainConfig.CLIENT.soundInterval.get();
    }
    
    private static int MAX_SOUNDS_PER_CYCLE() {
        return SoundOfRainConfig.CLIENT.maxSoundsPerCycle.get();
    }
    /**
     * Despite its name, this value serves as the base per-position sound cooldown in canPlaySound
     * and playSelectedSounds; the scan cache uses its own fixed 2000 ms expiry.
     */
    private static long CLEANUP_INTERVAL_MS() {
        return SoundOfRainConfig.CLIENT.cleanupIntervalMs.get();
    }
    
    /**
     * The rain sound categories. Each constant has its own enable flag in isMaterialEnabled and
     * its own registry entry in initSoundCache.
     */
    public enum MaterialSoundType {
        AMETHYST("amethyst"),
        FABRIC("fabric"),
        FOLIAGE("foliage"),
        GLASS("glass"),
        METAL("metal"),
        SAND("sand"),
        WOOD("wood");
        
        private final String name;
        
        MaterialSoundType(String name) {
            this.name = name;
        }
        
        public String getName() { return name; }
    }
    
    /**
     * An EnumMap keyed by material; a type with no entry here is silently skipped by playSound.
     */
    private static final Map<MaterialSoundType, SoundEvent> SOUND_CACHE = new EnumMap<>(MaterialSoundType.class);
    
    private int tickCounter = 0;

    /**
     * Flips after every scan so that alternate cycles read positions with odd and with even
     * |x|+|y|+|z| offsets, which halves the reads per cycle.
     */
    private boolean scanOddDistances = true; // Instance field to alternate scanning
    
    /**
     * Ticks left until the next scan; reaching zero triggers a cycle and resets it from
     * SOUND_INTERVAL.
     */
    private int nextSoundInterval = 0;
    private boolean isRaining = false;
    /**
     * The rain state from the previous tick, used to detect when rain stops.
     */
    private boolean wasRaining = false;
    
    /**
     * Stores the time a position's sound was scheduled to play (now plus its delay). That time can
     * lie in the future, so the cooldown counts from playback rather than from selection.
     */
    private final Map<BlockPos, Long> lastSoundTime = new HashMap<>();
    /**
     * A random 0–99 ms added to each position's cooldown. It is assigned once and cleared only in
     * shutdown, so neighbouring blocks drift out of step.
     */
    private final Map<BlockPos, Integer> soundCooldownOffset = new HashMap<>();
    /**
     * The time each position was last read and matched to an enabled material; positions read
     * within the last 2000 ms are skipped by the scan.
     */
    private final Map<BlockPos, Long> blockScanCache = new HashMap<>();
    /**
     * Positions where a debug particle was spawned; playSound adds to it only when the debug
     * option is on.
     */
    private final Set<BlockPos> debugParticles = new HashSet<>();
    /**
     * A FIFO queue. The drain loop in onClientTick looks only at the head, so it depends on
     * entries being appended with growing play times, which the accumulating nextPlayTime gives
     * within a cycle.
     */
    private final Queue<ScheduledSound> scheduledSounds = new LinkedList<>();
    
    /**
     * A position is valid when its y lies in [m_141937_, m_151558_) of the level and the level's
     * m_46749_ test passes for it.
     */
    private boolean isValidBlockPos(Level level, BlockPos pos) {
        int y = pos.m_123342_();
        return y >= level.m_141937_() && y < level.m_151558_() && level.m_46749_(pos);
    }
    
    /**
     * Copies each registry sound that is present into SOUND_CACHE and logs how many were cached.
     * Absent entries leave gaps, and those types never play. Calling it again only overwrites the
     * same keys.
     */
    public static void initSoundCache() {
        int cached = 0;
        if (SoundRegistry.RAIN_AMETHYST.isPresent()) {
            SOUND_CACHE.put(MaterialSoundType.AMETHYST, SoundRegistry.RAIN_AMETHYST.get());
            cached++;
        }
        if (SoundRegistry.RAIN_FABRIC.isPresent()) {
            SOUND_CACHE.put(MaterialSoundType.FABRIC, SoundRegistry.RAIN_FABRIC.get());
            cached++;
        }
        if (SoundRegistry.RAIN_FOLIAGE.isPresent()) {
            SOUND_CACHE.put(MaterialSoundType.FOLIAGE, SoundRegistry.RAIN_FOLIAGE.get());
            cached++;
        }
        if (SoundRegistry.RAIN_GLASS.isPresent()) {
            SOUND_CACHE.put(MaterialSoundType.GLASS, SoundRegistry.RAIN_GLASS.get());
            cached++;
        }
        if (SoundRegistry.RAIN_METAL.isPresent()) {
            SOUND_CACHE.put(MaterialSoundType.METAL, SoundRegistry.RAIN_METAL.get());
            cached++;
        }
        if (SoundRegistry.RAIN_SAND.isPresent()) {
            SOUND_CACHE.put(MaterialSoundType.SAND, SoundRegistry.RAIN_SAND.get());
            cached++;
        }
        if (SoundRegistry.RAIN_WOOD.isPresent()) {
            SOUND_CACHE.put(MaterialSoundType.WOOD, SoundRegistry.RAIN_WOOD.get());
            cached++;
        }
        System.out.println("[SoundOfRain] MaterialRainSoundHandler.initSoundCache: Cached " + cached + " material rain sounds: " + SOUND_CACHE.keySet());
    }
    
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Acting only in the END phase makes the handler run once per tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        
        Minecraft mc = Minecraft.m_91087_();
        // The early return also stalls the scheduled-sound drain below, so queued sounds wait
        // while the level or player is missing or m_91104_ is true.
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.m_91104_()) return;
        
        isRaining = mc.f_91073_.m_46471_();
        
        // When rain stops, cooldowns and the scan cache are dropped, and the interval is reset so
        // that the first rainy tick after this scans at once. soundCooldownOffset is kept.
        if (!isRaining && wasRaining) {
            lastSoundTime.clear();
            nextSoundInterval = 0;
            blockScanCache.clear();
        }
        wasRaining = isRaining;
        
        if (isRaining) {
            // One scan runs every SOUND_INTERVAL()+1 ticks: with an interval of 20, the counter is
            // set to 20 and decremented 20 times before the next tick reaches zero.
            if (nextSoundInterval <= 0) {
                playMaterialSounds(mc);
                nextSoundInterval = SOUND_INTERVAL();
                if (SoundOfRainConfig.CLIENT.debugShowSoundBlock.get()) {
                    System.out.println("[SoundOfRain] blockScanCache size: " + blockScanCache.size() + " | cache skips: " + cacheSkips + " | cache scans: " + cacheScans);
                }
                // The counters reset every cycle, whether or not they were printed.
                cacheSkips = 0;
                cacheScans = 0;
            } else {
                nextSoundInterval--;
            }
        }
        
        tickCounter++;
        // --- Play scheduled sounds if their time has arrived ---
        long now = System.currentTimeMillis();
        // This drain runs whether or not it is raining, so sounds queued just before rain stops
        // still reach playSound. There, canRainAt checks the biome rather than the current
        // weather.
        while (!scheduledSounds.isEmpty() && scheduledSounds.peek().playTimeMs <= now) {
            ScheduledSound ss = scheduledSounds.poll();
            playSound(mc, ss.pos, ss.soundType, ss.playerPos);
        }
    }
    
    /**
     * One cycle: expire stale scan entries, scan the current parity, then select and schedule. It
     * returns early when no candidate survives.
     */
    private void playMaterialSounds(Minecraft mc) {
        if (mc == null || mc.f_91073_ == null || mc.f_91074_ == null) return;
        
        BlockPos playerPos = mc.f_91074_.m_20183_();
        long currentTime = System.currentTimeMillis();
                
        // Cleanup runs before the scan so that entries older than 2000 ms or far from a moved
        // player no longer cause skips or use memory.
        cleanupExpiredBlockScanCache(currentTime, playerPos);
                
        List<SoundCandidate> candidates = findSoundCandidatesSparse(mc, playerPos, currentTime, scanOddDistances);
        // The parity toggles even when nothing is found, so the next cycle covers the other half
        // of the positions.
        scanOddDistances = !scanOddDistances; // Toggle for next time
        
        if (candidates.isEmpty()) return;
        
        playSelectedSounds(mc, candidates, playerPos, currentTime);
    }
    
    /**
     * Removes entries older than 2000 ms or whose m_123333_ distance from the player exceeds
     * radius+8. With a radius of 16, entries beyond 24 are dropped.
     */
    private void cleanupExpiredBlockScanCache(long currentTime, BlockPos playerPos) {
        long SCAN_CACHE_EXPIRY_MS = 2000;
        int MAX_CACHE_DIST = SOUND_RADIUS() + 8;
        blockScanCache.entrySet().removeIf(entry ->
            (currentTime - entry.getValue() > SCAN_CACHE_EXPIRY_MS) ||
            (playerPos.m_123333_(entry.getKey()) > MAX_CACHE_DIST)
        );
    }
    
    /**
     * Walks a box of x and z in [-radius, radius] and y in [-6, 6], keeping positions within
     * radius by m_123333_ and matching the current parity. Only blocks that map to an enabled
     * material go into blockScanCache, so unmatched positions are read again on each cycle of
     * their parity.
     */
    private List<SoundCandidate> findSoundCandidatesSparse(Minecraft mc, BlockPos playerPos, long currentTime, boolean oddDistances) {
        List<SoundCandidate> candidates = new ArrayList<>();
        int radius = SOUND_RADIUS();
        long SCAN_CACHE_EXPIRY_MS = 2000;
        boolean debugEnabled = SoundOfRainConfig.CLIENT.debugShowSoundBlock.get();
        
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = -6; y <= 6; y++) {
                    BlockPos checkPos = playerPos.m_7918_(x, y, z);
                    if (playerPos.m_123333_(checkPos) > radius) continue;
                    
                    // Parity example: offset (1,0,2) has dist 3 and is read only in odd cycles;
                    // (1,1,0) has dist 2 and is read only in even cycles.
                    int dist = Math.abs(x) + Math.abs(z) + Math.abs(y);
                    if ((dist % 2 == 1) != oddDistances) continue;
                    
                    // Check if this position was recently scanned
                    Long lastScan = blockScanCache.get(checkPos);
                    if (lastScan != null && currentTime - lastScan < SCAN_CACHE_EXPIRY_MS) {
                        if (debugEnabled) cacheSkips++;
                        continue;
                    }

                    // Only scan if not recently scanned
                    BlockState state = mc.f_91073_.m_8055_(checkPos);
                    if (state.m_60795_()) continue;
                                
                    MaterialSoundType soundType = getSoundType(state.m_60734_());
                    if (soundType == null) continue;

                    // The scan time is recorded before the exposure check, so a covered block is
                    // also skipped for the next 2000 ms instead of being checked again.
                    blockScanCache.put(checkPos, currentTime);
                    if (debugEnabled) cacheScans++;
                    if (canPlaySound(mc, checkPos, currentTime)) {
                        candidates.add(new SoundCandidate(checkPos, soundType));
                    }
                }
            }
        }
        candidates.sort(Comparator.comparingDouble(c -> playerPos.m_123331_(c.pos)));
        return candidates;
    }
    
    /**
     * Schedules up to MAX_SOUNDS_PER_CYCLE sounds from a shuffled list. The first pass takes at
     * most one candidate per material; the second fills the remaining slots with any unused
     * position. Each scheduled sound is spaced 25–74 ms after the previous one: if extras of 10
     * and 20 are drawn, the delays are 35 and 80 ms.
     */
    private void playSelectedSounds(Minecraft mc, List<SoundCandidate> candidates, BlockPos playerPos, long currentTime) {
        Set<MaterialSoundType> playedTypes = new HashSet<>();
        Set<BlockPos> usedPositions = new HashSet<>();
        int soundsPlayed = 0;
        Collections.shuffle(candidates, RANDOM);
        long nextPlayTime = System.currentTimeMillis();
        final int MIN_SOUND_SPACING_COMMANDS_MS = 25;
        // --- First: Try to play one sound for each type ---
        for (SoundCandidate candidate : candidates) {
            // The limit is read from config on each check, so a mid-cycle change applies at once.
            if (soundsPlayed >= MAX_SOUNDS_PER_CYCLE()) break;
            if (playedTypes.contains(candidate.soundType) || usedPositions.contains(candidate.pos)) continue;
            Long lastTime = lastSoundTime.get(candidate.pos);
            // The offset is drawn once per position and reused, giving that block a stable
            // cooldown of base plus 0–99 ms.
            int offset = soundCooldownOffset.computeIfAbsent(candidate.pos, p -> RANDOM.nextInt(100));
            long cooldown = CLEANUP_INTERVAL_MS() + offset;
            // lastTime may be later than currentTime, since it stores a future play time; the
            // difference is then negative and the position stays in cooldown.
            if (lastTime != null && currentTime - lastTime < cooldown) continue;
            int randomExtra = RANDOM.nextInt(50);
            int delay = (int)(nextPlayTime - System.currentTimeMillis()) + MIN_SOUND_SPACING_COMMANDS_MS + randomExtra;
            // The delay only goes negative when nextPlayTime has fallen behind the clock; it then
            // falls back to a single spacing step.
            if (delay < 0) delay = MIN_SOUND_SPACING_COMMANDS_MS + randomExtra;
            schedulePlaySound(mc, candidate.pos, candidate.soundType, playerPos, delay);
            // Records the expected play time, not the selection time, so canPlaySound sees the
            // block as busy until after it sounds.
            lastSoundTime.put(candidate.pos, currentTime + delay);
            playedTypes.add(candidate.soundType);
            usedPositions.add(candidate.pos);
            soundsPlayed++;
            nextPlayTime += MIN_SOUND_SPACING_COMMANDS_MS + randomExtra;
        }
        // --- Second: If under the limit, fill remaining slots with any valid sounds (even if type already played) ---
        if (soundsPlayed < MAX_SOUNDS_PER_CYCLE()) {
            for (SoundCandidate candidate : candidates) {
                if (soundsPlayed >= MAX_SOUNDS_PER_CYCLE()) break;
                if (usedPositions.contains(candidate.pos)) continue;
                Long lastTime = lastSoundTime.get(candidate.pos);
                int offset = soundCooldownOffset.computeIfAbsent(candidate.pos, p -> RANDOM.nextInt(100));
                long cooldown = CLEANUP_INTERVAL_MS() + offset;
                if (lastTime != null && currentTime - lastTime < cooldown) continue;
                int randomExtra = RANDOM.nextInt(50);
                int delay = (int)(nextPlayTime - System.currentTimeMillis()) + MIN_SOUND_SPACING_COMMANDS_MS + randomExtra;
                if (delay < 0) delay = MIN_SOUND_SPACING_COMMANDS_MS + randomExtra;
                schedulePlaySound(mc, candidate.pos, candidate.soundType, playerPos, delay);
                lastSoundTime.put(candidate.pos, currentTime + delay);
                usedPositions.add(candidate.pos);
                soundsPlayed++;
                nextPlayTime += MIN_SOUND_SPACING_COMMANDS_MS + randomExtra;
            }
        }
    }
    
    private static class SoundCandidate {
        final BlockPos pos;
        final MaterialSoundType soundType;
        
        SoundCandidate(BlockPos pos, MaterialSoundType soundType) {
            this.pos = pos;
            this.soundType = soundType;
        }
    }
    
    /**
     * Checks the registered mapping first. If that type is missing or disabled, it falls back to
     * the block's SoundType mapping, which may yield a different enabled type. Otherwise it
     * returns null.
     */
    private MaterialSoundType getSoundType(Block block) {
        MaterialSoundType soundType = MaterialRainSoundRegister.getSoundType(block);
        if (soundType != null && isMaterialEnabled(soundType)) {
            return soundType;
        }
        MaterialSoundType fallbackType = getSoundTypeFromBlockProperties(block);
        if (fallbackType != null && isMaterialEnabled(fallbackType)) {
            return fallbackType;
        }
        return null;
    }
    
    /**
     * The switch covers every constant, so each material has exactly one config toggle.
     */
    private boolean isMaterialEnabled(MaterialSoundType type) {
        return switch (type) {
            case AMETHYST -> SoundOfRainConfig.CLIENT.enableAmethystRain.get();
            case FABRIC -> SoundOfRainConfig.CLIENT.enableFabricRain.get();
            case FOLIAGE -> SoundOfRainConfig.CLIENT.enableFoliageRain.get();
            case GLASS -> SoundOfRainConfig.CLIENT.enableGlassRain.get();
            case METAL -> SoundOfRainConfig.CLIENT.enableMetalRain.get();
            case SAND -> SoundOfRainConfig.CLIENT.enableSandRain.get();
            case WOOD -> SoundOfRainConfig.CLIENT.enableWoodRain.get();
        };
    }
    
    /**
     * Maps the block's default-state SoundType to a material by comparing it with groups of
     * SoundType constants; the first matching group wins and unlisted types give null. It looks at
     * the default state, not the placed state.
     */
    private MaterialSoundType getSoundTypeFromBlockProperties(Block block) {
        SoundType soundType = block.m_49966_().m_60827_();
        if (block.m_49966_().m_60795_()) return null;
        
        if (soundType == SoundType.f_56744_) return MaterialSoundType.GLASS;
        if (soundType == SoundType.f_56743_ || soundType == SoundType.f_56749_ || 
            soundType == SoundType.f_56728_ || soundType == SoundType.f_154663_ ||
            soundType == SoundType.f_56762_) return MaterialSoundType.METAL;
        if (soundType == SoundType.f_154674_ || soundType == SoundType.f_271239_ || 
            soundType == SoundType.f_56758_ || soundType == SoundType.f_56757_) return MaterialSoundType.FOLIAGE;
        if (soundType == SoundType.f_56745_) return MaterialSoundType.FABRIC;
        if (soundType == SoundType.f_154654_ || soundType == SoundType.f_154655_ ||
            soundType == SoundType.f_154658_ || soundType == SoundType.f_154657_ ||
            soundType == SoundType.f_154656_) return MaterialSoundType.AMETHYST;
        if (soundType == SoundType.f_56746_) return MaterialSoundType.SAND;
        return null;
    }
    
    /**
     * This gate uses the bare base cooldown; playSelectedSounds later applies the stricter base
     * plus per-position offset.
     */
    private boolean canPlaySound(Minecraft mc, BlockPos pos, long currentTime) {
        Long lastTime = lastSoundTime.get(pos);
        if (lastTime != null && currentTime - lastTime < CLEANUP_INTERVAL_MS()) {
            return false;
        }
        return isExposedToRain(mc, pos);
    }
    
    /**
     * Top exposure is tried first, as it reads at most five blocks straight up; the side check can
     * read many more.
     */
    private boolean isExposedToRain(Minecraft mc, BlockPos pos) {
        // First check if directly exposed from top
        if (hasTopExposure(mc, pos)) {
            return true;
        }
        
        // Then check for side exposure
        return hasSideExposure(mc, pos);
    }
    
    /**
     * Ignores the state argument and decides only by height: true when pos lies below the
     * MOTION_BLOCKING heightmap value of its column. With a column height of 70, y=65 counts as
     * blocked and y=70 does not.
     */
    private boolean blocksRain(BlockState state, Minecraft mc, BlockPos pos) {
        if (mc == null || mc.f_91073_ == null) return false;
        
        ClientLevel level = mc.f_91073_;
        int skyHeight = level.m_6924_(
            Heightmap.Types.MOTION_BLOCKING, 
            pos.m_123341_(), 
            pos.m_123343_()
        );
        
        // Return true if the block is below the height map (inside)
        return pos.m_123342_() < skyHeight;
    }
    /**
     * Climbs five blocks; an invalid position or one below its heightmap ends the search with
     * false. The result is true only if no step blocked and at least one step passed m_45527_.
     */
    private boolean hasTopExposure(Minecraft mc, BlockPos pos) {
        if (mc == null || mc.f_91073_ == null) return false;
        
        ClientLevel level = mc.f_91073_;
        boolean clearPathFound = false;
        
        for (int y = 1; y <= SKY_CHECK_HEIGHT; y++) {
            BlockPos above = pos.m_6630_(y);
            BlockState state = level.m_8055_(above);
            
            // Stop if blocked
            if (!isValidBlockPos(level, above)) {
                return false;
            }

            if (blocksRain(state, mc, above)) {
                return false;
            }
            
            // Only check for sky if we haven't found a block above
            if (level.m_45527_(above)) {
                clearPathFound = true;
            }
        }
        
        // Only return true if we found a clear path that wasn't blocked
        return clearPathFound;
    }
    
    /**
     * Looks at the four horizontal neighbours. An open neighbour counts as exposed if climbing up
     * to five blocks hits m_45527_ before a blocker, or if isConnectedToSky accepts it. Glass also
     * checks the block one step further out in the same direction.
     */
    private boolean hasSideExposure(Minecraft mc, BlockPos pos) {
        if (mc == null || mc.f_91073_ == null) return false;
        
        ClientLevel level = mc.f_91073_;
        BlockPos[] directions = {
            pos.m_122012_(),
            pos.m_122019_(),
            pos.m_122029_(),
            pos.m_122024_()
        };
        
        // Get the current block type for glass check
        MaterialSoundType thisType = getSoundType(level.m_8055_(pos).m_60734_());
        
        for (BlockPos sidePos : directions) {
            if (!isValidBlockPos(level, pos)) {
                continue;
            }

            BlockState sideState = level.m_8055_(sidePos);
            
            // Special handling for glass blocks
            if (thisType == MaterialSoundType.GLASS) {
                // Check if the side position allows rain
                if (!blocksRain(sideState, mc, sidePos)) {
                    boolean blockedAbove = false;
                    
                    // Check if this specific side position has sky access
                    for (int y = 1; y <= SKY_CHECK_HEIGHT; y++) {
                        BlockPos aboveSide = sidePos.m_6630_(y);
                        BlockState aboveState = level.m_8055_(aboveSide);
                        if (blocksRain(aboveState, mc, aboveSide)) {
                            blockedAbove = true;
                            break;
                        }
                        if (level.m_45527_(aboveSide)) {
                            return true;
                        }
                    }
                    
                    if (!blockedAbove && isConnectedToSky(mc, sidePos)) {
                        return true;
                    }
                }
                
                // Check further positions
                Direction dir = null;
                // Recovers the outward direction from the neighbour's offset so the further check
                // continues in a straight line away from pos.
                if (sidePos.m_123341_() > pos.m_123341_()) dir = Direction.EAST;
                else if (sidePos.m_123341_() < pos.m_123341_()) dir = Direction.WEST;
                else if (sidePos.m_123343_() > pos.m_123343_()) dir = Direction.SOUTH;
                else if (sidePos.m_123343_() < pos.m_123343_()) dir = Direction.NORTH;
                
                if (dir != null) {
                    BlockPos furtherSide = sidePos.m_121945_(dir);
                    if (!isValidBlockPos(level, pos)) {
                        continue;
                    }

                    BlockState furtherState = level.m_8055_(furtherSide);
                    
                    if (!blocksRain(furtherState, mc, furtherSide)) {
                        boolean blockedFurtherAbove = false;
                        for (int y = 1; y <= SKY_CHECK_HEIGHT; y++) {
                            BlockPos aboveFurther = furtherSide.m_6630_(y);
                            BlockState aboveFurtherState = level.m_8055_(aboveFurther);
                            if (blocksRain(aboveFurtherState, mc, aboveFurther)) {
                                blockedFurtherAbove = true;
                                break;
                            }
                            if (level.m_45527_(aboveFurther)) {
                                return true;
                            }
                        }
                        if (!blockedFurtherAbove && isConnectedToSky(mc, furtherSide)) {
                            return true;
                        }
                    }
                }
            } else {
                // Regular side exposure check for non-glass blocks
                // Check if the side position is obstructed
                if (!blocksRain(sideState, mc, sidePos)) {
                    boolean blockedAbove = false;
                    
                    // Check if this specific side position has sky access
                    for (int y = 1; y <= SKY_CHECK_HEIGHT; y++) {
                        BlockPos aboveSide = sidePos.m_6630_(y);
                        BlockState aboveState = level.m_8055_(aboveSide);
                        if (blocksRain(aboveState, mc, aboveSide)) {
                            blockedAbove = true;
                            break;
                        }
                        if (level.m_45527_(aboveSide)){
                            return true; // Found sky exposure
                        }
                    }

                    if (!blockedAbove) {
                        if (!blocksRain(sideState, mc, sidePos)) {
                            if (isConnectedToSky(mc, sidePos)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Climbs up to five blocks above pos: true at the first position that passes m_45527_, false
     * at the first that lies below its heightmap or after five steps with neither.
     */
    private boolean isConnectedToSky(Minecraft mc, BlockPos pos) {
        if (mc == null || mc.f_91073_ == null) return false;
        
        ClientLevel level = mc.f_91073_;
        
        for (int y = 1; y <= SKY_CHECK_HEIGHT; y++) {
            BlockPos checkPos = pos.m_6630_(y);

            if (!isValidBlockPos(level, pos)){
                return false;
            }
            
            if (level.m_45527_(checkPos)) {
                return true;
            }
            
            BlockState blockState = level.m_8055_(checkPos);
            if (blocksRain(blockState, mc, checkPos)){
                return false;
            }
        }
        return false;
    }



    /**
     * Runs when the queued time arrives, so its checks use the world state at that moment. It
     * requires RAIN precipitation at pos and a cached event. Volume falls off linearly with
     * distance and is then clamped: with a radius of 16, a distance of 4 gives 0.75 (0.375
     * indoors), and a distance of 14 gives 0.125, raised to 0.3.
     */
    private void playSound(Minecraft mc, BlockPos pos, MaterialSoundType soundType, BlockPos playerPos) {
        if (mc == null || mc.f_91073_ == null) return;

        // Only play if this position can actually rain
        if (!canRainAt(mc, pos)) {
            return;
        }
        
        SoundEvent soundEvent = getSoundEvent(soundType);
        if (soundEvent == null) return;
        
        ClientLevel level = mc.f_91073_;
        
        double distance = Math.sqrt(pos.m_123331_(playerPos));
        float volume = BASE_VOLUME * (1.0f - (float)(distance / SOUND_RADIUS()));
        volume = Math.max(MIN_VOLUME, Math.min(MAX_VOLUME, volume));
        
        // Uses the player position captured at scheduling time, not where the player stands now.
        boolean indoors = isPlayerIndoors(mc, playerPos);
        if (indoors) {
            volume *= 0.5f;
        }
        
        float pitch;
        if (indoors) {
            pitch = MIN_PITCH_INDOORS + RANDOM.nextFloat() * PITCH_VARIANCE_INDOORS;
        }
        else {
            pitch = MIN_PITCH + RANDOM.nextFloat() * PITCH_VARIANCE;
        }
        
        level.m_7785_(
            pos.m_123341_() + 0.5,
            pos.m_123342_() + 0.5,
            pos.m_123343_() + 0.5,
            soundEvent,
            SoundSource.WEATHER,
            volume, 
            pitch,
            false
        );

        // Debug particle for sound block
        if (SoundOfRainConfig.CLIENT.debugShowSoundBlock.get()) {
            // The marker is placed 1.2 above the block's base so it shows above the block that
            // produced the sound.
            level.m_7106_(
                ParticleTypes.f_123758_,
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 1.2,
                pos.m_123343_() + 0.5,
                0.0,
                0.0,
                0.0
            );
            debugParticles.add(pos.m_7949_());
        }
    }
    
    private SoundEvent getSoundEvent(MaterialSoundType soundType) {
        return SOUND_CACHE.get(soundType);
    }
    
    /**
     * Counts the player as indoors below the level's minimum y, or when neither the head position
     * passes m_45527_ nor at least three of the eight columns around the head do. It also returns
     * true when there is no level.
     */
    private boolean isPlayerIndoors(Minecraft mc, BlockPos playerPos) {
        if (mc == null || mc.f_91073_ == null) return true;
        
        ClientLevel level = mc.f_91073_;
        
        if (playerPos.m_123342_() < level.m_141937_()) {
            return true;
        }
        
        BlockPos headPos = playerPos.m_7494_();
        
        if (level.m_45527_(headPos)) {
            return false;
        }
        
        int skyExposure = 0;
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                BlockPos checkPos = headPos.m_7918_(x, 0, z);
                if (level.m_45527_(checkPos)) {
                    skyExposure++;
                }
            }
        }
        
        return skyExposure < 3;
    }
    
    /**
     * Clears only the cooldown maps; the scan cache and any queued sounds remain.
     */
    public void shutdown() {
        lastSoundTime.clear();
        soundCooldownOffset.clear();
    }

    /**
     * Reads the precipitation of the biome at pos, not the current weather.
     */
    private boolean canRainAt(Minecraft mc, BlockPos pos) {
        if (mc == null || mc.f_91073_ == null) return false;
        
        Biome biome = mc.f_91073_.m_204166_(pos).m_203334_();
        return biome.m_264600_(pos) == Biome.Precipitation.RAIN;
    }

    // --- Scheduled Sound Data Class ---
    private static class ScheduledSound {
        final BlockPos pos;
        final MaterialSoundType soundType;
        final BlockPos playerPos;
        final long playTimeMs;
        ScheduledSound(BlockPos pos, MaterialSoundType soundType, BlockPos playerPos, long playTimeMs) {
            this.pos = pos;
            this.soundType = soundType;
            this.playerPos = playerPos;
            this.playTimeMs = playTimeMs;
        }
    }

    /**
     * The play time comes from the clock at this call, not from the cycle's currentTime.
     */
    private void schedulePlaySound(Minecraft mc, BlockPos pos, MaterialSoundType soundType, BlockPos playerPos, int delayMs) {
        long playTime = System.currentTimeMillis() + delayMs;
        scheduledSounds.add(new ScheduledSound(pos, soundType, playerPos, playTime));
    }

    // --- Cache Debug Counters ---
    private int cacheSkips = 0;
    /**
     * Incremented in the scan only while debug is on; printed and reset in onClientTick after each
     * cycle.
     */
    private int cacheScans = 0;
}

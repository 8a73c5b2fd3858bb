/*
 * Builds the client-side configuration spec for the rain and thunder sound features and shares its
 * typed values through one static holder. On class load, the static block runs the Client
 * constructor once against a fresh builder, which records every setting with its default, bounds
 * and comment. SoundOfRainMod registers the resulting spec as the client config, and other classes
 * read values through CLIENT's fields at the time of use. The settings fall into timing and volume
 * limits, an on/off switch per sound kind, and a list of tags and a list of block ids per
 * material.
 */
package com.example.SoundOfRain;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class SoundOfRainConfig {

    /**
     * CLIENT_SPEC and CLIENT come from the same configure call, so every value handle in CLIENT
     * belongs to this spec and to no other.
     */
    public static final ForgeConfigSpec CLIENT_SPEC;
    public static final Client CLIENT;

    static {
        // configure passes the builder to Client::new, then builds the spec from everything that
        // constructor defined and returns both as a pair, left being the Client and right the
        // spec.
        final Pair<Client, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder().configure(Client::new);
        CLIENT_SPEC = specPair.getRight();
        CLIENT = specPair.getLeft();
    }

    /**
     * Holds value handles rather than plain values, so callers get whatever the loaded config
     * currently holds each time they call get(), as ThunderSoundHandler does on every strike.
     */
    public static class Client {
        public final ForgeConfigSpec.IntValue soundRadius;
        public final ForgeConfigSpec.IntValue soundInterval;
        public final ForgeConfigSpec.IntValue maxSoundsPerCycle;
        public final ForgeConfigSpec.LongValue cleanupIntervalMs;
        public final ForgeConfigSpec.BooleanValue debugShowSoundBlock;

        public final ForgeConfigSpec.BooleanValue thunderSounds;

        public final ForgeConfigSpec.BooleanValue enableAmethystRain;
        public final ForgeConfigSpec.BooleanValue enableFabricRain;
        public final ForgeConfigSpec.BooleanValue enableFoliageRain;
        public final ForgeConfigSpec.BooleanValue enableGlassRain;
        public final ForgeConfigSpec.BooleanValue enableMetalRain;
        public final ForgeConfigSpec.BooleanValue enableSandRain;
        public final ForgeConfigSpec.BooleanValue enableWoodRain;

        public final ForgeConfigSpec.ConfigValue<List<? extends String>> amethystTags;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> amethystBlocks;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> fabricTags;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> fabricBlocks;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> foliageTags;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> foliageBlocks;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> glassTags;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> glassBlocks;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> metalTags;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> metalBlocks;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> sandTags;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> sandBlocks;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> woodTags;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> woodBlocks;

        Client(ForgeConfigSpec.Builder builder) {
            builder.comment("Sound of Rain Configuration");
            builder.comment("20 ticks = 1 second = 1000ms");
            // Sections nest by push and pop: "sound options" is pushed inside "sound behaviour",
            // and after its pop the "material rain sound blocks" section is also pushed inside
            // "sound behaviour".
            builder.push("sound behaviour");

            // Bounded to 1..32 blocks; a value outside a defineInRange range fails validation when
            // the file is loaded.
            soundRadius = builder
            .comment("The radius that gets checked for blocks (in blocks), closest blocks to the player are prioritized[default: 10]")
            .defineInRange("soundRadius", 10, 1, 32);
            // Measured in ticks, so by the 20 ticks per second rule the default of 15 means a
            // check every 0.75 s, and the range 1..200 spans 0.05 s to 10 s.
            soundInterval = builder
            .comment("Interval in ticks for checking blocks within the radius, lower value means more checks per second which can cause lag higher values is the opposite[default: 15]")
            .defineInRange("soundInterval", 15, 1, 200);
            // Caps how many positions sound in one check cycle, between 1 and 64.
            maxSoundsPerCycle = builder
            .comment("Amount of blocks that will be playing sounds within the radius, if its to loud lowering this value can help[default: 14]")
            .defineInRange("maxSoundsPerCycle", 14, 1, 64);
            // A long in milliseconds, so unlike the tick settings its range of 100..60000 means
            // 0.1 s to 60 s.
            cleanupIntervalMs = builder
            .comment("Cooldown for sounds that can play at the same position[default: 3500] +/- 500ms")
            .defineInRange("cleanupIntervalMs", 1500L, 100L, 60000L);
            debugShowSoundBlock = builder
            .comment("(for debugging) shows which blocks play a sound and provides logs[default: false]")
            .define("debugShowSoundBlock", false);

            // The pop below returns to "sound behaviour", so the material lists that follow do not
            // land under "sound options".
            builder.push("sound options");
            // The builder attaches this comment to the next define, EnableThunderSounds.
            builder.comment("Enable or disable thunder sounds. Sand is a prototype, so disabled by default");
            // ThunderSoundHandler reads this once when a strike arrives and again when a delayed
            // thunder is due, so a change takes effect even for thunder already waiting.
            thunderSounds = builder.define("EnableThunderSounds", true);
            enableAmethystRain = builder.define("EnableAmethystRain", true);
            enableFabricRain = builder.define("EnableFabricRain", true);
            enableFoliageRain = builder.define("EnableFoliageRain", true);
            enableGlassRain = builder.define("EnableGlassRain", true);
            enableMetalRain = builder.define("EnableMetalRain", true);
            // Sand is the one switch that defaults to false; all the other switches here default
            // to true.
            enableSandRain = builder.define("EnableSandRain", false);
            enableWoodRain = builder.define("EnableWoodRain", true);
            builder.pop();

            builder.push("material rain sound blocks");
            builder.comment("you can add block id's and tags here. Some blocks are backed by their sound types");
            // The validator accepts an element only if it is a String, so the entire list must be
            // made of strings.
            amethystTags = builder.comment("Tags for Amethyst like blocks")
                    .defineList("amethystTags", List.of(""), o -> o instanceof String);
            amethystBlocks = builder.comment("Block IDs for Amethyst like blocks")
                    .defineList("amethystBlocks", List.of(""), o -> o instanceof String);
            fabricTags = builder.comment("Tags for Fabric blocks")
                    .defineList("fabricTags", List.of("#minecraft:wool", "#minecraft:wool_carpet", "#minecraft:beds", "#minecraft:banners"), o -> o instanceof String);
            fabricBlocks = builder.comment("Block IDs for Fabric blocks")
                    .defineList("fabricBlocks", List.of(""), o -> o instanceof String);
            foliageTags = builder.comment("Tags for Foliage blocks")
                    .defineList("foliageTags", List.of("#minecraft:leaves", "#minecraft:flowers"), o -> o instanceof String);
            foliageBlocks = builder.comment("Block IDs for Foliage blocks")
                    .defineList("foliageBlocks", List.of(""), o -> o instanceof String);
            glassTags = builder.comment("Tags for Glass blocks")
                    .defineList("glassTags", List.of("#forge:glass", "#forge:glass_panes"), o -> o instanceof String);
            glassBlocks = builder.comment("Block IDs for Glass blocks")
                    .defineList("glassBlocks", List.of(""), o -> o instanceof String);
            metalTags = builder.comment("Tags for Metal blocks")
                    .defineList("metalTags", List.of("#minecraft:beacon_base_blocks", "#minecraft:anvil"), o -> o instanceof String);
            // The only block-id list in this section whose default holds real ids.
            metalBlocks = builder.comment("Block IDs for Metal blocks")
                    .defineList("metalBlocks", List.of("minecraft:cauldron", "minecraft:hopper"), o -> o instanceof String);
            sandTags = builder.comment("Tags for Sand blocks")
                    .defineList("sandTags", List.of("#minecraft:sand"), o -> o instanceof String);
            sandBlocks = builder.comment("Block IDs for Sand blocks")
                    .defineList("sandBlocks", List.of(""), o -> o instanceof String);
            woodTags = builder.comment("Tags for Wood blocks")
                    .defineList("woodTags", List.of("#minecraft:logs", "#minecraft:wooden_stairs", "#minecraft:planks", "#minecraft:wooden_slabs", "#minecraft:wooden_fences", "#minecraft:wooden_doors", "#minecraft:wooden_trapdoors", "#minecraft:wooden_pressure_plates", "#minecraft:wooden_buttons"), o -> o instanceof String);
            woodBlocks = builder.comment("Block IDs for Wood blocks")
                    .defineList("woodBlocks", List.of(""), o -> o instanceof String);
            builder.pop();
        }
    }
}

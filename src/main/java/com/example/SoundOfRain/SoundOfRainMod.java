/*
 * Forge entry point that wires the rain and thunder sound features into the mod lifecycle. The
 * constructor attaches lifecycle listeners and the deferred sound register to the mod event bus,
 * and puts itself and two handlers on the global Forge bus. It also registers the client config
 * and adds a JVM shutdown hook. Later, client setup fills the material sound cache, load
 * completion reads material mappings from config, and the end of every client tick drives the
 * thunder scheduler.
 */
package com.example.SoundOfRain;

import com.example.SoundOfRain.materialsound.MaterialRainSoundHandler;
import com.example.SoundOfRain.materialsound.MaterialRainSoundRegister;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(SoundOfRainMod.MOD_ID)
public class SoundOfRainMod {
    
    public static final String MOD_ID = "soundofrain";
    

    private static final Logger LOGGER = LogManager.getLogger();

    private MaterialRainSoundHandler materialRainSoundHandler;

    private ThunderSoundHandler thunderSoundHandler;

    private SoundOverrideHandler soundOverrideHandler;
    
    public SoundOfRainMod() {
        LOGGER.info("Initializing Sound of Rain mod");
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        
        modEventBus.addListener(this::loadComplete);
        modEventBus.addListener(this::setup);
        modEventBus.addListener(this::clientSetup);
        
        // Attaching here, inside the constructor, lets the deferred register take part in the
        // registry phase that creates the sound events.
        SoundRegistry.register(modEventBus);
        // Needed so that the @SubscribeEvent method onClientTick receives tick events from the
        // global bus.
        MinecraftForge.EVENT_BUS.register(this);
        
        setupSoundHandlers();

        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, SoundOfRainConfig.CLIENT_SPEC);

        // The hook runs on its own thread at JVM exit and calls shutdown on both handlers,
        // skipping any that is null.
        Runtime.getRuntime().addShutdownHook(new Thread(this::shutdown));
    }
    
    private void setup(final FMLCommonSetupEvent event) {
        LOGGER.info("Sound of Rain: common setup complete");
    }
    
    private void clientSetup(final FMLClientSetupEvent event) {
        LOGGER.info("Sound of Rain client setup complete");
        MaterialRainSoundHandler.initSoundCache();
    }
    
    private void loadComplete(final FMLLoadCompleteEvent event) {
        LOGGER.info("Sound of Rain mod load complete");
        // Load completion comes after client setup in the Forge lifecycle, so the sound cache from
        // clientSetup exists before mappings load.
        MaterialRainSoundRegister.loadMappingsFromConfig();
    }

    private void setupSoundHandlers() {
        thunderSoundHandler = new ThunderSoundHandler();
        materialRainSoundHandler = new MaterialRainSoundHandler();
        MinecraftForge.EVENT_BUS.register(materialRainSoundHandler);
        
        // Gets the same thunder handler instance that onClientTick drives, so that handler must be
        // created first.
        soundOverrideHandler = new SoundOverrideHandler(thunderSoundHandler);
        MinecraftForge.EVENT_BUS.register(soundOverrideHandler);

    }
    

    /**
     * Builds an id in this mod's namespace, so location("rain") gives soundofrain:rain.
     */
    public static ResourceLocation location(String path) {
        return new ResourceLocation(MOD_ID, path);
    }
    
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both START and END phases; keeping only END runs the thunder
        // scheduler once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();

        // Skips the tick while either client field or the handler is null; otherwise the value
        // passed to tick comes from the same call that ThunderSoundHandler uses when it schedules.
        if (mc.f_91073_ != null && mc.f_91074_ != null && thunderSoundHandler != null) {
            thunderSoundHandler.tick(mc.f_91073_.m_46467_());
        }
    }
    
    private void shutdown() {
        LOGGER.info("Sound of Rain is evaporating...");
        if (materialRainSoundHandler != null) materialRainSoundHandler.shutdown();
        if (thunderSoundHandler != null) thunderSoundHandler.shutdown();
    }
}

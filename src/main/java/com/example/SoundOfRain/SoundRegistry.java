/*
 * Declares the mod's sound events through a deferred register, so Forge creates them during its
 * registry phase and not at class load. Each constant is a lazy handle named soundofrain:<name>.
 * The register only takes effect once register() attaches it to the mod event bus, which
 * SoundOfRainMod does in its constructor. The handlers then fetch the events with get(), for
 * example THUNDER_CLOSE for a nearby strike.
 */
package com.example.SoundOfRain;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SoundRegistry {
    /**
     * Must stay above the constants: static fields initialize in source order, and
     * registerSoundEvent would otherwise find SOUND_EVENTS still null.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
        DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, SoundOfRainMod.MOD_ID);
    
    public static final RegistryObject<SoundEvent> RAIN_AMETHYST = registerSoundEvent("rain_amethyst");
    public static final RegistryObject<SoundEvent> RAIN_FABRIC = registerSoundEvent("rain_fabric");
    public static final RegistryObject<SoundEvent> RAIN_FOLIAGE = registerSoundEvent("rain_foliage");
    public static final RegistryObject<SoundEvent> RAIN_GLASS = registerSoundEvent("rain_glass");
    public static final RegistryObject<SoundEvent> RAIN_METAL = registerSoundEvent("rain_metal");
    public static final RegistryObject<SoundEvent> RAIN_SAND = registerSoundEvent("rain_sand");
    public static final RegistryObject<SoundEvent> RAIN_WOOD = registerSoundEvent("rain_wood");
    public static final RegistryObject<SoundEvent> RAIN_DROPLET = registerSoundEvent("rain_droplet");
    public static final RegistryObject<SoundEvent> RAIN_DRIPPING = registerSoundEvent("rain_dripping");
    

    public static final RegistryObject<SoundEvent> THUNDER_CLOSE = registerSoundEvent("thunder_close");
    public static final RegistryObject<SoundEvent> THUNDER_MEDIUM = registerSoundEvent("thunder_medium");
    public static final RegistryObject<SoundEvent> THUNDER_FAR = registerSoundEvent("thunder_far");
    public static final RegistryObject<SoundEvent> THUNDER_VANILLA = registerSoundEvent("thunder_vanilla");
    public static final RegistryObject<SoundEvent> RAIN = registerSoundEvent("rain");
    
    /**
     * The name serves as both the registry key and the location path, so "thunder_far" becomes
     * soundofrain:thunder_far.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        ResourceLocation loc = new ResourceLocation(SoundOfRainMod.MOD_ID, name);
        // Only the supplier is stored now; the lambda keeps loc and builds the SoundEvent when the
        // registry asks for it.
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(loc));
    }

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}

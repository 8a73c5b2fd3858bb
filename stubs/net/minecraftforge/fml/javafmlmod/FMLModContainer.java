// Stand-in for the loader (Forge 47): its steps to start a mod, in the loader's order. It also
// sets up logging as the game does: INFO and above on the console, kept open until the JVM ends.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.registries.RegisterEvent;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

public class FMLModContainer {
    static {
        System.setProperty("log4j.shutdownHookEnabled", "false");
        Configurator.setRootLevel(Level.INFO);
    }

    /** Constructs the @Mod class with its mod bus, runs the registry step, then the setup steps. */
    public static <T> T load(Class<T> modClass) throws ReflectiveOperationException {
        if (!modClass.isAnnotationPresent(Mod.class)) throw new IllegalArgumentException(modClass + " has no @Mod");
        EventBus modBus = new EventBus();
        FMLJavaModLoadingContext.current = new FMLJavaModLoadingContext(modBus);
        T mod = modClass.getConstructor().newInstance();
        modBus.post(new RegisterEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new FMLLoadCompleteEvent());
        return mod;
    }
}

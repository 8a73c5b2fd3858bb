// Stand-in for the loader (Forge 47): the registry step, posted on the mod's bus.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}

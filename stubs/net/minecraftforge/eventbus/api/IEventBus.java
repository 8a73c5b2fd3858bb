// Stand-in for the loader (Forge 47): an event bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Subscribes each public @SubscribeEvent instance method, by its one parameter's type. */
    void register(Object target);

    /** Subscribes the consumer, by its event type. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Hands the event to every listener whose type it is an instance of. */
    void post(Event event);
}

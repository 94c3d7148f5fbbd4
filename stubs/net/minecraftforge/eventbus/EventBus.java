// Stand-in for Forge's event bus: each listener gets the events of its type, by priority.
package net.minecraftforge.eventbus;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.*;

public class EventBus {
    private record Listener(EventPriority priority, Class<?> eventType, Consumer<Event> handler) {}

    private final List<Listener> listeners = new ArrayList<>();

    /** typetools gives the event type, as in Forge. */
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        add(EventPriority.NORMAL, TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()), (Consumer<Event>) listener);
    }

    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                add(method.getAnnotation(SubscribeEvent.class).priority(), method.getParameterTypes()[0], event -> {
                    try {
                        method.invoke(null, event);
                    } catch (ReflectiveOperationException exception) {
                        // A listener's exception arrives wrapped in IllegalStateException; Forge's
                        // generated handlers pass it on unwrapped.
                        throw new IllegalStateException(exception);
                    }
                });
            }
        }
    }

    private void add(EventPriority priority, Class<?> eventType, Consumer<Event> handler) {
        this.listeners.add(new Listener(priority, eventType, handler));
        this.listeners.sort(Comparator.comparing(Listener::priority));
    }

    /**
     * Returns nothing, while Forge's post returns whether the event was cancelled.
     */
    public void post(Event event) {
        for (Listener listener : List.copyOf(this.listeners)) {
            if (listener.eventType().isInstance(event)) {
                listener.handler().accept(event);
            }
        }
    }
}

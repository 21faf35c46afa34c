// Stand-in for Forge's event bus.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Consumer<Object>> listeners = new ArrayList<>();

    @Override
    public void register(Class<?> subscriber) {
        // Each static @SubscribeEvent method is registered without checking its parameters, so a
        // bad one fails only when an event is posted; Forge throws at registration unless the
        // method takes exactly one Event.
        for (Method method : subscriber.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                addListener(Object.class, event -> {
                    try {
                        if (method.getParameterTypes()[0].isInstance(event)) method.invoke(null, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
    }

    @Override
    public <T> void addListener(Class<T> eventType, Consumer<T> listener) {
        listeners.add(event -> {
            if (eventType.isInstance(event)) listener.accept(eventType.cast(event));
        });
    }

    @Override
    public void post(Object event) {
        listeners.forEach(listener -> listener.accept(event));
    }
}

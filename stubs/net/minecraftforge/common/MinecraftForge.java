// Stand-in for Forge's MinecraftForge, not Forge: EVENT_BUS keeps each registered object's
// @SubscribeEvent methods and calls each one whose parameter type takes the posted event.
package net.minecraftforge.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class MinecraftForge {
    public static final IEventBus EVENT_BUS = new IEventBus() {
        private record Handler(Object target, Method method) {
        }

        private final List<Handler> handlers = new ArrayList<>();

        @Override
        public void register(Object target) {
            for (Method method : target.getClass().getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1) {
                    handlers.add(new Handler(target, method));
                }
            }
        }

        @Override
        public boolean post(Event event) {
            for (Handler handler : handlers) {
                if (handler.method().getParameterTypes()[0].isInstance(event)) {
                    try {
                        handler.method().invoke(handler.target(), event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new IllegalStateException(e.getCause());
                    }
                }
            }

            // This always returns false here, while Forge's post returns true when a cancelable
            // event was cancelled.
            return false;
        }
    };

    private MinecraftForge() {
    }
}

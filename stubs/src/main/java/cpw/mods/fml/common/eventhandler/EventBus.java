// Stand-in for FML: calls the @SubscribeEvent methods whose parameter type takes the event.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.*;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
	private static final class Handler {
		final Object target;
		final Method method;
		Handler(Object target, Method method) { this.target = target; this.method = method; }
	}

	// Copy-on-write, so a handler may register or unregister while an event is posted.
	private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

	public void register(Object target) {
		for (Method m : target.getClass().getMethods())
			if (m.isAnnotationPresent(SubscribeEvent.class)) handlers.add(new Handler(target, m));
	}

	public void unregister(Object target) {
		for (Handler h : handlers) if (h.target == target) handlers.remove(h);
	}

	public void post(Event event) {
		for (Handler h : handlers) {
			if (!h.method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				h.method.invoke(h.target, event);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
	}
}

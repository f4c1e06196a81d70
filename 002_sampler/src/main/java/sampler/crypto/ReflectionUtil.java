/*
 * Looks up declared fields and methods by reflection, opens them with setAccessible, and rethrows
 * reflection failures as RuntimeException, so callers need no checked handling. It also caches,
 * once each, the operating-system bean with five memory-size getters and the HotSpot diagnostic
 * bean with its heap-dump method. Both bean types are found with Class.forName, so a runtime
 * without them fails inside the init methods rather than when this class loads.
 */
package sampler.crypto;

import java.lang.management.ManagementFactory;
import java.lang.management.PlatformManagedObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers for declared members, and the platform beans whose types are looked up by
 * name because not every Java runtime has them.
 */
public final class ReflectionUtil {
	public static int getStaticInt(final Class type, final String name) {
		try {
			// A null receiver reads the static value; a missing field surfaces as a
			// RuntimeException from getDeclaredField.
			return getDeclaredField(type, name).getInt(null);
		} catch (final IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	
	/** Reads the field from owner, or from the class when owner is null. */
	public static <T> T getField(final Class type, final String name, final Object owner) {
		try {
			// The cast is unchecked: a wrong T fails only where the caller uses the result.
			return (T) getDeclaredField(type, name).get(owner);
		} catch (final IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	
	public static Method getMethod(final Class type, final String name, final Class... parameterTypes) {
		try {
			final Method method = type.getDeclaredMethod(name, parameterTypes);
			method.setAccessible(true);
			return method;
		} catch (final NoSuchMethodException e) {
			throw new RuntimeException(e);
		}
	}
	
	public static Object invokeStatic(final Method method, final Object... args) {
		try {
			// Any failure, including an exception thrown by the invoked method itself, which
			// arrives wrapped in InvocationTargetException, comes back as a RuntimeException.
			return method.invoke(null, args);
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	private static Field getDeclaredField(final Class type, final String name) {
		try {
			final Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (final NoSuchFieldException e) {
			throw new RuntimeException(e);
		}
	}
	
	/** Sets osBean and its five size getters once. */
	public static synchronized void init() throws Exception {
		// osBean is assigned last, so a lookup that throws leaves it null and the next call tries
		// again.
		if (osBean != null) return;
		final Class type = Class.forName("com.sun.management.OperatingSystemMXBean");
		virtualSizeMethod = type.getMethod("getCommittedVirtualMemorySize");
		ramFreeMethod = type.getMethod("getFreePhysicalMemorySize");
		ramTotalMethod = type.getMethod("getTotalPhysicalMemorySize");
		swapFreeMethod = type.getMethod("getFreeSwapSpaceSize");
		swapTotalMethod = type.getMethod("getTotalSwapSpaceSize");
		osBean = ManagementFactory.getOperatingSystemMXBean();
	}
	
	/** Sets diagnosticBean and dumpMethod once. */
	public static synchronized void initDiagnosticBean() throws Exception {
		if (diagnosticBean != null) return;
		final Class<?> type = Class.forName("com.sun.management.HotSpotDiagnosticMXBean");
		dumpMethod = type.getMethod("dumpHeap", String.class, boolean.class);
		// asSubclass gives getPlatformMXBean the bounded class type it requires. As in init, the
		// bean is assigned last, so a failed lookup can be retried.
		diagnosticBean = ManagementFactory.getPlatformMXBean(type.asSubclass(PlatformManagedObject.class));
	}
	
	public static Object osBean;
	public static Method virtualSizeMethod;
	public static Method ramFreeMethod;
	public static Method ramTotalMethod;
	public static Method swapFreeMethod;
	public static Method swapTotalMethod;
	
	public static Object diagnosticBean;
	public static Method dumpMethod;
}

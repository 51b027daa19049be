/**
 * Stand-in: the served petra.reflect cannot load on Java 12 or later.
 */
package com.liferay.petra.reflect;

import java.lang.reflect.Field;

public class ReflectionUtil {

	public static Field getDeclaredField(Class<?> clazz, String name)
		throws Exception {

		Field field = clazz.getDeclaredField(name);

		field.setAccessible(true);

		return field;
	}

}

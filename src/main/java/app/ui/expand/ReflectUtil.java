/*
 * Reflection helpers that read a field, write a field, or call a method declared on the given
 * class, making it accessible first. Any failure is logged as a warning and swallowed. The getter
 * and the invoke then return null, which callers cannot tell apart from a real null value.
 */
package app.ui.expand;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {

	public static Object getFieldValue(Class<?> clazz, String fieldName, Object object) {
		try {
			// getDeclaredField finds only fields declared on clazz itself, not inherited ones, so
			// clazz must be the class that declares the field.
			Field field = clazz.getDeclaredField(fieldName);
			field.setAccessible(true);
			return field.get(object);
		} catch (Exception e) {
			Log.w("f.d.b.a.a0.g.b", Log.getStackTraceString(e));
		}
		return null;
	}

	public static void setFieldValue(Class<?> clazz, String fieldName, Object object, Object value) {
		try {
			Field field = clazz.getDeclaredField(fieldName);
			field.setAccessible(true);
			field.set(object, value);
		} catch (Exception e) {
			Log.w("f.d.b.a.a0.g.b", Log.getStackTraceString(e));
		}
	}

	public static Object invokeMethod(Class<?> clazz, String methodName, Class<?>[] parameterTypes, Object object,
			Object... parameters) {
		try {
			Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
			method.setAccessible(true);
			return method.invoke(object, parameters);
		} catch (Exception e) {
			Log.w("f.d.b.a.a0.g.b", Log.getStackTraceString(e));
		}
		return null;
	}

}

/*
 * Concatenates with +, so a null operand appears as "null".
 */
package app.core;

public final class StringUtils {
	public static String concatWithInt(String str, int i) {
		return str + i;
	}

	public static String concat(String a, String b) {
		return a + b;
	}
}

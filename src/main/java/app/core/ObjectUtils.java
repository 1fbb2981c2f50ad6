package app.core;

import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Map;
import java.util.Objects;

/**
 * 对象工具类
 */
public final class ObjectUtils {

    /**
     * The constructor is public but always throws, so the class can never be instantiated.
     */
    public ObjectUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 检查对象是否不为null
     * @param objects 对象
     */
    public static void requireAllNonNull(Object... objects) {
        // Rejects a null varargs array as well as any null element, throwing NullPointerException
        // at the first one found. A call with no arguments passes.
        Objects.requireNonNull(objects);
        for (Object o : objects) {
            Objects.requireNonNull(o);
        }
    }

    /**
     * 判断对象是否为空
     *
     * @param o 要判断的对象
     * @return {@code true}: 空<br> {@code false}: 不空
     */
    public static boolean isEmpty(final Object o) {
        // Overloads are chosen at compile time, so an argument declared as Object lands here even
        // when it is a List. This method then checks it by its runtime type. Any other non-null
        // type, such as an Integer, counts as not empty.
        if (o == null) return true;
        // Reflection covers primitive arrays too, such as new int[0].
        if (o.getClass().isArray() && Array.getLength(o) == 0) return true;
        // Only the length counts, so " " is not empty.
        if (o instanceof CharSequence && o.toString().length() == 0) {
            return true;
        }
        if (o instanceof Collection && ((Collection) o).isEmpty()) {
            return true;
        }
        if (o instanceof Map && ((Map) o).isEmpty()) {
            return true;
        }
        if (o instanceof SimpleArrayMap && ((SimpleArrayMap) o).isEmpty()) {
            return true;
        }
        if (o instanceof SparseArray && ((SparseArray) o).size() == 0) {
            return true;
        }
        if (o instanceof SparseBooleanArray && ((SparseBooleanArray) o).size() == 0) {
            return true;
        }
        if (o instanceof SparseIntArray && ((SparseIntArray) o).size() == 0) {
            return true;
        }
        if (o instanceof SparseLongArray && ((SparseLongArray) o).size() == 0) {
            return true;
        }
        if (o instanceof LongSparseArray && ((LongSparseArray) o).size() == 0) {
            return true;
        }
        if (o instanceof android.util.LongSparseArray && ((android.util.LongSparseArray) o).size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断对象是否不为空
     *
     * @param o 要判断的对象
     * @return {@code true}: 不空<br> {@code false}: 空
     */
    public static boolean isNotEmpty(final Object o) {
        // o is typed Object here, so this call always goes through the runtime type checks above.
        return !isEmpty(o);
    }

    /**
     * 判断对象是否不为空
     *
     * @param c 要判断的对象
     * @return {@code true}: 不空<br> {@code false}: 空
     */
    public static boolean isNotEmpty(final Collection c) {
        return !isEmpty(c);
    }

    /**
     * 判断对象是否为空
     *
     * @param c 要判断的对象
     * @return {@code true}: 空<br> {@code false}: 不空
     */
    public static boolean isEmpty(final Collection c) {
        return c == null || c.isEmpty();
    }

    /**
     * 判断对象是否为空
     *
     * @param m 要判断的对象
     * @return {@code true}: 空<br> {@code false}: 不空
     */
    public static boolean isEmpty(final Map m) {
        return m == null || m.isEmpty();
    }

    /**
     * 判断对象是否不为空
     *
     * @param m 要判断的对象
     * @return {@code true}: 不空<br> {@code false}: 空
     */
    public static boolean isNotEmpty(final Map m) {
        return !isEmpty(m);
    }

    /**
     * 判断字符序列是否为空
     *
     * @param s 字符序列
     * @return {@code true}: 空<br> {@code false}: 不空
     */
    public static boolean isEmpty(final CharSequence s) {
        // Whitespace counts as content, so "\t" returns false.
        return s == null || s.toString().length() == 0;
    }

    /**
     * 判断字符序列是否不为空
     *
     * @param s 字符序列
     * @return {@code true}: 不空<br> {@code false}: 空
     */
    public static boolean isNotEmpty(final CharSequence s) {
        return !isEmpty(s);
    }

    /**
     * 判断对象是否为空
     *
     * @param array 要判断的对象
     * @return {@code true}: 空<br> {@code false}: 不空
     */
    public static boolean isEmpty(final SimpleArrayMap array) {
        return array == null || array.isEmpty();
    }

    /**
     * 判断对象是否不为空
     *
     * @param array 要判断的对象
     * @return {@code true}: 不空<br> {@code false}: 空
     */
    public static boolean isNotEmpty(final SimpleArrayMap array) {
        return !isEmpty(array);
    }

    /**
     * 判断对象是否为空
     *
     * @param array 要判断的对象
     * @return {@code true}: 空<br> {@code false}: 不空
     */
    public static boolean isEmpty(final SparseArray array) {
        return array == null || array.size() == 0;
    }

    /**
     * 判断对象是否不为空
     *
     * @param array 要判断的对象
     * @return {@code true}: 不空<br> {@code false}: 空
     */
    public static boolean isNotEmpty(final SparseArray array) {
        return !isEmpty(array);
    }

    /**
     * 判断对象是否为空
     *
     * @param array 要判断的对象
     * @return {@code true}: 空<br> {@code false}: 不空
     */
    public static boolean isEmpty(final SparseBooleanArray array) {
        return array == null || array.size() == 0;
    }

    /**
     * 判断对象是否不为空
     *
     * @param array 要判断的对象
     * @return {@code true}: 不空<br> {@code false}: 空
     */
    public static boolean isNotEmpty(final SparseBooleanArray array) {
        return !isEmpty(array);
    }

    /**
     * 判断对象是否为空
     *
     * @param array 要判断的对象
     * @return {@code true}: 空<br> {@code false}: 不空
     */
    public static boolean isEmpty(final SparseIntArray array) {
        return array == null || array.size() == 0;
    }

    /**
     * 判断对象是否不为空
     *
     * @param array 要判断的对象
     * @return {@code true}: 不空<br> {@code false}: 空
     */
    public static boolean isNotEmpty(final SparseIntArray array) {
        return !isEmpty(array);
    }

    /**
     * 判断对象是否为空
     *
     * @param array 要判断的对象
     * @return {@code true}: 空<br> {@code false}: 不空
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean isEmpty(final SparseLongArray array) {
        return array == null || array.size() == 0;
    }

    /**
     * 判断对象是否不为空
     *
     * @param array 要判断的对象
     * @return {@code true}: 不空<br> {@code false}: 空
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean isNotEmpty(final SparseLongArray array) {
        return !isEmpty(array);
    }

    /**
     * 判断对象是否为空
     *
     * @param array 要判断的对象
     * @return {@code true}: 空<br> {@code false}: 不空
     */
    public static boolean isEmpty(final LongSparseArray array) {
        return array == null || array.size() == 0;
    }

    /**
     * 判断对象是否不为空
     *
     * @param array 要判断的对象
     * @return {@code true}: 不空<br> {@code false}: 空
     */
    public static boolean isNotEmpty(final LongSparseArray array) {
        return !isEmpty(array);
    }

    /**
     * 判断对象是否为空
     *
     * @param array 要判断的对象
     * @return {@code true}: 空<br> {@code false}: 不空
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static boolean isEmpty(final android.util.LongSparseArray array) {
        return array == null || array.size() == 0;
    }

    /**
     * 判断对象是否不为空
     *
     * @param array 要判断的对象
     * @return {@code true}: 不空<br> {@code false}: 空
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static boolean isNotEmpty(final android.util.LongSparseArray array) {
        return !isEmpty(array);
    }

    /**
     * Return {@code obj}, throwing if it is null.
     *
     * @param obj The object.
     * @param <T> The value type.
     * @return {@code obj}
     */
    public static <T> T requireNonNull(final T obj) {
        return Objects.requireNonNull(obj);
    }

    /**
     * Return {@code obj}, throwing with {@code message} if it is null.
     *
     * @param obj     The object.
     * @param message The exception message.
     * @param <T>     The value type.
     * @return {@code obj}
     */
    public static <T> T requireNonNull(final T obj, final String message) {
        return Objects.requireNonNull(obj, message);
    }

    /**
     * Return {@code obj} if non-null, else {@code defaultObj}.
     *
     * @param obj        The object.
     * @param defaultObj The default object.
     * @param <T>        The value type.
     * @return {@code obj} if non-null, else {@code defaultObj}
     */
    public static <T> T firstNonNull(final T obj, final T defaultObj) {
        // defaultObj is returned as it is and may itself be null.
        return obj == null ? defaultObj : obj;
    }

    /**
     * Return {@code obj} toString or {@code defaultObj}.
     *
     * @param obj        The object.
     * @param defaultObj The default object.
     * @return {@code obj} toString() or {@code defaultObj}
     */
    public static String toStringOrDefault(final Object obj, final String defaultObj) {
        return obj == null ? defaultObj : obj.toString();
    }

    /**
     * Return {@code String.valueOf(obj)}.
     *
     * @param obj The object.
     * @return the string value of {@code obj}, or "null"
     */
    public static String toNullSafeString(final Object obj) {
        // A null argument yields the four-character string "null", never null.
        return String.valueOf(obj);
    }

    /**
     * Null-safe equivalent of {@code a.equals(b)}.
     */
    public static boolean equalsNullSafe(final Object a, final Object b) {
        // a == b covers two nulls. If only a is null, the result is false without calling equals.
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * Generate a value suitable for use in {@link #hashCode} implementations of
     * objects that may be null.
     *
     * @param obj object to get a hash code for. May be null.
     * @return Hash code for {@code obj}.
     */
    public static int hashCodeOf(final Object obj) {
        // Null hashes to 0.
        return obj == null ? 0 : obj.hashCode();
    }

    /**
     * Returns a hash code for a sequence of input values. The hash code is
     * generated as if all the input values were placed into an array, and that
     * array were hashed by calling {@link Arrays#hashCode(Object[])}. This
     * method is useful for implementing {@link Object#hashCode()} on
     * objects containing multiple fields.
     *
     * @param objects objects to be hashed
     * @return Hash code derived from the objects.
     */
    public static int hashAll(final Object... objects) {
        // Order matters: hashAll(x, y) and hashAll(y, x) usually differ. A single null element
        // gives 31 × 1 + 0 = 31, and no arguments give 1.
        return Arrays.hashCode(objects);
    }

    /**
     * Like {@link Comparator#compare(Object, Object)}, but returns 0 when both
     * arguments are the same reference, including two nulls.
     */
    public static <T> int compareNullSafe(final T a, final T b, @NonNull final Comparator<? super T> comparator) {
        // Only the same reference short-circuits. If just one side is null, the comparator
        // receives it and must handle null itself.
        return (a == b) ? 0 : comparator.compare(a, b);
    }
}

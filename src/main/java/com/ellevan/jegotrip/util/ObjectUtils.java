package com.ellevan.jegotrip.util;

/**
 * A class designed to simplify operations on {@link Object} instances.
 */
public class ObjectUtils {
	/**
	 * Holds static methods only. The constructor throws, so even a reflective call cannot create
	 * an instance.
	 */
	private ObjectUtils() {
		throw new AssertionError();
	}

	/**
	 * A convenience method for getting string value of the {@param object}.
	 * In case of {@code null} passed as a parameter an empty string is returned.
	 * @param object an object.
	 * @return the object itself if it is a string, its {@link Object#toString()} otherwise, or an empty string for null.
	 */
	public static String toStringSafe(Object object) {
		// A null argument yields "" rather than "null", so callers can concatenate or compare the
		// result without a null check.
		return object == null ? "" : (object instanceof String) ? (String) object : object.toString();
	}

	/**
	 * Performs a safe comparison of two objects handling {@code null} values robustly.
	 * @param first first object.
	 * @param second second object.
	 * @return {@code true} if two objects are equal or both {@code null}, {@code false} otherwise.
	 */
	public static boolean isEqualSafe(Object first, Object second) {
		// The identity test handles the same reference, including two nulls, before equals is
		// reached. A null first argument is never dereferenced.
		return (first == second) || (first == null ? second == null : first.equals(second));
	}

	/**
	 * Boxes an array of longs into an
	 * array of corresponding {@link java.lang.Long} values.
	 * @param unboxed an array of longs.
	 * @return a boxed array of instances of {@link java.lang.Long} with the same values as in the given array.
	 */
	public static Long[] boxLongArray(long[] unboxed) {
		// A null array throws NullPointerException here. An empty array gives an empty result.
		Long[] boxed = new Long[unboxed.length];
		for (int i = 0; i < unboxed.length; i++) {
			boxed[i] = unboxed[i];
		}
		return boxed;
	}

	/**
	 * Unboxes an array of boxed longs into an
	 * array of corresponding primitive long values.
	 * @param boxed a boxed array of instances of {@link java.lang.Long}.
	 * @return an unboxed array of longs with the same values as in the given array.
	 */
	public static long[] unboxLongArray(Long[] boxed) {
		// Each element is auto-unboxed, so a null element throws NullPointerException and no
		// partial array is returned.
		long[] unboxed = new long[boxed.length];
		for (int i = 0; i < unboxed.length; i++) {
			unboxed[i] = boxed[i];
		}
		return unboxed;
	}

	/**
	 * Boxes an array of integers into an
	 * array of corresponding {@link java.lang.Integer} values.
	 * @param unboxed an array of integers.
	 * @return a boxed array of instances of {@link java.lang.Integer} with the same values as in the given array.
	 */
	public static Integer[] boxIntArray(int[] unboxed) {
		// No element of the result can be null, since each one comes from a primitive.
		Integer[] boxed = new Integer[unboxed.length];
		for (int i = 0; i < unboxed.length; i++) {
			boxed[i] = unboxed[i];
		}
		return boxed;
	}

	/**
	 * Unboxes an array of boxed integers into an
	 * array of corresponding primitive int values.
	 * @param boxed a boxed array of instances of {@link java.lang.Integer}.
	 * @return an unboxed array of integers with the same values as in the given array.
	 */
	public static int[] unboxIntArray(Integer[] boxed) {
		// As in unboxLongArray, a null element throws NullPointerException during auto-unboxing.
		int[] unboxed = new int[boxed.length];
		for (int i = 0; i < unboxed.length; i++) {
			unboxed[i] = boxed[i];
		}
		return unboxed;
	}

	/**
	 * Compares two objects taking into account nullity of references; {@code null} is ordered first.
	 * The first object must be {@link Comparable} when both are non-null.
	 * @param first first object.
	 * @param second second object.
	 * @return zero if both are {@code null}, -1 if only {@param first} is {@code null},
	 * 1 if only {@param second} is {@code null}, otherwise the result of {@link Comparable#compareTo(Object)}
	 */
	@SuppressWarnings("unchecked")
	public static <V> int compareNullable(final V first, final V second) {
		// @formatter:off
		return first == null ?
				second == null ? 0 : -1 :
				second == null ? 1 : ((Comparable<V>) first).compareTo(second);
		// @formatter:on
	}
}

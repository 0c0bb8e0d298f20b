package com.cyvolio.common.comparator;

import java.util.Comparator;

/**
 * 封装类，实现本类很容易
 *
 */
public class ComparableComparator<T extends Comparable<T>> implements Comparator<T> {

    /** The shared singleton instance. */
    @SuppressWarnings("rawtypes")
	public static final ComparableComparator INSTANCE = new ComparableComparator();


    /**
     * Compare the two {@link Comparable Comparable} arguments.
     * This method is equivalent to:
     * <pre>(({@link Comparable Comparable}){@code o1}).{@link Comparable#compareTo compareTo}({@code o2})</pre>
     * 
     * @param o1 the first object to compare
     * @param o2 the second object to compare
     * @return negative if o1 &lt; o2, zero if o1 = o2, positive if o1 &gt; o2
     * @throws ClassCastException if o1 is not Comparable, or if {@link Comparable#compareTo}
     *          throws when o2 is passed
     */
    @Override
    public int compare(final T o1, final T o2) {
        // Uses the natural ordering of T; a null o1 throws NullPointerException, and how a null o2
        // is handled depends on T's compareTo.
        return o1.compareTo(o2);
    }

}

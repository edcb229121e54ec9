/*
 * Holds two static constants: the Kotlin Metadata class object and a plain Object.
 */
package b.e.a.z.a;

import kotlin.Metadata;

public final class c {
    public static final Class<Metadata> a = Metadata.class;
    /**
     * A fresh Object with no state, so only its identity matters.
     */
    public static final Object b = new Object();
}

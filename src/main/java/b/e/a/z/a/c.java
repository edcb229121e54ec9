package b.e.a.z.a;

import j.h;

public final class c {
    public static final Class<h> a = h.class;
    /**
     * Fresh Object, so it equals no other reference but itself.
     */
    public static final Object b = new Object();
}

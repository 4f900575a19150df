// Stands in for a Play services phenotype flags supplier (the wrapper's Supplier): get() gives the wrapper.
package com.google.android.gms.internal.measurement;

public final class f7_2 {
    public static final f7_2 s = new f7_2();

    public Object a() {
        return this;
    }
}

// Stands in for a Play services phenotype flags wrapper singleton holding its Supplier.
package com.google.android.gms.internal.measurement;

public final class r7_2 {
    public static final r7_2 s = new r7_2();
    public final f7_2 r = f7_2.s;
}

// Stands in for a Play services flags holder with one Long PhenotypeFlag (its default value).
package com.google.android.gms.internal.measurement;

public final class h7_2 {
    public static final t7_2 w = new t7_2(Long.valueOf(0L));
}

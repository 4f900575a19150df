// Stands in for a Play services flags holder with one Boolean PhenotypeFlag (its default value).
package com.google.android.gms.internal.measurement;

public final class g8_2 {
    public static final t7_2 a = new t7_2(Boolean.FALSE);
}

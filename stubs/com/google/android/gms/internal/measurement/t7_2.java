// Stands in for a Play services PhenotypeFlag: b() gives the flag's default value (no phenotype service here).
package com.google.android.gms.internal.measurement;

public final class t7_2 {
    public static final t7_2 c = new t7_2(Boolean.FALSE);
    private final Object value;

    public t7_2(Object value) {
        this.value = value;
    }

    public Object b() {
        return value;
    }
}

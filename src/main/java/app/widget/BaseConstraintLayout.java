/*
 * Abstract ConstraintLayout base that also implements LayoutCallback, passing context and
 * attributes straight to ConstraintLayout's constructor.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout implements LayoutCallback {
    public static final int DEFAULT_STATE = 0;

    protected BaseConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Supplies a new TextDrawable built from the target FieldTextInput's paint with a second argument
 * of 0, each time it is invoked.
 */
package unnamed;

import app.action.FieldTextInput;
import app.action.TextDrawable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AffixDrawableFactory
extends Lambda
implements Function0 {
    public final int type;
    public final Object target;

    public AffixDrawableFactory(int type, Object target) {
        super(0);
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Types 0 and 1 fall through to the same result; any other type throws
        // NullPointerException from throw null.
        switch (this.type) {
            default: {
                throw null;
            }
            case 1: 
            case 0: 
        }
        // The target must be a FieldTextInput, or this cast throws ClassCastException.
        return new TextDrawable(((FieldTextInput)this.target).getPaint(), 0);
    }
}

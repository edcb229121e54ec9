package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;

/**
 * Returns the target as a DeclarationDescriptor. Types 0 and 1 behave the same.
 */
public final class DescriptorSupplier
extends Lambda
implements Function0 {
    public final int type;
    public final Object target;

    public DescriptorSupplier(int type, Object target) {
        super(0);
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            default: {
                // Any other type throws NullPointerException.
                throw null;
            }
            case 1: 
            case 0: 
        }
        // The cast throws ClassCastException if the target is not a DeclarationDescriptor.
        return (DeclarationDescriptor)this.target;
    }
}

package app.action;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

/**
 * Observable String property tied to a TextDrawable.
 */
public final class DrawableBinding extends ObservableProperty<String> {
  public final TextDrawable drawable;

  // Resizes and redraws the drawable whenever the observed value changes.
  @Override public void afterChange(KProperty<?> property, String oldValue, String newValue) {
    // A null property throws; the old and new values are never read.
    if (property == null) {
      Intrinsics.checkNotNullParameter(property, "property");
      throw null;
    }
    // Bounds are reset to the drawable's current intrinsic size before the redraw is requested.
    this.drawable.setBounds(0, 0, this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
    this.drawable.invalidateSelf();
  }

  public DrawableBinding(Object ignored, Object initialValue, TextDrawable drawable) {
    // Only initialValue becomes the property's initial value; ignored is not stored.
    super((String) initialValue);
    this.drawable = drawable;
  }
}

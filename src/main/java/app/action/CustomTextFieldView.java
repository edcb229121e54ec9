/*
 * Builds a read-only text field row from item_text_view. The constructor inflates the layout and
 * blocks keyboard input. When the version in AppState is at least the AppSettings threshold, it
 * also drops the field's drawables if the user lacks update permission. setEditable switches
 * between an editable look and a faded dotted one, and showRequiredError sets or clears the
 * mandatory error from a layout item. Every child lookup goes through getCachedView.
 */
package app.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.constants2.AppSettings;
import app.constants2.AppState;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.rsa.archer.mobile.R;
import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem;
import com.rsa.archer.mobile.data.model.response.taskdetail.LevelRecordData;

import java.util.Collection;
import java.util.HashMap;

public final class CustomTextFieldView extends LinearLayout {
	/**
	 * Created lazily by getCachedView; it maps Integer view ids to the views found under this row.
	 */
	public HashMap viewCache;

	public CustomTextFieldView(Context context) {
		super(context, null, 0);
		if (context != null) {
			LayoutInflater.from(context).inflate(R.layout.item_text_view, this, true);
			EditText editText = (TextInputEditText) getCachedView(R.id.et_text);
			if (editText != null) {
				// A null key listener stops keyboard editing while the field still shows its text.
				editText.setKeyListener(null);
			}
			// compareVersions returning zero or more means the stored version is at least the
			// threshold; below it, the drawables stay as inflated.
			if (app.util.ActivityUtils.compareVersions(AppState.INSTANCE.getArcherVersion(), AppSettings.ARCHER_VERSION_6_8.textValue) >= 0) {
				LevelRecordData recordData = AppState.INSTANCE.getLevelRecordData();
				Boolean hasUpdate = (recordData == null || recordData.getContentPermission() == null) ? null : recordData.getContentPermission().getHasUpdate();
				// Missing record data, a missing permission object or a null hasUpdate all reach
				// the else branch, which throws a NullPointerException.
				if (hasUpdate != null) {
					if (!hasUpdate.booleanValue()) {
						((TextInputEditText) getCachedView(R.id.et_text)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}
				} else {
					kotlin.jvm.internal.Intrinsics.throwNpe();
					throw null;
				}
			}
		} else {
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
			throw null;
		}
	}

	/**
	 * backgroundRes is a drawable resource id and alpha runs from 0 to 1. Each lookup is null-checked, so a
	 * layout without et_text is tolerated.
	 */
	public final void applyBackgroundAndAlpha(int backgroundRes, float alpha) {
		EditText backgroundTarget = (TextInputEditText) getCachedView(R.id.et_text);
		if (backgroundTarget != null) {
			backgroundTarget.setBackgroundResource(backgroundRes);
		}
		EditText alphaTarget = (TextInputEditText) getCachedView(R.id.et_text);
		if (alphaTarget != null) {
			alphaTarget.setAlpha(alpha);
		}
	}

	public final void setEditable(boolean editable) {
		// true gives edit_text_material at full alpha and enables the field; false gives
		// dotted_line_1 at 0.5 alpha and disables it.
		applyBackgroundAndAlpha(editable ? R.drawable.edit_text_material : R.drawable.dotted_line_1, editable ? 1.0f : 0.5f);
		EditText editText = (TextInputEditText) getCachedView(R.id.et_text);
		if (editText != null) {
			editText.setEnabled(editable);
		}
	}

	/**
	 * A null lookup result is stored too, but it reads back as a miss, so an absent id is searched
	 * again on every call.
	 */
	public View getCachedView(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View view = (View) this.viewCache.get(Integer.valueOf(id));
		if (view == null) {
			view = findViewById(id);
			this.viewCache.put(Integer.valueOf(id), view);
		}
		return view;
	}

	public final void showRequiredError(LayoutItem layoutItem) {
		TextInputLayout textInputLayout;
		String error;
		if (layoutItem != null) {
			Boolean isRequired = layoutItem.getFieldDefinition().isRequired();
			Collection listFieldValue = layoutItem.getFieldContent().getListFieldValue();
			// A null isRequired counts as not required. For example, required true with a null or
			// empty value list shows the mandatory error, while required true with one value, or
			// required false, clears it.
			if (isRequired != null && isRequired.booleanValue() && (listFieldValue == null || listFieldValue.isEmpty())) {
				TextInputLayout errorEnabledLayout = (TextInputLayout) getCachedView(R.id.inputlayout_text);
				if (errorEnabledLayout != null) {
					errorEnabledLayout.setErrorEnabled(true);
				}
				TextInputLayout errorTextLayout = (TextInputLayout) getCachedView(R.id.inputlayout_text);
				if (errorTextLayout != null) {
					errorTextLayout.setError(getContext().getString(R.string.field_mandatory));
					return;
				}
				return;
			}
			// Clearing turns error mode off and sets the error text to null.
			TextInputLayout errorDisabledLayout = (TextInputLayout) getCachedView(R.id.inputlayout_text);
			if (errorDisabledLayout != null) {
				errorDisabledLayout.setErrorEnabled(false);
			}
			textInputLayout = (TextInputLayout) getCachedView(R.id.inputlayout_text);
			if (textInputLayout != null) {
				error = null;
			} else {
				return;
			}
			textInputLayout.setError(error);
		} else {
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutItem, "layoutItem");
			throw null;
		}
	}
}

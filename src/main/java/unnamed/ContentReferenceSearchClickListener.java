/*
 * Handles clicks on the search control of a ContentReferenceDialog, with the type fixed at
 * construction choosing the action. Type 0 starts a search: it runs the dialog's search-pressed
 * hook, clears the adapter's changed flag and refreshes the selected list from the content
 * reference list. Type 1 closes the search: it clears and collapses the SearchView, runs the
 * search-closed hook and shows the view again.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import app.util.ActivityUtils;

import com.rsa.archer.mobile.R;
import app.action.ContentReferenceDialog;

public final class ContentReferenceSearchClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Must be a ContentReferenceDialog, since both branches cast it.
     */
    public final Object owner;
    /**
     * Must be a View that holds a SearchView with the id searchViewInAlert; the close branch looks
     * it up again for each step.
     */
    public final Object rootView;

    public ContentReferenceSearchClickListener(int type, Object owner, Object rootView) {
        this.type = type;
        this.owner = owner;
        this.rootView = rootView;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        boolean resetNeeded = false;
        // Any type other than 0 or 1 throws NullPointerException from throw null.
        if (type != 0) {
            if (type != 1) {
                throw null;
            }
            ((SearchView)((View)this.rootView).findViewById(R.id.searchViewInAlert)).setQuery("", false);
            ((SearchView)((View)this.rootView).findViewById(R.id.searchViewInAlert)).clearFocus();
            ((SearchView)((View)this.rootView).findViewById(R.id.searchViewInAlert)).setIconified(true);
            // The query is cleared and the view collapsed before the visibility hook runs. The
            // search view is then shown again.
            ContentReferenceDialog.setVisibilityOnSearchClosed((ContentReferenceDialog)this.owner, (View)this.rootView);
            ((SearchView)((View)this.rootView).findViewById(R.id.searchViewInAlert)).setVisibility(View.VISIBLE);
            return;
        }
        ContentReferenceDialog.setVisibilityOnSearchPressed((ContentReferenceDialog)this.owner, (View)this.rootView);
        // The changed flag is cleared before the selected list is rebuilt below.
        ContentReferenceDialog.getAdapter((ContentReferenceDialog)this.owner).changed = false;
        ContentReferenceDialog dialog = (ContentReferenceDialog)this.owner;
        // When check boxes are hidden the selected list is reset first; when they are shown the
        // reset is skipped and updateList works on the current selection.
        if (!dialog.isShowCheckBox) {
            resetNeeded = true;
        }
        if (resetNeeded) {
            ActivityUtils.resetList(dialog.selectedList);
        }
        // The lists are read from the owner after the pressed hook has run, so any change the hook
        // made to them is seen here.
        ActivityUtils.updateList(((ContentReferenceDialog)this.owner).selectedList, ((ContentReferenceDialog)this.owner).contentReferenceList);
    }
}

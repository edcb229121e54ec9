/*
 * Handles clicks on the search control of a UserGroupDialogFragment, with the type fixed at
 * construction choosing the action. Type 0 starts a search: it runs the fragment's search-pressed
 * hook, clears the adapter's changed flag and refreshes the selected list from the user group
 * list. Type 1 closes the search: it clears and collapses the SearchView, runs the close hook and
 * shows the view again.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import app.util.ActivityUtils;

import com.rsa.archer.mobile.R;
import app.action.UserGroupDialogFragment;

public final class UserGroupSearchClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Must be a UserGroupDialogFragment, since both branches cast it.
     */
    public final Object owner;
    /**
     * Must be a View that holds a SearchView with the id searchViewInAlert; the close branch looks
     * it up again for each step.
     */
    public final Object rootView;

    public UserGroupSearchClickListener(int type, Object owner, Object rootView) {
        this.type = type;
        this.owner = owner;
        this.rootView = rootView;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        boolean resetNeeded = false;
        if (type != 0) {
            if (type != 1) {
                // Any type other than 0 or 1 throws NullPointerException from throw null.
                throw null;
            }
            ((SearchView)((View)this.rootView).findViewById(R.id.searchViewInAlert)).setQuery("", false);
            ((SearchView)((View)this.rootView).findViewById(R.id.searchViewInAlert)).clearFocus();
            ((SearchView)((View)this.rootView).findViewById(R.id.searchViewInAlert)).setIconified(true);
            // The query is cleared and the view collapsed before the close hook runs. The search
            // view is then shown again.
            UserGroupDialogFragment.onSearchClosed((UserGroupDialogFragment)this.owner, (View)this.rootView);
            ((SearchView)((View)this.rootView).findViewById(R.id.searchViewInAlert)).setVisibility(View.VISIBLE);
            return;
        }
        UserGroupDialogFragment.onSearchPressed((UserGroupDialogFragment)this.owner, (View)this.rootView);
        // The changed flag is cleared before the selected list is rebuilt below.
        UserGroupDialogFragment.getAdapter((UserGroupDialogFragment)this.owner).changed = false;
        UserGroupDialogFragment fragment = (UserGroupDialogFragment)this.owner;
        // Without check boxes, the selected list is reset before it is updated from the group list.
        if (!fragment.isShowCheckBox) {
            resetNeeded = true;
        }
        if (resetNeeded) {
            ActivityUtils.resetList(fragment.selectedList);
        }
        // The lists are read from the owner after the pressed hook has run, so any change the hook
        // made to them is seen here.
        ActivityUtils.updateList(((UserGroupDialogFragment)this.owner).selectedList, ((UserGroupDialogFragment)this.owner).userGroupList);
    }
}

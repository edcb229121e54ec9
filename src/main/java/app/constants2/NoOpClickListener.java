package app.constants2;

import android.view.View;

/**
 * A click listener which literally does nothing
 */
public final class NoOpClickListener implements View.OnClickListener {

    /**
     * Stateless, so this one shared instance can serve every view.
     */
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        // No-op

    }
}

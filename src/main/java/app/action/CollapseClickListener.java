/*
 * Collapses an expanded section on click. The container starts the layout's collapse animation and
 * hiddenView disappears at once. After the layout's animation duration, the container leaves the
 * layout and shownView, when present, appears.
 */
package app.action;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CollapseClickListener implements View.OnClickListener {
	public final AttachmentLayout layout;
	public final LinearLayout container;
	public final TextView hiddenView;
	public final TextView shownView;

	public CollapseClickListener(AttachmentLayout attachmentLayout, LinearLayout container, TextView hiddenView, TextView shownView) {
		this.layout = attachmentLayout;
		this.container = container;
		this.hiddenView = hiddenView;
		this.shownView = shownView;
	}

	@Override
	public final void onClick(View view) {
		// The no-argument Handler binds to the calling thread's looper, so this must run on a
		// thread that has one, as click callbacks on the main thread do.
		this.container.startAnimation(this.layout.animationUp);
		this.hiddenView.setVisibility(View.GONE);
		// hide the container once the collapse animation has run
		new Handler().postDelayed(new Runnable() {
			@Override
			public final void run() {
				CollapseClickListener.this.container.setVisibility(View.GONE);
				TextView textView = CollapseClickListener.this.shownView;
				if (textView != null) {
					textView.setVisibility(View.VISIBLE);
				}
			}
		}, this.layout.animationDuration);
	}
}

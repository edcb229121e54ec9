package app.action;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

@kotlin.Metadata(bv = {1, 0, 3}, d1 = "\0\u0010\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u000e\u0010\u0002\u001a\n \u0004*\u0004\u0018\u00010\u00030\u0003H\n\u00a2\u0006\u0002\b\u0005", d2 = {"<anonymous>",
        "", "it", "Landroid/view/View;", "kotlin.jvm.PlatformType", "onClick"}, k = 3, mv = {1, 1, 16})
public final class CollapseClickListener implements View.OnClickListener {
	public final AttachmentLayout config;
	public final LinearLayout container;
	public final TextView hiddenView;
	public final TextView shownView;

	public CollapseClickListener(AttachmentLayout attachmentLayout, LinearLayout linearLayout, TextView textView, TextView textView2) {
		this.config = attachmentLayout;
		this.container = linearLayout;
		this.hiddenView = textView;
		this.shownView = textView2;
	}

	@Override
	public final void onClick(View view) {
		this.container.startAnimation(this.config.animationUp);
		this.hiddenView.setVisibility(8);
		// hide the container once the collapse animation has run
		new Handler().postDelayed(new Runnable() {
			@Override
			public final void run() {
				CollapseClickListener.this.container.setVisibility(8);
				TextView textView = CollapseClickListener.this.shownView;
				if (textView != null) {
					textView.setVisibility(0);
				}
			}
		}, this.config.animationDuration);
	}
}

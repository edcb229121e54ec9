package app.action;

/**
 * Ignores collapse, expand and toggle, for callers that need an ExpandListener with no reaction.
 */
public final class NoOpListener implements ExpandListener {
	@Override
	public void onCollapse() {
	}

	@Override
	public void onExpand() {
	}

	@Override
	public void onToggle() {
	}
}

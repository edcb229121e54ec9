package app.action;

/**
 * Receives expand, collapse and toggle notifications; implementers must supply all three.
 */
public interface ExpandListener {
  void onExpand();

  void onCollapse();

  void onToggle();
}

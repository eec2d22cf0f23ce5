package app.ui.spacing

/**
 * [ItemSpacingDecoration] with `includeEdge` set to false.
 */
public class ItemSpacingNoEdges : ItemSpacingDecoration {
  /**
   * Convenience constructor for spacing without outer edges.
   */
  public constructor(spacing: Int) : super(spacing, false) {
  }
}

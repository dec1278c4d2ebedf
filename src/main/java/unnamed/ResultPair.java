package unnamed;

/** Holds a content state together with a result. */
public final class ResultPair {
  /**
   * Both fields are stored as given, without null checks.
   */
  public final ContentState contentState;
  public final ResultData result;

  public ResultPair(ContentState contentState, ResultData result) {
    this.contentState = contentState;
    this.result = result;
  }
}

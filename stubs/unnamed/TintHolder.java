// Stand-in for the unidentified holder of one TintState in TintableView.
package unnamed;

public class TintHolder {
    public TintState state;
}

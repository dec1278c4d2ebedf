// Stand-in for the merged holder class whose callback ScanTask sets (not identified; its callback is the bundled StateFlow-like AtomicStateHolder).
package unnamed;

public final class StateHolderOwner {
    public AtomicStateHolder callback;
}

/*
 * Robolectric tests for three pieces of bundled library code: two view saved-state classes written
 * to and read back from one Parcel, the menu adapter's hiding of the expanded item, and the
 * minimum tracker's restoring of its earlier minimum. Each test builds its objects directly, sets
 * their public fields and checks what comes back.
 */
package com.obrerel.pulsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChainContext;
import unnamed.CheckableSavedState;
import unnamed.HorizontalScrollSavedState;
import unnamed.MenuAdapter;
import unnamed.MenuBuilder;
import unnamed.MenuItemImpl;
import unnamed.MinValueTracker;
import unnamed.VersionValue;

/** The bundled library code in unnamed: saved view states, the menu adapter, the minimum tracker. */
@RunWith(RobolectricTestRunner.class)
public class BundledCodeTest {

    // A view's saved state reads back from its parcel what it wrote there.
    @Test
    public void savedStatesReadBackWhatTheyWrote() {
        CheckableSavedState checkable = new CheckableSavedState(View.BaseSavedState.EMPTY_STATE);
        checkable.checked = true;
        HorizontalScrollSavedState scroll = new HorizontalScrollSavedState(View.BaseSavedState.EMPTY_STATE);
        scroll.scrollPosition = 240;
        Parcel parcel = Parcel.obtain();
        // Both states go into the same parcel one after the other, and the position is rewound to
        // 0, so the reads below must come in the same order as these writes.
        checkable.writeToParcel(parcel, 0);
        scroll.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        assertTrue(new CheckableSavedState(parcel).checked);
        assertEquals(240, new HorizontalScrollSavedState(parcel).scrollPosition);
        parcel.recycle();
    }

    // The overflow list (action items apart) hides the expanded item, not the row beside it.
    @Test
    public void menuAdapterHidesTheExpandedItemOfItsOwnList() {
        MenuItemImpl action = new MenuItemImpl();
        MenuItemImpl expanded = new MenuItemImpl();
        MenuItemImpl other = new MenuItemImpl();
        // The expected count of 1 holds only if the adapter lists this two-item overflow list
        // rather than the three visibleItems; with expanded dropped, other is left at position 0.
        MenuBuilder menu = new MenuBuilder() {
            @Override
            public ArrayList<MenuItemImpl> getNonActionItems() {
                return new ArrayList<>(Arrays.asList(expanded, other));
            }
        };
        menu.visibleItems = new ArrayList<>(Arrays.asList(action, expanded, other));
        menu.expandedItem = expanded;

        MenuAdapter adapter = new MenuAdapter(menu, null, false, 0);
        assertEquals(1, adapter.getCount());
        assertSame(other, adapter.getItem(0));
    }

    // Each handler sees the lower version; afterwards the earlier minimum holds again.
    @Test
    public void minValueTrackerRestoresTheEarlierMinimum() {
        VersionValue low = new Version(1);
        MinValueTracker tracker = new MinValueTracker();
        tracker.minValue = low;
        List<VersionValue> seen = new ArrayList<>();
        // The handler records the tracker's minValue at the moment it is called, so seen shows
        // what each handler saw.
        tracker.next = (context, entry) -> seen.add(tracker.minValue);

        // Both 5 and 3 compare above low (1), so each handler should see low, and minValue should
        // still be that same object afterwards.
        tracker.track(new ChainContext(), () -> new Version(5));
        tracker.track(new ChainContext(), () -> new Version(3));
        assertEquals(Arrays.asList(low, low), seen);
        assertSame(low, tracker.minValue);
    }

    /**
     * Versions are ordered by number through Integer.compare; the cast means they can only be
     * compared with other Version instances.
     */
    private static final class Version extends VersionValue {
        private final int number;

        Version(int number) {
            this.number = number;
        }

        @Override
        public int compareTo(VersionValue other) {
            return Integer.compare(number, ((Version) other).number);
        }
    }
}

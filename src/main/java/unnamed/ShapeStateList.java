/*
 * Builds a list of shape appearances keyed by view state sets from XML item elements. inflateItems
 * fills a ShapeStateSpec while it reads the parser: it appends each item's shape and state set and
 * grows both arrays together. The constructor then takes the spec's arrays and count as they are,
 * without copying. Only the first size slots of stateSets and shapes are filled; the rest stay
 * null.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;

import com.obrerel.pulsa.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class ShapeStateList{
    public final int size;
    public final ShapeAppearanceBuilder defaultShape;
    public final int[][] stateSets;
    public final ShapeAppearanceBuilder[] shapes;
    public ShapeStateList(ShapeStateSpec spec) {
        this.size = spec.count;
        this.defaultShape = (ShapeAppearanceBuilder) spec.defaultShape;
        this.stateSets = (int[][]) spec.stateSets;
        this.shapes = (ShapeAppearanceBuilder[]) spec.shapes;
    }
    public static void inflateItems(ShapeStateSpec spec, Context context, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        // Items are direct children of the element the parser sits on. Their start tags report
        // that element's depth plus one.
        int depth = parser.getDepth() + 1;
        while (true) {
            int event = parser.next();
            // END_DOCUMENT (1) ends reading even if the enclosing element never closed.
            if (event == 1) {
                return;
            }
            int currentDepth = parser.getDepth();
            // An END_TAG (3) above item depth is the parent closing, which ends the list.
            if (currentDepth < depth && event == 3) {
                break;
            }
            if (event == 2 && currentDepth <= depth && parser.getName().equals("item")) {
                TypedArray styledAttrs;
                Resources res = context.getResources();
                int[] itemAttrs = ShapeAttrs.shapeAppearanceItem;
                // Without a theme, attributes come from resources alone, so theme attribute
                // references in the item are not resolved.
                if (theme == null) {
                    styledAttrs = res.obtainAttributes(attrs, itemAttrs);
                }
                else {
                    styledAttrs = theme.obtainStyledAttributes(attrs, itemAttrs, 0, 0);
                }
                int shapeStyle = styledAttrs.getResourceId(0, 0);
                int shapeStyleOverlay = styledAttrs.getResourceId(1, 0);
                // Index 0 is the shape style and index 1 its overlay; a missing one reads as 0.
                ShapeAppearanceBuilder shape = ShapeAppearanceBuilder.fromStyle(context, shapeStyle, shapeStyleOverlay, new AbsoluteCornerSize(0.0f)).build();
                styledAttrs.recycle();
                int attributeCount = attrs.getAttributeCount();
                int[] stateSet = new int[attributeCount];

                int stateCount = 0;
                for (int i1 = 0; i1 < attributeCount; i1++) {
                    int attrResId = attrs.getAttributeNameResource(i1);
                    // Every attribute other than the two shape references counts as a state. A
                    // true value adds the attribute id, and false adds its negation. For example,
                    // state_pressed="true" with state_checked="false" gives {state_pressed,
                    // -state_checked}.
                    if (attrResId != R.attr.shapeAppearance && attrResId != R.attr.shapeAppearanceOverlay) {
                        int nextCount = stateCount + 1;
                        if (!attrs.getAttributeBooleanValue(i1, false)) {
                            attrResId = -attrResId;
                        }
                        stateSet[stateCount] = attrResId;
                        stateCount = nextCount;
                    }
                }
                stateSet = StateSet.trimStateSet(stateSet, stateCount);
                int count = spec.count;
                // The first item, and any item with no states, becomes the default shape. A later
                // empty item replaces an earlier default, and the item is still appended below.
                if (count == 0 || stateSet.length == 0) {
                    spec.defaultShape = shape;
                }
                int[][] currentStateSets = (int[][]) spec.stateSets;
                // Both arrays grow by 10 slots together, so they keep the same length.
                // spec.stateSets and spec.shapes must already be arrays holding at least count
                // entries.
                if (count >= currentStateSets.length) {
                    int newSize = count + 10;
                    int[][] iArr = new int[newSize][];
                    System.arraycopy(currentStateSets, 0, iArr, 0, count);
                    spec.stateSets = iArr;
                    ShapeAppearanceBuilder[] shapeArr = new ShapeAppearanceBuilder[newSize];
                    System.arraycopy(spec.shapes, 0, shapeArr, 0, count);
                    spec.shapes = shapeArr;
                }
                int index = spec.count;
                ((int[][]) spec.stateSets)[index] = stateSet;
                ((ShapeAppearanceBuilder[]) spec.shapes)[index] = shape;
                spec.count = index + 1;
            }
        }
    }

}

/*
 * Text view that, after a text appearance is applied, also takes a line height from that
 * appearance when the theme enables it. resolveDimension reads the candidate attributes in order
 * and follows theme references, and setTextAppearance applies the first value it finds.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import com.obrerel.pulsa.R;

public final class LineHeightTextView extends AppCompatTextView {
   public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   // Returns the first non-negative dimension among the given indices, or -1
   public static int resolveDimension(Context context, TypedArray attributes, int... indices) {
      int result = -1;
      // The loop stops at the first index giving a size of 0 or more; for indices 2 and 4, a
      // missing index 2 yields -1, so index 4 is tried.
      for (int i = 0; i < indices.length && result < 0; ++i) {
         int index = indices[i];
         TypedValue value = new TypedValue();
         // type 2 is TypedValue.TYPE_ATTRIBUTE: resolve it through the theme
         if (attributes.getValue(index, value) && value.type == 2) {
            TypedArray themeAttributes = context.getTheme().obtainStyledAttributes(new int[]{value.data});
            result = themeAttributes.getDimensionPixelSize(0, -1);
            themeAttributes.recycle();
         } else {
            result = attributes.getDimensionPixelSize(index, -1);
         }
      }

      return result;
   }

   @Override
   public final void setTextAppearance(Context context, int resId) {
      super.setTextAppearance(context, resId);
      // The theme flag is read with true passed as its fallback.
      if (MaterialAttrs.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
         TypedArray attributes = context.getTheme().obtainStyledAttributes(resId, ShapeAttrs.LINE_HEIGHT_ATTRS);
         int lineHeight = resolveDimension(this.getContext(), attributes, 2, 4);
         attributes.recycle();
         // With neither attribute present, the result stays -1 and the existing line height is
         // kept.
         if (lineHeight >= 0) {
            this.setLineHeight(lineHeight);
         }
      }
   }
}

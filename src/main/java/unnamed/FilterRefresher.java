/*
 * Reprocesses a TextView's text through EmojiCompat once EmojiCompat finishes initializing. It
 * does so only while the given EmojiInputFilter is still one of that view's input filters and the
 * view is attached to a window. Both objects are held weakly, so a pending callback does not keep
 * them alive, and a collected view or filter makes the callback do nothing.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

public final class FilterRefresher extends EmojiCompat.InitCallback {
   public final WeakReference viewRef;
   public final WeakReference filterRef;

   public FilterRefresher(TextView view, EmojiInputFilter filter) {
      this.viewRef = new WeakReference<>(view);
      this.filterRef = new WeakReference<>(filter);
   }

   // Reprocesses the view's text if the filter is still installed on it
   @Override
   public final void onInitialized() {
      TextView view = (TextView)this.viewRef.get();
      InputFilter filter = (InputFilter)this.filterRef.get();
      // Identity comparison finds the exact filter instance, and the loop returns after the first
      // match whether or not the text was processed.
      if (filter != null && view != null) {
         InputFilter[] filters = view.getFilters();
         if (filters != null) {
            for (int i = 0; i < filters.length; ++i) {
               if (filters[i] == filter) {
                  if (view.isAttachedToWindow()) {
                     CharSequence text = view.getText();
                     EmojiCompat processor = EmojiCompat.get();
                     int length;
                     if (text == null) {
                        length = 0;
                     } else {
                        length = text.length();
                     }

                     CharSequence processed = processor.process(text, 0, length);
                     // An identical object returned by process is taken as no change, and setText
                     // is skipped.
                     if (text == processed) {
                        return;
                     }

                     // Selection is read from the processed text before setText, and a negative
                     // offset means that end is unset, so start 3 with end -1 places the cursor at
                     // 3.
                     int selectionStart = Selection.getSelectionStart(processed);
                     int selectionEnd = Selection.getSelectionEnd(processed);
                     view.setText(processed);
                     if (processed instanceof Spannable) {
                        Spannable spannable = (Spannable)processed;
                        if (selectionStart >= 0 && selectionEnd >= 0) {
                           Selection.setSelection(spannable, selectionStart, selectionEnd);
                        } else if (selectionStart >= 0) {
                           Selection.setSelection(spannable, selectionStart);
                        } else if (selectionEnd >= 0) {
                           Selection.setSelection(spannable, selectionEnd);
                        }
                     }
                  }

                  return;
               }
            }
         }
      }
   }
}

/*
 * Inserts received content into a TextView's editable text. Content whose source is 2 is returned
 * unconsumed. Otherwise every clip item is coerced to text, plain when flag bit 1 is set and
 * styled otherwise. The first non-null item replaces the current selection, and each later one is
 * appended at the selection end after a newline.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.Objects;

public final class ReceiveContentHelper {
    // Returns null once the content has been inserted into the text view
    public static ContentInfoCompat onReceiveContent(View view, ContentInfoCompat contentInfoCompat) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Objects.toString(contentInfoCompat);
        }
        ContentInfoImpl info = contentInfoCompat.impl;
        if (info.getSource() == 2) {
            return contentInfoCompat;
        }
        ClipData clip = info.getClip();
        int flags = info.getFlags();
        // The view must be a TextView whose text is an Editable, or these casts throw
        // ClassCastException.
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        boolean z = false;
        for (int i2 = 0; i2 < clip.getItemCount(); i2++) {
            ClipData.Item itemAt = clip.getItemAt(i2);
            CharSequence coerceToText;
            // Flag bit 1 requests plain text, so any spans are dropped by converting to String.
            if ((flags & 1) != 0) {
                coerceToText = itemAt.coerceToText(context);
                if (coerceToText instanceof Spanned) {
                    coerceToText = ((Spanned) coerceToText).toString();
                }
            } else {
                coerceToText = itemAt.coerceToStyledText(context);
            }
            if (coerceToText != null) {
                if (!z) {
                    int selectionStart = Selection.getSelectionStart(editable);
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    // Clamps to 0 because the selection getters return -1 when there is no
                    // selection, and orders the ends so a backwards selection still gives min <=
                    // max.
                    int min = Math.max(0, Math.min(selectionStart, selectionEnd));
                    int max = Math.max(0, Math.max(selectionStart, selectionEnd));
                    // Collapses the selection to the end of the old range before replacing it;
                    // later items are inserted at the selection end.
                    Selection.setSelection(editable, max);
                    editable.replace(min, max, coerceToText);
                    z = true;
                } else {
                    // Later items are separated by a newline inserted at the current selection
                    // end.
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), coerceToText);
                }
            }
        }
        // Returns null even when every item coerced to null and nothing was inserted.
        return null;
    }
}

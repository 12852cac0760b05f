// Replacement for the colour picker library's positive button listener, which can't be had: given
// the selected colour and the colours on offer.
package unnamed;

import android.content.DialogInterface;

public interface ColorOkListener {
    void onClick(DialogInterface dialog, int color, Integer[] colors);
}

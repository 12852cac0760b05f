// Replacement for the colour picker library's listener, which can't be had: told of each tapped colour.
package unnamed;

public interface ColorChangeListener {
    void onColorChanged(int color);
}

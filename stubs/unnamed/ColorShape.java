// Replacement for the colour picker library's swatch shape, which can't be had.
package unnamed;

public class ColorShape {

    public enum Type {
        CIRCLE
    }
}

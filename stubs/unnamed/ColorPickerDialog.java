// Replacement for the colour picker library's dialog, which can't be had: a palette of density x
// density colours drawn as circles. A tap selects one (the others fade) and reports it at once; the
// positive button hands on the selected colour, the first one until a tap.
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.widget.GridLayout;

public class ColorPickerDialog {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final AlertDialog.Builder dialog;
        private int density = 5;
        private int selected;
        private Integer[] colors;
        private ColorChangeListener colorChangeListener;

        Builder(Context context) {
            dialog = new AlertDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        /**
         * The shape is ignored in this stub, so every swatch is drawn as a circle, unlike the
         * library, which draws swatches in the shape it is given.
         */
        public Builder setColorShape(ColorShape.Type shape) {
            return this;
        }

        public Builder setDensity(int density) {
            this.density = density;
            return this;
        }

        public Builder setOnColorChangeListener(ColorChangeListener listener) {
            colorChangeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, final ColorOkListener listener) {
            dialog.setPositiveButton(text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    listener.onClick(dialogInterface, selected, colors);
                }
            });
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            dialog.setNegativeButton(text, listener);
            return this;
        }

        public AlertDialog build() {
            // The palette: hues around the wheel, one per swatch.
            colors = new Integer[density * density];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = Color.HSVToColor(new float[]{360f * i / colors.length, 1f, 1f});
            }
            selected = colors[0];
            final GridLayout palette = new GridLayout(dialog.getContext());
            palette.setColumnCount(density);
            int size = (int) (40 * dialog.getContext().getResources().getDisplayMetrics().density);
            for (final int color : colors) {
                ShapeDrawable circle = new ShapeDrawable(new OvalShape());
                circle.getPaint().setColor(color);
                View swatch = new View(dialog.getContext());
                swatch.setBackground(circle);
                swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selected = color;
                        for (int i = 0; i < palette.getChildCount(); i++) {
                            palette.getChildAt(i).setAlpha(palette.getChildAt(i) == view ? 1f : 0.3f);
                        }
                        colorChangeListener.onColorChanged(color);
                    }
                });
                palette.addView(swatch, size, size);
            }
            return dialog.setView(palette).create();
        }
    }
}

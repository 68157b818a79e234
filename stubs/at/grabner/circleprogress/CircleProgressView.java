// Stand-in for the CircleProgressView library view: draws a plain ring in its text colour.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColor = Color.BLACK, unitColor = Color.BLACK;
    private boolean textColorAuto;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setUnitColor(int color) {
        unitColor = color;
    }

    public void setTextColorAuto(boolean auto) {
        textColorAuto = auto;
    }

    /** Redraws the view. */
    public void b() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws only a plain ring in the text colour; the library view draws a progress bar, rim
        // and value text.
        paint.setColor(textColorAuto ? Color.BLACK : textColor);
        float r = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        if (r > 0) canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}

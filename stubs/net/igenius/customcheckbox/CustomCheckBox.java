// Stand-in for net.igenius:customcheckbox, which no registry here serves: a plain box that draws
// filled when checked and as an outline when not, with only the members the app calls.
package net.igenius.customcheckbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CustomCheckBox extends View {

    private final Paint paint = new Paint();
    private boolean checked;

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xFF, 0x8F, 0x00));
        paint.setStrokeWidth(4);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        // Draws only a filled or outlined square, with no tick mark as the library's box has.
        canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, paint);
    }
}

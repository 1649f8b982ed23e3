/*
 * Paints a count badge over whatever icon it is layered with. setCount decides whether there is
 * anything to show and asks for a redraw. Each time draw runs, it places the circle and the
 * centred text from the current bounds.
 */
package app.com.usha.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Draws the notification count in a red circle at the top right of its bounds; draws nothing while
 * the count is "0" or empty.
 */
public class BadgeDrawable extends Drawable {

    private Paint mBadgePaint;
    private Paint mTextPaint;
    private Rect mTextRect = new Rect();
    private String mCount = "";
    private boolean mWillDraw = false;

    public BadgeDrawable(Context context) {
        // Twelve scaled pixels, so the text follows the user's font size; at a scaledDensity of 2
        // it is 24 px.
        float textSize = 12 * context.getResources().getDisplayMetrics().scaledDensity;

        mBadgePaint = new Paint();
        mBadgePaint.setColor(Color.RED);
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        // Stays false until setCount receives a non-empty count other than "0".
        if (!mWillDraw) {
            return;
        }
        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // circle in the top right quarter of the icon
        float radius = ((Math.max(width, height) / 2)) / 2;
        // For 48 x 48 bounds: radius = 48 / 2 / 2 = 12, centerX = 48 - 12 - 1 + 5 = 40, centerY =
        // 12 - 5 = 7, and the circle is drawn with radius 17. Positions are measured from the
        // canvas origin, not from bounds.left or bounds.top.
        float centerX = (width - radius - 1) + 5;
        float centerY = radius - 5;
        canvas.drawCircle(centerX, centerY, radius + 5, mBadgePaint);

        // drawText takes y as the baseline, so half the measured text height is added to centerY
        // to centre the glyphs vertically; Align.CENTER handles the horizontal centring.
        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTextRect);
        float textHeight = mTextRect.bottom - mTextRect.top;
        float textY = centerY + (textHeight / 2f);
        canvas.drawText(mCount, centerX, textY, mTextPaint);
    }

    /**
     * Sets the count to show; "0" or an empty count hides the badge.
     */
    public void setCount(String count) {
        mCount = count == null ? "" : count;
        mWillDraw = !mCount.isEmpty() && !mCount.equals("0");
        invalidateSelf();
    }

    /**
     * Alpha and colour filter requests are ignored; the paints keep their fixed colours.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

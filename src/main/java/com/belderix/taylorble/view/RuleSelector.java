/*
 * Shows a vertical ruler image with up to two draggable marks to its right, each labelled with the
 * value its centre points at, for picking values between minValue and maxValue. initRulerConfig
 * must run first: it reads the intrinsic sizes of the three drawables, from which onMeasure takes
 * the view's size and onLayout the positions of ruler and marks. Values map linearly onto the
 * ruler, maxValue at its top and minValue at its bottom. The marks are inner RuleMark views that
 * read the outer geometry and each other's positions; a drag moves a mark with layout() and saves
 * its value, and the setters clamp a value and request a layout that puts the mark at it. While
 * dragging with two marks, the long one is kept above the short one and their values stay
 * different.
 */
package com.belderix.taylorble.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.belderix.taylorble.R;

public class RuleSelector extends RelativeLayout {
    /**
     * Upper mark; added only when rulerMarkNumber is above 0, and created anew by each
     * initRulerConfig call.
     */
    public RuleMark longRuleMark;
    /**
     * Lower mark; added only when rulerMarkNumber is above 1.
     */
    public RuleMark shortRuleMark;

    public ImageView ruler; //尺框
    public int rulerImageResid = R.mipmap.temp_bac_c; //尺框默认资源
    public int longRuleMarkResid = R.mipmap.rule_temp_long; //长刻度默认资源
    public int shortRuleMarkResid = R.mipmap.rule_temp_short; //短刻度默认资源

    public int height; //尺框高height = longRulerMarkHeight/2+shortRulerMarkHeight/2+rulerHeight
    public int rulerWidth; //尺框宽
    public int longRulerMarkWidth;
    public int longRulerMarkHeight; //长刻度
    public int shortRulerMarkWidth;
    public int shortRulerMarkHeight; //短刻度

    public int maxValue = 300; //尺框最大返回值
    public int minValue = -50; //尺框最小返回值
    /**
     * 0 shows the ruler alone, 1 adds the long mark, 2 or more add the short mark too.
     */
    public int rulerMarkNumber; //尺框标尺个数
    public float scaleValue = 0; //尺框返回值范围与实际长度的比例
    public String scaleUnit = "℃"; //尺框值单位

    public Context mContext;
    /**
     * Pixels spanning 1.5 value units, truncated: 1 at a scale of 1.0, 0 at a scale of 2.0.
     */
    public int differPixel = 0;

    public static String TAG = "RuleSelector.class";

    /**
     * Read from the mark's current position, not from longRuleValue, and 0 before initRulerConfig
     * creates the marks.
     */
    public int getLongRulerValue() {
        return longRuleMark != null ? longRuleMark.getRuleValue() : 0;
    }

    public int getShortRulerValue() {
        return shortRuleMark != null ? shortRuleMark.getRuleValue() : 0;
    }

    /**
     * Values at which onLayout places the marks; written by the setters, by dragging and, for the
     * long mark, by its first draw.
     */
    public int longRuleValue = 0;
    public int shortRuleValue = 0;

    public RuleSelector(Context context) {
        this(context, null);
        Log.i(TAG, "RuleSelector 0");
    }

    public RuleSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Log.i(TAG, "RuleSelector 1");
    }

    public RuleSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        Log.i(TAG, "RuleSelector 2");
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * Until this runs the size fields are 0, so onMeasure gives a view of height 0 and onLayout
     * places nothing because ruler is null. Calling it again removes the old children and builds
     * new ones.
     */
    public void initRulerConfig(int resId, int maxValue, int minValue, int rulerMarkNumber, String unit) {
        this.rulerImageResid = resId;
        this.maxValue = maxValue;
        this.minValue = minValue;
        // Starts the long mark at the ruler's top; shortRuleValue keeps its earlier value, 0 at
        // first.
        this.longRuleValue = maxValue;
        this.rulerMarkNumber = rulerMarkNumber;
        this.scaleUnit = unit;
        ruler = new ImageView(getContext());
        longRuleMark = new RuleMark(getContext());
        longRuleMark.setType(RuleMark.TYPE_LONG);
        shortRuleMark = new RuleMark(getContext());
        shortRuleMark.setType(RuleMark.TYPE_SHORT);

        Drawable longDr, shortDr, rulerDr;
        // getDrawable with a theme argument exists from API 21; older releases go through
        // ContextCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            longDr = getResources().getDrawable(this.longRuleMarkResid, null);
            shortDr = getResources().getDrawable(this.shortRuleMarkResid, null);
            rulerDr = getResources().getDrawable(this.rulerImageResid, null);
        } else {
            longDr = ContextCompat.getDrawable(mContext, this.longRuleMarkResid);
            shortDr = ContextCompat.getDrawable(mContext, this.shortRuleMarkResid);
            rulerDr = ContextCompat.getDrawable(mContext, this.rulerImageResid);
        }
        longRulerMarkHeight = longDr.getIntrinsicHeight();
        longRulerMarkWidth  = longDr.getIntrinsicWidth();
        shortRulerMarkHeight = shortDr.getIntrinsicHeight();
        shortRulerMarkWidth  = shortDr.getIntrinsicWidth();
        // The ruler sits between half of each mark's height, so each mark's centre can reach one
        // end of it: marks 40 and 30 high with a 350-pixel ruler give 20 + 15 + 350 = 385.
        height = longRulerMarkHeight /2+shortRulerMarkHeight /2+rulerDr.getIntrinsicHeight();
        rulerWidth = rulerDr.getIntrinsicWidth();
        // A range of 350 over a 350-pixel image gives 1.0; over 175 pixels it gives 2.0, so each
        // pixel moves the value by 2 and some values cannot be reached.
        scaleValue = ((maxValue - minValue) * 1.0f) / rulerDr.getIntrinsicHeight();

        differPixel = (int) (1.5 / scaleValue);

        ruler.setImageResource(this.rulerImageResid);
        longRuleMark.setImageResource(this.longRuleMarkResid);
        shortRuleMark.setImageResource(this.shortRuleMarkResid);
        // Clears the children of any earlier call so re-configuring does not stack views.
        removeAllViews();
        addView(ruler);

        if(rulerMarkNumber > 0) {
            addView(longRuleMark);
        }

        if(rulerMarkNumber > 1){
            addView(shortRuleMark);
        }

        requestLayout();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // RelativeLayout places the children first; the explicit layout calls below then override
        // those positions.
        super.onLayout(changed, left, top, right, bottom);

        if (ruler != null) {
            // The ruler's top is half the long mark's height down, so a long mark at top 0 has its
            // centre on the ruler's top edge and reads maxValue.
            ruler.layout(0, longRulerMarkHeight /2, rulerWidth, height - shortRulerMarkHeight/2);

            if (rulerMarkNumber > 0) {
                // Marks sit right of the ruler at x = rulerWidth, their tops found from the stored
                // values by search.
                int longRulerMarkTop = longRuleMark.calcLongRulerMarkTopByRuleValue(longRuleValue);
                longRuleMark.layout(rulerWidth, longRulerMarkTop, longRulerMarkWidth + rulerWidth, longRulerMarkTop + longRulerMarkHeight);
            }

            if (rulerMarkNumber > 1) {
                int shortRulerMarkTop = shortRuleMark.calcShortRulerMarkTopByRuleValue(shortRuleValue);
                shortRuleMark.layout(rulerWidth, shortRulerMarkTop, shortRulerMarkWidth + rulerWidth, shortRulerMarkTop + shortRulerMarkHeight);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width is the ruler plus the long mark, keeping the parent's mode; height is always
        // exactly the computed height.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(rulerWidth + longRulerMarkWidth, widthMode);

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Clamps to minValue..maxValue, so 400 becomes 300 with the default range, then requests a
     * layout so onLayout moves the mark.
     */
    public void setLongRulerValue(int value) {
        longRuleValue = value;
        if (longRuleValue > maxValue) {
            longRuleValue = maxValue;
        }
        if (longRuleValue < minValue) {
            longRuleValue = minValue;
        }
        requestLayout();
    }

    /**
     * Same clamping as setLongRulerValue, for the short mark.
     */
    public void setShortRulerValue(int value) {
        shortRuleValue = value;
        if (shortRuleValue > maxValue) {
            shortRuleValue = maxValue;
        }
        if (shortRuleValue < minValue) {
            shortRuleValue = minValue;
        }
        requestLayout();
    }

    /**
     * Offset applied by the last drag step of either mark; both marks write this one outer field.
     */
    public int lastOffsetY = 0;
    /**
     * Being an inner class, each mark reads the outer view's range, scale, heights and the other
     * mark's position; type chooses which height and drag limits apply.
     */
    public class RuleMark extends ImageView {

        public final static int TYPE_LONG = 1;
        public final static int TYPE_SHORT = 2;
        public int rawY = 0;
        public int lastY = 0;

        public int type = TYPE_LONG;

        public Context context;

        public RuleMark(Context context) {
            this(context, null);
        }

        public RuleMark(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public RuleMark(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.context = context;
            init();
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * paintY of 0 means the label position is not yet computed; onDraw fills paintX and paintY
         * on the first draw.
         */
        public Paint paint = null;
        public int paintY = 0;
        public int paintX = 0;
        public int textMaxWidth = 0;

        /**
         * Sizes the label at 18 sp in display pixels and measures a sample label into
         * textMaxWidth, which shifts the long mark's label to the right.
         */
        private void init() {
            int color = context.getResources().getColor(R.color.orange_two);
            paint = new Paint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            float textSizeSp = 18;
            int textSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    textSizeSp, getResources().getDisplayMetrics());
            paint.setTextSize(textSizePx);
            String maxValueStr = "572℃";
            textMaxWidth = getTextWidth(paint, maxValueStr);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int value = getRuleValue();
            if (paintY == 0) {
                if (type == TYPE_LONG) {
                    // Copies the first drawn value back, so that the next layout pass, which
                    // places the mark from longRuleValue, keeps it there. A drag stores its value
                    // in onTouchEvent.
                    longRuleValue = value;
                    // Puts the label baseline 10 pixels above the mark's centre.
                    paintY = longRulerMarkHeight / 2 - 10;
                    paintX = 80 + textMaxWidth + 30;
                } else {
                    paintY = shortRulerMarkHeight / 2 - 10;
                    paintX = 80;
                }
            }
            // The label is the value at the mark's current position plus the unit, such as 205℃.
            canvas.drawText(value + scaleUnit, paintX, paintY, paint);
        }

        /**
         * Returning true for every event keeps the rest of the gesture coming to this mark.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Log.i(TAG, "onTouchEvent:event");
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.i(TAG, "ACTION_DOWN");
                    rawY = (int) event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    Log.i(TAG, "ACTION_MOVE");
                    rawY = (int) event.getRawY();
                    // Finger travel since the last step, proposed as the new top and then clamped
                    // by the mark's limits.
                    int t = rawY - lastY;
                    int moveTop = (getTop() + t);
                    moveTop = getRuleMarkMoveTop(moveTop);
                    int offsetY = moveTop -  getTop();
                    lastOffsetY = offsetY;
                    // lastY advances only by the distance actually applied, so after the finger
                    // pushes past a limit it must come back past that point before the mark moves
                    // again, keeping the mark under the finger.
                    rawY = lastY + offsetY;

                    // Moves the view directly, without a layout pass.
                    layout(getLeft(), getTop() + offsetY, getRight(), getBottom() + offsetY);
                    // The dragged value is kept, so the next layout pass leaves the mark here.
                    if (type == TYPE_LONG) longRuleValue = getRuleValue(); else shortRuleValue = getRuleValue();
                    postInvalidate();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    Log.i(TAG, "ACTION_CANCEL ACTION_UP");
                    break;
            }
            // DOWN sets the base for the first MOVE; UP and CANCEL leave rawY unchanged, so lastY
            // keeps its value.
            lastY = rawY;
            return true;
        }

        private int getRuleMarkMoveTop(int top) {
            int moveTop = top;
            if (type == TYPE_LONG) {
                moveTop = longRuleMarkMoveTop(top);
            } else {
                moveTop = shortRuleMarkMoveTop(top);
            }

            return moveTop;
        }

        /**
         * With two marks the lower limit is the short mark; with one it is the bottom of the view.
         * A top below 0 is clamped to 0 last, which gives maxValue.
         */
        private int longRuleMarkMoveTop(int top) {
            int moveTop = top;
            int shortMarkCenterY = getShortRuleMarkCenterY();
            int longMarkCenterY = top + longRulerMarkHeight/2;
            if (rulerMarkNumber > 1) {
                if (longMarkCenterY >= shortMarkCenterY) {
                    // Puts the long mark's centre one pixel above the short one's; with a scale
                    // below 1, such as 0.5, neighbouring pixels can share a value, which the loop
                    // steps past.
                    moveTop = shortMarkCenterY - longRulerMarkHeight /2 - 1;
                    int shortMarkValue = shortRuleMark.getRuleValue();
                    // keep the long mark above the short mark's value
                    while(calcRuleValueByTop(moveTop) == shortMarkValue)
                    {
                        moveTop--;
                    }
                }
            } else {
                // Single mark: its bottom edge stops at the view's bottom.
                if (top + longRulerMarkHeight > height) {
                    moveTop = height - longRulerMarkHeight;
                }
            }
            if (top < 0) {
                moveTop = 0;
            }
            return moveTop;
        }

        /**
         * The long mark bounds this mark from above and the view's bottom from below; top = height
         * - shortRulerMarkHeight puts its centre on the ruler's bottom edge, reading about
         * minValue.
         */
        private int shortRuleMarkMoveTop(int top) {
            int moveTop = top;
            int longMarkCenterY = getLongRuleMarkCenterY();
            int shortMarkCenterY = top + shortRulerMarkHeight/2;

            if (shortMarkCenterY <= longMarkCenterY) {
                moveTop = longMarkCenterY - shortRulerMarkHeight /2 + 1;
                int longMarkValue = longRuleMark.getRuleValue();
                // keep the short mark below the long mark's value
                while(calcRuleValueByTop(moveTop) == longMarkValue)
                {
                    moveTop++;
                }
            }
            // Tested on the proposed top, so it overrides the adjustment above.
            if (top + shortRulerMarkHeight > height) {
                moveTop = height - shortRulerMarkHeight;
            }


            return moveTop;
        }

        private int getLongRuleMarkCenterY() {
            return longRuleMark.getTop() + longRulerMarkHeight/2;
        }

        private int getShortRuleMarkCenterY() {
            return shortRuleMark.getTop() + shortRulerMarkHeight/2;
        }

        /**
         * Starts from the linear estimate, then steps one pixel at a time because the int casts
         * can leave the estimate a little off. The search relies on the value falling as top
         * grows, and stops on an exact match, or where the value steps over needvalue.
         */
        public int calcLongRulerMarkTopByRuleValue(int needvalue) {
            // With scale 2.0 and needvalue 101 the estimate is 99, which reads 102; one step down
            // gives 100, which reads 100 while 99 reads 102, so 100 is returned.
            int top = ((int) (((maxValue - needvalue) / scaleValue) + longRulerMarkHeight / 2) -  longRulerMarkHeight / 2);
            while (true) {
                int moveValue = longRuleMark.calcRuleValueByTop(top);
                if (moveValue == needvalue) {
                    break;
                } else if (moveValue > needvalue) {
                    top++;
                } else if (longRuleMark.calcRuleValueByTop(top - 1) > needvalue) {
                    // No top gives needvalue exactly (a ruler shorter than its range skips
                    // values), so the first top below it is taken.
                    break;
                } else {
                    top--;
                }
            }
            return top;
        }

        public int calcShortRulerMarkTopByRuleValue(int needvalue) {
            // Same search for the short mark; the estimate puts its centre on the ruler pixel for
            // needvalue, the ruler starting half the long mark's height down.
            int top = ((int) (((maxValue - needvalue) / scaleValue) + longRulerMarkHeight / 2) -  shortRulerMarkHeight / 2);
            while (true) {
                int moveValue = shortRuleMark.calcRuleValueByTop(top);
                if (moveValue == needvalue) {
                    break;
                } else if (moveValue > needvalue) {
                    top++;
                } else if (shortRuleMark.calcRuleValueByTop(top - 1) > needvalue) {
                    // No top gives needvalue exactly (a ruler shorter than its range skips
                    // values), so the first top below it is taken.
                    break;
                } else {
                    top--;
                }
            }
            return top;
        }

        /**
         * Value under the mark's centre if its top were top: the centre's offset from the ruler's
         * top times scaleValue, truncated, subtracted from maxValue. For the long mark the offset
         * is top itself; a 30-high short mark with a 40-high long mark at scale 1.0 and top 100
         * gives 300 - 95 = 205.
         */
        public int calcRuleValueByTop(int top) {
            int y;
            if (type == TYPE_LONG) {
                y = (int) ((top + longRulerMarkHeight / 2 - longRulerMarkHeight / 2) * scaleValue);
            } else {
                y = (int) ((top + shortRulerMarkHeight / 2 - longRulerMarkHeight / 2) * scaleValue);
            }
            return maxValue - y;
        }

        /**
         * Same formula as calcRuleValueByTop, applied to the mark's current top.
         */
        public int getRuleValue() {
            int y;
            if (type == TYPE_LONG) {
                y = (int) (((getLongRuleMarkCenterY()) - longRulerMarkHeight / 2) * scaleValue);
            } else {
                y = (int) (((getShortRuleMarkCenterY()) - longRulerMarkHeight / 2) * scaleValue);
            }
            return maxValue - y;
        }

        /**
         * Adds each character's width rounded up, so the result is at least the sum of the exact
         * widths.
         */
        private int getTextWidth(Paint paint, String str) {
            int iRet = 0;
            if (str != null && str.length() > 0) {
                int len = str.length();
                float[] widths = new float[len];
                paint.getTextWidths(str, widths);
                for (int j = 0; j < len; j++) {
                    iRet += (int) Math.ceil(widths[j]);
                }
            }
            return iRet;//上取整数
        }

    }
}

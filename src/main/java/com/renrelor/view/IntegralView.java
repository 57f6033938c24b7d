/*
 * Draws a circular score dial: a translucent full ring, a white progress arc starting at the left,
 * and, below the centre, a large score number with an optional second text from the model.
 * setDataModel stores a SesameModel and derives geometry from the size captured in onLayout. It
 * then either fills the arc at once or, after a one-second delay, runs a three-second
 * ValueAnimator whose creditEvaluator interpolates both the arc angle and the displayed number.
 * Nothing is drawn until a model is set. A tap inside any Region held in regions shows that
 * region's index in a Toast.
 */
package com.renrelor.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.renrelor.bean.Integral;
import com.renrelor.bean.Panel;
import com.renrelor.bean.SesameModel;
import com.renrelor.util.StringUtils;

import java.util.ArrayList;

public class IntegralView extends View {
    /**
     * The log tag is taken from the Integral bean class's name.
     */
    private static final String TAG = Integral.class.getName();
    private String sesameJiFen;
    private Paint panelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint panelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint picPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RectF panelRectF;
    private RectF progressRectF;

    private int progressStroke = 8;//度盘弧度线的宽度

    private int mTikeCount = 31;//刻度线的总条数
    private int panelStroke = 18;//刻度线的宽度
    private int mItemcount = 6;

    /**
     * On Android's canvas, 0 degrees is at 3 o'clock and angles run clockwise, so 180 puts the
     * arc's start at 9 o'clock.
     */
    private int startAngle = 180;
    private int sweepAngle = 220;
    private int viewHeight;
    private int viewWidth;
    private int progressRaduis;
    private int topHeight;
    private int size;

    private PointF centerPoint = new PointF();
    /**
     * This is the arc length in degrees that drawPanel draws. It starts at 1 and is overwritten by
     * the animator, or set to 360 when there is no animation.
     */
    private float progressSweepAngle = 1;
    private float progressTotalSweepAngle;

    /**
     * The integer division comes first: 220/31 is 7, plus 0.34 gives 7.34.
     */
    private float rAngle = sweepAngle/mTikeCount + 0.34f;
    private ValueAnimator progressAnimator;
    private SesameModel dataModel;
    private int minLength;

    private int startGradientColor = Color.parseColor("#f24a29");
    private int endGradientColor = Color.parseColor("#1170c1");
    private ArrayList<Region> regions;

    public IntegralView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public IntegralView(Context context, AttributeSet arrs) {
        this(context,arrs ,0);
    }

    public IntegralView(Context context) {
        this(context, null);
    }

    private void init() {

        // An alpha of 125 out of 255 makes the background ring roughly half-transparent white.
        panelPaint.setColor(Color.argb(125, 255, 255, 255));
        panelPaint.setStyle(Paint.Style.STROKE);

        panelTextPaint.setStyle(Paint.Style.STROKE);

        picPaint.setStyle(Paint.Style.STROKE);
        picPaint.setColor(Color.WHITE);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeWidth(progressStroke);

        // The list starts empty, which is why onTouchEvent checks its size before looping.
        regions = new ArrayList<>();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.d(TAG, "onLayout: ");
        // initValue reads these sizes, so a setDataModel call before the first layout computes a
        // zero radius and a centre at the origin.
        viewWidth = right - left;
        viewHeight = bottom - top;

    }

    /**
     * The animation's end angle is fixed at 359 degrees, just short of a full circle.
     */
    private float computeProgressAngle() {
        return 359f;
    }


    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (dataModel != null){
            drawPanel(canvas);
        }


    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is acted on, but returning true for every event keeps the rest of the
        // gesture coming to this view.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (regions.size() != 0){
                    for (int i = 0; i < regions.size(); i++) {
                        Region mPicArea = regions.get(i);
                        // Coordinates are truncated because Region works in integer pixels. Every
                        // region that contains the point shows its own index, so overlapping
                        // regions each raise a Toast.
                        if (mPicArea.contains((int) event.getX(), (int) event.getY())) {
                            Toast.makeText(IntegralView.this.getContext(), String.valueOf(i), 0).show();
                        }
                    }
                }

                break;
        }
        return true;
    }
    private void drawPanel(Canvas canvas) {
        panelPaint.setStrokeWidth(progressStroke);

        // These bounds match the circle drawn below, so the progress arc lies exactly on the ring.
        progressRectF = new RectF(centerPoint.x - progressRaduis, centerPoint.y - progressRaduis
                , centerPoint.x + progressRaduis, centerPoint.y + progressRaduis);
        canvas.drawCircle(centerPoint.x, centerPoint.y, progressRaduis, panelPaint);

        // With useCenter false, only the stroke of the arc is drawn, not a pie slice.
        canvas.drawArc(progressRectF, startAngle, progressSweepAngle, false, progressPaint);
        drawPanelText(canvas);
    }

    private void drawPanelText(Canvas canvas) {
        int stroke = 10;
        // Converts a gap of 10dp to pixels; at density 2 that is 20px.
        float space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, stroke, getResources().getDisplayMetrics());

        Rect sesameRect = new Rect();
        Rect picRect = new Rect();
        float picY;
        // The text area uses nine tenths of the ring radius, in integer math: 210 becomes 189.
        int radius = progressRaduis * 9 / 10;
        panelRectF = new RectF(centerPoint.x - radius, centerPoint.y - radius
                , centerPoint.x + radius, centerPoint.y + radius);
        // The first baseline starts 0.45 of the inner radius above the centre: with a radius of
        // 189, that is about 85px up.
        picY = centerPoint.y - (panelRectF.height() / 2 * 0.45f);

        String text = sesameJiFen;
        if (!StringUtils.isBlank(text)) {
            panelTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP
                    , size, getResources().getDisplayMetrics()));
            panelTextPaint.setColor(Color.WHITE);
            panelTextPaint.setFakeBoldText(true);
            panelTextPaint.getTextBounds(text, 0, text.length(), sesameRect);
            // drawText's y is a baseline, so adding the text height plus the gap puts this line
            // below the previous one. It also moves picY down for the next line.
            picY = picY + sesameRect.height() + space;
            // The text is centred horizontally by subtracting half of its measured bound width.
            canvas.drawText(text, centerPoint.x - (sesameRect.width() / 2)
                    , picY, panelTextPaint);
        }

        String userName = dataModel.getFourText();
        if (!StringUtils.isBlank(userName)) {
            // The second line uses a fixed 25sp size, unlike the score, whose size follows the
            // view.
            picPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP
                    , 25, getResources().getDisplayMetrics()));
            picPaint.setColor(Color.WHITE);
            picPaint.setFakeBoldText(true);
            picPaint.getTextBounds(userName, 0, userName.length(), picRect);
            picY = picY + picRect.height() + space;
            canvas.drawText(userName, centerPoint.x - (picRect.width() / 2), picY
                    , picPaint);
        }
    }


    private void invalidateView() {
        // invalidate is only valid on the UI thread. postInvalidate queues the redraw from any
        // other thread, so setDataModel and animator updates may come from either.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * Call this after layout so the view sizes are known. bAnimation chooses between the delayed
     * animation and an immediate full arc.
     */
    public void setDataModel(SesameModel sesameModel, boolean bAnimation) {

        this.dataModel = sesameModel;
        initValue(bAnimation);
        invalidateView();
    }


    private void initValue(boolean bAnimation) {
        if (dataModel != null) {

            // For a 600x800 view: minLength is 600, the radius is 300*7/10=210, the text size is
            // 30, topHeight is 90 and the centre is (300,400).
            minLength = Math.min(viewHeight, viewWidth);
            progressRaduis = minLength / 2 * 7/10;
            size = minLength / 20;
            topHeight =  viewWidth /2 * 3/10;
            centerPoint.set(viewWidth / 2, viewHeight / 2);

            // The number shown before the animation runs is the model's minimum total.
            sesameJiFen = String.valueOf(dataModel.getTotalMin());
            progressTotalSweepAngle = computeProgressAngle();
            // The start panel carries only start fields and the end panel only end fields;
            // creditEvaluator reads each from the matching panel.
            Panel startPanel = new Panel();
            startPanel.setStartSweepAngle(1.0f);
            startPanel.setStartSweepValue(dataModel.getTotalMin());

            Panel endPanel = new Panel();
            endPanel.setEndSweepAngle(progressTotalSweepAngle);
            endPanel.setEndSweepValue(dataModel.getUserTotal());


            if (bAnimation) {
                progressAnimator = ValueAnimator.ofObject(new creditEvaluator(), startPanel, endPanel);
                progressAnimator.setDuration(3000);
                progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Panel panel = (Panel) animation.getAnimatedValue();
                        progressSweepAngle = panel.getSesameSweepAngle();
                        sesameJiFen = String.valueOf(panel.getSesameSweepValue());
                        invalidateView();
                    }
                });
                // The animator starts one second after this call, and its updates then redraw
                // every frame for three seconds.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressAnimator.start();
                    }
                }, 1000);
            } else {
                // Without animation, the arc jumps to a full 360 degrees and the text to the user
                // total.
                progressSweepAngle = 360;
                sesameJiFen = "" + dataModel.getUserTotal();
            }
        }
    }

    /**
     * Both the angle and the value are interpolated linearly. At fraction 0.5, angles 1 to 359
     * give 180, and values 350 to 950 give 650, truncated to an int.
     */
    private class creditEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            Panel resultPanel = new Panel();
            Panel startModel = (Panel) startValue;
            Panel endModel = (Panel) endValue;

            float startSweepAngle = startModel.getStartSweepAngle();
            float endSweepAngle = endModel.getEndSweepAngle();
            float sesameSweepAngle = startSweepAngle + (endSweepAngle - startSweepAngle) * fraction;
            resultPanel.setSesameSweepAngle(sesameSweepAngle);

            float startSweepValue = startModel.getStartSweepValue();
            float endSweepValue = endModel.getEndSweepValue();
            float sesameSweepValue = startSweepValue + (endSweepValue - startSweepValue) * fraction;
            resultPanel.setSesameSweepValue((int) sesameSweepValue);
            return resultPanel;
        }
    }

}

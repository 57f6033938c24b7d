/*
 * Animates two filled sine-wave bands: the front path is closed to the top edge and the back path
 * to the bottom edge. Once layout or window focus gives a width, startWave captures the bounds and
 * sets the amplitude to half the height, the wavelength to 0.3 of the width, and the phase speed.
 * While the window is not GONE, a RefreshProgressRunnable rebuilds both paths about every 40 ms
 * and invalidates. getWaveOffset shifts each path's phase per frame, with a small random lag on
 * the front wave.
 */
package com.renrelor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.renrelor.R;

public class Wave extends View {

	
    private static final String TAG = Wave.class.getName();
    
    /**
     * 波浪高度
     */
    private int mWaveHeight;
    
    /**
     * 波浪倍数
     */
    private float mWaveMultiple;
    
    /**
     * 波动速度
     */
    private float mWaveHz;

    /**
     * 波浪偏移量
     */
    private float mBlowOffset;
    /**
     * Phase offsets are in radians and are added inside sin. The back wave starts at 0.8 times the
     * amplitude value; the front starts at 0.
     */
    private float mAboveOffset;
    
    /**
     * 最大的右边
     */
    private float mMaxRight;
    
    /**
     * 前面波浪颜色和后面波浪颜色
     */
    private int mAboveWaveColor;
    private int mBlowWaveColor;
    private int mMiddleWaveColor;

    /**
     * 波浪纵向高度 
     */
    private final int WAVE_HEIGHT_LARGE = 16;
    private final int WAVE_HEIGHT_MIDDLE = 8;
    private final int WAVE_HEIGHT_LITTLE = 5;
    
    /**
     * 波浪的倍数
     */
    private final float WAVE_LENGTH_MULTIPLE_LARGE = 1.5f; 
    private final float WAVE_LENGTH_MULTIPLE_MIDDLE = 1.0f;
    private final float WAVE_LENGTH_MULTIPLE_LITTLE = 0.5f; 
    
    /**
     * 波浪速度
     */
    private final float WAVE_HZ_FAST = 0.13f;
    private final float WAVE_HZ_NORMAL = 0.09f;
    private final float WAVE_HZ_SLOW = 0.05f;
    
    /**
     * 默认的前面波浪的透明度和后面波浪的透明度
     */
    public final int DEFAULT_ABOVE_WAVE_ALPHA = 50;
    public final int DEFAULT_BLOW_WAVE_ALPHA = 30;
    
    
    /**
     * 大波浪
     */
    protected static final int LARGE = 1;
    
    /**
     * 中波浪
     */
    protected static final int MIDDLE = 2;
    
    /**
     * 小波浪
     */
    protected static final int LITTLE = 3;

    
    /**
     * 波浪的间隔空间
     */
    private final float X_SPACE = 20; 
    
    private final double PI = Math.PI;
    
    /**
     * 角速度
     */
    private double omega;
    
    /**
     * 波浪宽度
     */
    private float mWaveLength;

    /**
     * View的上下左右
     */
    private int left;
    private int right;
    private int bottom;
    private int top;

    /**
     * 前面和背面波浪的路径
     */
    private Path mAboveWavePath = new Path();
    private Path mBlowWavePath = new Path();
    private Path mMiddleWavePath = new Path();
    
    /**
     * 前面和背面波浪的画笔
     */
    private Paint mAboveWavePaint = new Paint();
    private Paint mBlowWavePaint = new Paint();
    private Paint mMiddleWavePaint = new Paint();

    /**
     * 波浪的刷新任务
     */
    private RefreshProgressRunnable mRefreshProgressRunnable;

    public Wave(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Wave(Context context, AttributeSet attrs) {
        // Goes through the waveViewStyle theme attribute as the default style.
        this(context, attrs, R.attr.waveViewStyle);
    }

    /**
     * onDraw执行画图
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The back path is drawn second, so wherever the two overlap, the back wave's paint covers
        // the front.
        super.onDraw(canvas);
        // 显示前面与背后波浪
        canvas.drawPath(mAboveWavePath, mAboveWavePaint);
        canvas.drawPath(mBlowWavePath, mBlowWavePaint);
    }

    public void setAboveWaveColor(int aboveWaveColor) {
        this.mAboveWaveColor = aboveWaveColor;
    }

    public void setBlowWaveColor(int blowWaveColor) {
        this.mBlowWaveColor = blowWaveColor;
    }

    public Paint getAboveWavePaint() {
        return mAboveWavePaint;
    }

    public Paint getBlowWavePaint() {
        return mBlowWavePaint;
    }


    /**
     * 设置波浪的大小
     */
    public void initializeWaveSize(int waveMultiple, int waveHeight, int waveHz) {
        // The three parameters are not read. With a height of 200, the amplitude is 100, so the
        // curve spans y from 0 to 200, and the back phase starts at 80.
        mWaveMultiple = 0.3f;
        mWaveHeight = (bottom - top) / 2;
        mWaveHz = (float) 0.07;
        mBlowOffset = mWaveHeight  * (float) 0.8;
    }


    /**
     * 初始化前与后波浪画笔
     */
    public void initializePainters() {
        // 前面波浪颜色
        mAboveWavePaint.setColor(mAboveWaveColor);
        // FILL makes each closed path render as a solid area rather than an outline.
        mAboveWavePaint.setStyle(Paint.Style.FILL);
        mAboveWavePaint.setAntiAlias(true);
        
        // 后面波浪颜色
        mBlowWavePaint.setColor(mBlowWaveColor);
        mBlowWavePaint.setStyle(Paint.Style.FILL);
        mBlowWavePaint.setAntiAlias(true);
        
        mMiddleWavePaint.setColor(Color.GRAY);
        mMiddleWavePaint.setAntiAlias(true);
        mMiddleWavePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 得到波浪的倍数
     */
    private float getWaveMultiple(int size){
        // 大中小倍数
        float multiple = 0;
        
        // Any size other than LARGE, MIDDLE or LITTLE leaves the multiple at 0, and the two
        // helpers below do the same.
        switch (size) {
            case LARGE:
                multiple = WAVE_LENGTH_MULTIPLE_LARGE;
                break;
            case MIDDLE:
                multiple = WAVE_LENGTH_MULTIPLE_MIDDLE;
                break;
            case LITTLE:
                multiple = WAVE_LENGTH_MULTIPLE_LITTLE;
                break;
            default:   
                break;
        }
        
        return multiple;
    }

    /**
     * 得到波浪的高度
     */
    private int getWaveHeight(int size){
        int height = 0;
        switch (size) {
            case LARGE:
                height = WAVE_HEIGHT_LARGE;
                break;
            case MIDDLE:
                height = WAVE_HEIGHT_MIDDLE;
                break;
            case LITTLE:
                height = WAVE_HEIGHT_LITTLE;
                break;

            default:
                break;
        }
        
        return height;
    }

    /**
     * 得到波浪的速度
     */
    private float getWaveHz(int hz){
        float waveHz = 0;
        switch (hz) {
            case LARGE:
                waveHz = WAVE_HZ_FAST;
                break;
            case MIDDLE:
                waveHz = WAVE_HZ_NORMAL;
                break;
            case LITTLE:
                waveHz = WAVE_HZ_SLOW;
                break;

            default:
                break;
        }
        
        return  waveHz; 
    }

    /**
     * 计算波浪的路径，通过正弦波浪，将其中的每个X的位置画出，然后将其完成的平面图为两个波浪
     */
    private void calculatePath() {

        // Each frame rebuilds the paths from scratch; without the reset, segments would pile up.
        mAboveWavePath.reset();
        mBlowWavePath.reset();
        mMiddleWavePath.reset();

        // The phases are advanced before sampling, so every frame shifts the waves.
        getWaveOffset();

        // The front starts at the top-left and the back at the bottom-left, so closing each path
        // later fills the area above or below its curve.
        mAboveWavePath.moveTo(left, 0);
        mBlowWavePath.moveTo(left, bottom);

        float aboveY = 0;
        float blowY = 0;
        // Samples every 20px from 0 to mMaxRight. With right at 400, x runs 0, 20, …, 420,
        // reaching just past the right edge.
        for (float x = 0; x <= mMaxRight; x += X_SPACE) {
            // 正弦波：y = 振幅+振幅*sin(角速度*x+偏移量)
            aboveY = (float) (mWaveHeight + mWaveHeight * Math.sin(omega * x + mAboveOffset));
            blowY = (float) (mWaveHeight + mWaveHeight * Math.sin(omega * x + mBlowOffset));

            // When the two curves are within 0.01px of each other, their y values are swapped,
            // which leaves the shape visually unchanged.
            if(Math.abs(aboveY - blowY) > 0.01){
                mAboveWavePath.lineTo(x, aboveY);
                mBlowWavePath.lineTo(x, blowY);
            }else{
                mAboveWavePath.lineTo(x, blowY);
                mBlowWavePath.lineTo(x, aboveY);
            }
        }

        mMiddleWavePath.close();
        // 封闭区域
        mAboveWavePath.lineTo(right, 0);
        mAboveWavePath.close();

        mBlowWavePath.lineTo(right, bottom);
        mBlowWavePath.close();
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        refreshView(visibility);
    }

    public void refreshView(int visibility){
        // GONE stops the loop. Any other visibility removes a pending runnable before posting a
        // new one, so at most one refresh loop is queued.
        if (View.GONE == visibility) {
            removeCallbacks(mRefreshProgressRunnable);
        } else {
            removeCallbacks(mRefreshProgressRunnable);
            mRefreshProgressRunnable = new RefreshProgressRunnable();
            post(mRefreshProgressRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        
        if (hasWindowFocus) {
            // A wavelength of 0 means startWave has not yet found a nonzero width.
            if (mWaveLength == 0) {
                startWave();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    
        if (mWaveLength == 0){
            startWave();
        }
    }

    public void startWave(){
        // Before layout the width is 0, so nothing is set and a later onLayout or focus change
        // retries.
        if (getWidth()!= 0) {
            int width = getWidth();
            
            left = getLeft();
            right = getRight();
            bottom = getBottom();
            top = getTop();

            initializeWaveSize(0, 0, 0);
            // With a width of 400, the wavelength is 120 and omega is π/120, about 0.026 rad per
            // pixel, giving one full cycle every 240px.
            mWaveLength = (float) (width * mWaveMultiple);
            mMaxRight = right + X_SPACE;
            omega = PI / mWaveLength;

            // These fixed colours are applied at each start and replace anything given earlier
            // through the setters.
            setAboveWaveColor(Color.parseColor("#1a8fff"));
            setBlowWaveColor(Color.parseColor("#ffffff"));

            initializePainters();
        }
    }



    
    private class RefreshProgressRunnable implements Runnable {
        public void run() {
            // Posted runnables run on the UI thread; the lock is on the view itself.
            synchronized (Wave.this) {
                 long start = System.currentTimeMillis();
                 calculatePath();
                 invalidate();
                 // 每40毫秒刷新一次，扣除本次计算耗时
                 long gap = 40L - (System.currentTimeMillis() - start);
                 postDelayed(this, gap);
            }
        }
    }

    /**
     * 得到波浪的偏移量
     */
    private void getWaveOffset() {
        // No finite float exceeds Float.MAX_VALUE, so this reset happens only once the offset has
        // become positive infinity.
        if (mBlowOffset > Float.MAX_VALUE) {
            mBlowOffset = 0;
        } else {
            mBlowOffset += mWaveHz;
        }
        if (mAboveOffset > Float.MAX_VALUE) {
            mAboveOffset = 0;
        } else {
            // Math.random is in [0,1), so at a speed of 0.07 the front advances between 0.04 and
            // 0.07 per frame and drifts against the back's steady 0.07.
            mAboveOffset += (mWaveHz - Math.random() * 0.03);
        }
    }
}

/*
 * Mutable holder for one step of an animation: a start, end and current sweep angle, and the
 * matching start, end and current value. Each field has a getter and a setter and nothing else,
 * and every field starts at 0. Nothing here ties an angle to its value or keeps the current one
 * between start and end, so callers must set consistent values.
 */
package com.renrelor.bean;

/**
 * One step of IntegralView's progress animation: the start, end and current sweep angle and value.
 */
public class Panel {
    /**
     * A float, so angles can move in fractional steps between frames.
     */
    private float startSweepAngle;
    private float endSweepAngle;
    private float sesameSweepAngle;
    /**
     * Ints, so any value change between steps is in whole units.
     */
    private int startSweepValue;
    private int endSweepValue;
    private int sesameSweepValue;

    public float getStartSweepAngle() {
        return startSweepAngle;
    }

    public void setStartSweepAngle(float startSweepAngle) {
        this.startSweepAngle = startSweepAngle;
    }

    public float getEndSweepAngle() {
        return endSweepAngle;
    }

    public void setEndSweepAngle(float endSweepAngle) {
        this.endSweepAngle = endSweepAngle;
    }

    public float getSesameSweepAngle() {
        return sesameSweepAngle;
    }

    public void setSesameSweepAngle(float sesameSweepAngle) {
        this.sesameSweepAngle = sesameSweepAngle;
    }

    public int getStartSweepValue() {
        return startSweepValue;
    }

    public void setStartSweepValue(int startSweepValue) {
        this.startSweepValue = startSweepValue;
    }

    public int getEndSweepValue() {
        return endSweepValue;
    }

    public void setEndSweepValue(int endSweepValue) {
        this.endSweepValue = endSweepValue;
    }

    public int getSesameSweepValue() {
        return sesameSweepValue;
    }

    public void setSesameSweepValue(int sesameSweepValue) {
        this.sesameSweepValue = sesameSweepValue;
    }
}

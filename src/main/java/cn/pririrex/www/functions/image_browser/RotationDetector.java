/*
 * Turns two-finger touch input into rotation steps. On a pointer going down or up with two
 * pointers, it stores the slope between the first two pointers. On each move it converts the old
 * and new slopes to angles with arctangent. It reports the difference in degrees to the listener,
 * together with the midpoint of the two pointers.
 */
package cn.pririrex.www.functions.image_browser;

import android.view.MotionEvent;

public class RotationDetector
{

    /**
     * atan returns angles between -90 and 90, so a delta can reach about 180 when the line crosses
     * vertical. For example, 89 to -89 gives -178, which exceeds this limit and is not reported.
     */
    private static final int MAX_ANGLE_DELTA = 120;

    //保存上次的斜率
    private float previousSlope = 0;

    //坐标保存
    private float firstX = 0;
    private float firstY = 0;
    private float secondX = 0;
    private float secondY = 0;

    private float currentSlope = 0;
    private RotationListener listener;

    public RotationDetector(RotationListener listener)
    {
        this.listener = listener;
    }

    public void onTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2)
                {
                    // 设置初始角度
                    previousSlope = computeSlope(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1)
                {
                    // computeSlope also refreshes the four coordinates used for the midpoint
                    // passed to onRotate. A vertical line divides by zero in float arithmetic,
                    // giving infinity, and atan of that is 90 degrees.
                    currentSlope = computeSlope(event);
                    double degreesPrevious = Math.toDegrees(Math.atan(previousSlope));
                    double degreesCurrent = Math.toDegrees(Math.atan(currentSlope));
                    double degreesDelta = degreesCurrent - degreesPrevious;

                    //忽略角度突变过大的异常情况
                    if (Math.abs(degreesDelta) <= MAX_ANGLE_DELTA)
                    {
                        listener.onRotate((float) degreesDelta, (secondX + firstX) / 2, (secondY + firstY) / 2);
                    }

                    // 更新角度信息
                    previousSlope = currentSlope;
                }
                break;
        }
    }

    private float computeSlope(MotionEvent event)
    {
        firstX = event.getX(0);
        firstY = event.getY(0);
        secondX = event.getX(1);
        secondY = event.getY(1);

        // 斜率
        return (secondY - firstY) / (secondX - firstX);
    }


}

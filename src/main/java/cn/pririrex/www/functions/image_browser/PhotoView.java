/*
 * Rotates its image with two fingers once enable() creates a RotationDetector that reports back to
 * onRotate. Touches go to the detector first and then to ImageView's own handling.
 */
package cn.pririrex.www.functions.image_browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image that, once enabled, turns with two fingers; taps and long presses still reach its
 * listeners.
 */
public class PhotoView extends ImageView implements RotationListener
{
    /**
     * Stays null until enable() is called, and until then no rotation happens.
     */
    private RotationDetector rotationDetector;

    public PhotoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void enable()
    {
        rotationDetector = new RotationDetector(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (rotationDetector != null)
        {
            rotationDetector.onTouchEvent(event);
        }
        // Passing every event on to super keeps click and long-click handling working alongside
        // rotation.
        return super.onTouchEvent(event);
    }

    @Override
    public void onRotate(float degrees, float pivotX, float pivotY)
    {
        // The pivot moves to the point between the fingers before turning, so the image turns
        // around it.
        setPivotX(pivotX);
        setPivotY(pivotY);
        // Degrees are added to the current rotation, for example 30 plus a 5-degree move gives 35.
        setRotation(getRotation() + degrees);
    }
}

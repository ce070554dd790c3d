package cn.pririrex.www.functions.image_browser;

/**
 * Hears the rotations a RotationDetector reads from two fingers: degrees turned since the last
 * move, around the point between the fingers.
 */
public interface RotationListener
{
    void onRotate(float degrees, float pivotX, float pivotY);
}

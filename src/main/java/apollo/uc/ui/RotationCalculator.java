/*
 * Maps x and y readings to a rotation of 0, 90, 180 or 270 degrees, judged by whichever axis has
 * the larger magnitude.
 */
package apollo.uc.ui;

public class RotationCalculator {

    public static int computeRotation(float x, float y) {
        int rotation = 0;
        // For example, x=5, y=1 gives 270 and x=-5 gives 90. If the larger axis stays within its
        // threshold, as with x=3, y=1, the result is 0, and equal magnitudes take the y branch.
        if (Math.abs(x) > Math.abs(y)) {
            if (x > 4.0f) {
                rotation = 270;
            } else if (x < -4.0f) {
                rotation = 90;
            }
        } else {
            if (y > 7.0f) {
                rotation = 0;
            } else if (y < -7.0f) {
                rotation = 180;
            }
        }
        return rotation;
    }
}

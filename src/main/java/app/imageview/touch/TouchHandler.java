/*
 * Turns a two-finger twist into image rotation. ACTION_DOWN records the first pointer id. The
 * second pointer down records its id and the baseline positions of both fingers, and picks a slop
 * angle from how far apart they are. On each move, the angle between the baseline segment and the
 * current segment is measured. Once it reaches the slop, rotation starts and each later change is
 * posted to the view's matrix around the fingers' midpoint. Lifting either tracked finger clears
 * the ids and, if rotating, hands off to rotateBack or rotateToQuarterTurn depending on the view's
 * rotateBackMode.
 */
package app.imageview.touch;

import android.view.MotionEvent;

import com.allenxuan.xuanyihuang.xuanimageview.XuanImageView;

import app.imageview.gesture.TouchCallbackAdapter;

public class TouchHandler {

    /**
     * Length in pixels; a third of it is the finger distance at or below which the slop doubles.
     */
    public int size;

    public TouchCallback callback;

    public int firstPointerId;
    public int secondPointerId;
    public int firstPointerIndex;
    public int secondPointerIndex;
    public int actionIndex;

    /**
     * Running total of degrees applied. Within this class it is reset only in the constructor.
     */
    public float accumulatedRotation;
    public float previousRotation;

    public float focusX;
    public float focusY;
    public float lastAngle;

    public boolean rotating;
    public float rotationDelta;
    public int pointerCount;

    public float prevFirstX;
    public float prevFirstY;
    public float prevSecondX;
    public float prevSecondY;

    public float curFirstX;
    public float curFirstY;
    public float curSecondX;
    public float curSecondY;

    /**
     * Degrees of twist needed before rotation starts; slop is minSlop or double it.
     */
    public float minSlop;
    public float slop;

    public TouchHandler(TouchCallback callback, int size) {
        this.size = size;
        this.callback = callback;
        firstPointerId = -1;
        secondPointerId = -1;
        firstPointerIndex = -1;
        secondPointerIndex = -1;
        actionIndex = -1;
        accumulatedRotation = 0;
        previousRotation = 0;
        focusX = 0;
        focusY = 0;
        rotating = false;
        pointerCount = 0;

        minSlop = 10;
        slop = 10;
    }

    /**
     * Only the ids are cleared; the rotating flag and the stored indexes keep their values.
     */
    public final void clearPointers() {
        firstPointerId = -1;
        secondPointerId = -1;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {

        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                firstPointerId = motionEvent.getPointerId(motionEvent.getActionIndex());

                break;
            case MotionEvent.ACTION_POINTER_DOWN:

                pointerCount = motionEvent.getPointerCount();
                // Only the second finger sets the baseline; a third finger leaves ids and
                // positions untouched.
                if (pointerCount == 2) { // second pointer went down

                    secondPointerId = motionEvent.getPointerId(motionEvent.getActionIndex());

                    firstPointerIndex = motionEvent.findPointerIndex(firstPointerId);
                    secondPointerIndex = motionEvent.findPointerIndex(secondPointerId);

                    try { // a pointer index may be invalid
                        prevFirstX = motionEvent.getX(firstPointerIndex);
                        prevFirstY = motionEvent.getY(firstPointerIndex);
                        prevSecondX = motionEvent.getX(secondPointerIndex);
                        prevSecondY = motionEvent.getY(secondPointerIndex);
                        double distance = Math.sqrt((prevSecondX - prevFirstX) * (prevSecondX - prevFirstX)
                                + (prevSecondY - prevFirstY) * (prevSecondY - prevFirstY));
                        // size / 3 is integer division. For a size of 1080 the limit is 360, so
                        // fingers 200 px apart need 20 degrees of twist.
                        if (distance <= size / 3) {
                            slop = minSlop * 2;
                        } else {
                            slop = minSlop;
                        }
                    } catch (Exception ignore) {
                        // On failure the baseline and slop keep their earlier values.
                        return true;
                    }

                }

                break;
            case MotionEvent.ACTION_UP:
                clearPointers();

                break;
            case MotionEvent.ACTION_POINTER_UP:
                actionIndex = motionEvent.getActionIndex();
                // Lifting a finger that is not one of the two tracked ones changes nothing.
                if (firstPointerId == motionEvent.getPointerId(actionIndex)
                        || secondPointerId == motionEvent.getPointerId(actionIndex)) {
                    clearPointers();
                    if (callback != null && rotating) {
                        // The callback must be a TouchCallbackAdapter, or this cast throws.
                        XuanImageView imageView = ((TouchCallbackAdapter) callback).view;
                        if (imageView.rotateBackMode == 1) {
                            imageView.rotateBack(this);
                        } else if (imageView.rotateBackMode == 2) {
                            imageView.rotateToQuarterTurn(this);
                        }
                        rotating = false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Rotation is measured only while both ids are set.
                if (firstPointerId != -1 && secondPointerId != -1) { // both pointers down

                    firstPointerIndex = motionEvent.findPointerIndex(firstPointerId);
                    secondPointerIndex = motionEvent.findPointerIndex(secondPointerId);

                    try { // a pointer index may be invalid
                        curFirstX = motionEvent.getX(firstPointerIndex);
                        curFirstY = motionEvent.getY(firstPointerIndex);
                        curSecondX = motionEvent.getX(secondPointerIndex);
                        curSecondY = motionEvent.getY(secondPointerIndex);
                    } catch (Exception ignore) {
                        return true;
                    }

                    focusX = (curFirstX + curSecondX) / 2;
                    focusY = (curFirstY + curSecondY) / 2;
                    float curAngle = (float) Math.atan2((curSecondY - curFirstY),
                            (curSecondX - curFirstX));
                    float prevAngle = (float) Math.atan2((prevSecondY - prevFirstY),
                            (prevSecondX - prevFirstX));
                    float angle;
                    // The radian difference lies in -2π..2π, so degrees lie in -360..360, and the
                    // checks below fold them into -180..180. A baseline of 170° and a current
                    // angle of -170° give -340, which becomes 20.
                    angle = (float) Math.toDegrees(curAngle - prevAngle) % 360;
                    if (angle < -180f) {
                        angle += 360.0f;
                    }
                    if (angle > 180f) {
                        angle -= 360.0f;
                    }

                    rotationDelta = angle;
                    if (callback != null) {
                        if (rotating) {
                            // The angle is measured from the baseline, so only the change since
                            // the last event is applied. Angles of 25 then 30 add 5 to the total
                            // and rotate the matrix by 5 degrees.
                            previousRotation = accumulatedRotation;
                            accumulatedRotation += angle - lastAngle;
                            lastAngle = angle;
                            // rotate the image by the change since the previous event
                            XuanImageView imageView = ((TouchCallbackAdapter) callback).view;
                            imageView.rotatedAngle = accumulatedRotation;
                            imageView.previousAngle = previousRotation;
                            imageView.matrix.postRotate(accumulatedRotation - previousRotation, focusX, focusY);
                            XuanImageView.scaleOf(imageView);
                            imageView.setImageMatrix(imageView.matrix);

                        } else {
                            // Crossing the slop resets the baseline to the current positions and
                            // lastAngle to 0. The twist spent reaching the slop is not applied, so
                            // rotation starts from zero.
                            if (Math.abs(angle) >= slop) {
                                prevFirstX = curFirstX;
                                prevFirstY = curFirstY;
                                prevSecondX = curSecondX;
                                prevSecondY = curSecondY;
                                lastAngle = 0;
                                rotating = true;
                            }
                        }
                    }

                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel forgets both ids, the same as the last finger going up, and ends any
                // rotation in progress.
                clearPointers();
                rotating = false;
                lastAngle = 0;
                break;
            default:
                break;
        }

        // Every event is reported as consumed.
        return true;
    }

    public interface TouchCallback {

    }
}

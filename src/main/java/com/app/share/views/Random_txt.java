/*
 * Places one Ripple_v per DeviceKey in keyWords at random spots spread around the view's
 * horizontal midline. onGlobalLayout records the width and height. populate returns without adding
 * views until both are positive and keyWords is non-empty. It then gives each ripple a random
 * distinct slot, splits the ripples into those above and below the midline, and hands each group
 * to layoutRipples, which pulls them toward the midline and adds them. Each ripple's int[] tag
 * carries its slot between these steps.
 */
package com.app.share.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.telrevan.xenderfiletransfer.sender.R;

import app.share.ui.callbacks.SenderTextListener;
import app.share.transfer.DeviceKey;
import app.util.ShareUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

public class Random_txt extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    public Random random;
    /**
     * Read by populate; getKeyWords returns this same instance, so callers fill it before calling
     * populate.
     */
    public Vector<DeviceKey> keyWords;
    public int height;
    public int width;
    public int textColor = Color.BLUE;
    public int mode = Ripple_v.MODE_DIFFUSE;
    /**
     * Holds a color resource id, resolved with getResources().getColor when the shadow is applied.
     */
    public int shadowColor = R.color.colorPrimaryA;
    public OnRippleViewClickListener clickListener;

    public Random_txt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public Random_txt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        random = new Random();
        keyWords = new Vector<>(10);

        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Swap-based ordering of the first length entries by tag[3], ascending, so ripples nearest the
     * midline come first; entries past length keep their places.
     */
    public final void sortByDistance(LinkedList<Ripple_v> views, int length) {
        int i, j;
        for (i = 0; i < length; i++) {
            for (j = i + 1; j < length; j++) {
                if (((int[]) (views.get(j).getTag()))[3] < ((int[]) (views.get(i).getTag()))[3]) {
                    Ripple_v temp = views.get(i);
                    views.set(i, views.get(j));
                    views.set(j, temp);
                }
            }
        }
    }

    /**
     * Handles one side of the midline. Views are taken nearest-first, and each one farther than
     * average from the line is moved toward it before being added with a 200x200 layout at its
     * tag's left and top.
     */
    public final void layoutRipples(LinkedList<Ripple_v> views, int heightLine, int average) {
        int length = views.size();
        sortByDistance(views, length);
        int[] tag;
        int[] temp;
        for (int i = 0; i < length; i++) {
            Ripple_v view = views.get(i);
            tag = (int[]) view.getTag();
            int top1, top;
            int left = tag[0];
            top = tag[1];
            int distance = top - heightLine;
            int absDistance = Math.abs(distance);
            for (int j = i - 1; j >= 0; j--) {
                temp = (int[]) (views.get(j).getTag());
                top1 = temp[1];
                int pos1 = temp[0];
                int pos2 = temp[2] + pos1;
                if ((top1 - heightLine) * distance > 0) {
                    int start = left;
                    int end = left + tag[2];
                    if ((start >= pos1 && start <= pos2) || (end >= pos1 && end <= pos2)
                            || (pos1 >= start && pos1 <= end) || (pos2 >= start && pos2 <= end)) {
                        // the distance to the overlapping ripple is not used
                        Math.abs(top - top1);
                        break;
                    }
                }

            }
            // Pulls the view toward the midline by at least half of the excess. With heightLine
            // 400, average 200 and top 50, distance is -350 and the excess is 150. The shift is
            // max(nextInt(150), 75), so 75..149, and distance / abs(distance) gives -1, so top
            // becomes 125..199.
            if (absDistance > average) {
                absDistance -= average;
                top -= Math.max(random.nextInt(absDistance), absDistance >> 1) * distance
                        / Math.abs(distance);
                tag[1] = top;
                // Keeps the tag's distance in step with the new top and re-sorts the already
                // processed prefix.
                tag[3] = Math.abs(top - heightLine);
                sortByDistance(views, i + 1);
            }
            LayoutParams params = new LayoutParams(200, 200);
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.leftMargin = left;
            params.topMargin = top;
            addView(view, params);

        }
    }

    // Slot layout: [left, top, width, distance from the middle line]
    public final int[] pickSlots(Random random,
                            LinkedList<Integer> xAxis, LinkedList<Integer> yAxis) {
        int[] result = new int[4];
        // Removing the chosen element hands each slot out once; both lists must be non-empty,
        // which populate ensures by building as many slots as it picks. Width and distance are
        // filled in later by populate.
        result[0] = xAxis.remove(random.nextInt(xAxis.size()));
        result[1] = yAxis.remove(random.nextInt(yAxis.size()));
        return result;
    }

    public void populate() {
        removeAllViews();
        if (width <= 0 || height <= 0)
            return;
        if (keyWords == null || keyWords.size() <= 0)
            return;
        final int heightLine = height >> 1;
        int size = keyWords.size();
        // With width 1000, height 800 and three keys, the averages are 250 and 200, giving x slots
        // 0, 250, 500 and y slots 50, 250, 450 against a midline of 400.
        int widthAverage = width / (size + 1);
        int heightAverage = height / (size + 1);
        int left, top;
        int color;
        LinkedList<Integer> freeX = new LinkedList<>();
        LinkedList<Integer> freeY = new LinkedList<>();
        for (int i = 0; i < size; i++) {
            left = i * widthAverage;
            top = i * heightAverage + (heightAverage >> 2);
            freeX.add(left);
            freeY.add(top);
        }
        LinkedList<Ripple_v> viewTop = new LinkedList<>();
        LinkedList<Ripple_v> viewButtom = new LinkedList<>();
        for (int i = 0; i < size; i++) {
            DeviceKey keyWord = keyWords.get(i);
            color = textColor;
            int[] position = pickSlots(random, freeX, freeY);
            Ripple_v Ripple_v = new Ripple_v(getContext());
            if (mode == Ripple_v.MODE_GATHER) {
                Ripple_v.setMode(Ripple_v.MODE_GATHER);
            } else {
                Ripple_v.setMode(Ripple_v.MODE_DIFFUSE);
            }
            Ripple_v.setPosition(i);
            Ripple_v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is read at click time, so it refers to keyWords as it is then; the
                    // listener must be a SenderTextListener, and any exception, including a failed
                    // cast, is printed and ignored.
                    if (clickListener != null) {
                        try {
                            OnRippleViewClickListener listener = clickListener;
                            DeviceKey deviceKey = keyWords.get(((Ripple_v) v).getPosition());
                            ((SenderTextListener) listener).activity.handleTransferRequest(deviceKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            Ripple_v.setText(keyWord.ip);
            Bitmap bitmap;
            // Selected keys get the bundled icon; others use the image at the path stored in
            // label, and if decoding yields null the ripple has no icon.
            if (keyWord.selected)
            {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_user_icon_1);
            }
            else{
                File file = new File(keyWord.label);
                bitmap = ShareUtils.decodeSampledBitmap(file, 256);
            }
            if (bitmap != null) {
                Ripple_v.setmBitmap(Bitmap.createScaledBitmap(bitmap, 70, 70, true));
            }
            Ripple_v.setTextColor(color);
            Ripple_v.setMaxLines(2);
            Ripple_v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            Ripple_v.setShadowLayer(1, 1, 1, getResources().getColor(shadowColor));
            Ripple_v.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // A freshly created ripple has running false, so its animation starts here.
            if (!Ripple_v.running) {
                Ripple_v.animator.start();
                Ripple_v.running = true;
            }
            // Forces the same 200x200 size that layoutRipples uses, so widthEffect is 200 here.
            Ripple_v.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            int widthEffect = Ripple_v.getMeasuredWidth();
            position[2] = widthEffect;
            // Slots too near the right edge move into a band widthAverage/2 wide starting at width
            // - widthEffect - widthAverage. With width 900, four keys (widthAverage 180) and slot
            // 540, 740 > 720, so left becomes 520..609. A slot at 0 is pushed right to at least
            // widthAverage/3.
            if (position[0] + widthEffect > width - widthAverage) {

                position[0] = random.nextInt(widthAverage >> 1)
                        + (width - widthEffect - widthAverage);
            } else if (position[0] == 0) {
                position[0] = Math.max(random.nextInt(widthAverage), widthAverage / 3);
            }
            position[3] = Math.abs(position[1] - heightLine);
            Ripple_v.setTag(position);
            if (position[1] > heightLine) {
                viewButtom.add(Ripple_v);
            } else {
                viewTop.add(Ripple_v);
            }
        }

        layoutRipples(viewTop, heightLine, heightAverage);
        layoutRipples(viewButtom, heightLine, heightAverage);
    }

    public Vector<DeviceKey> getKeyWords() {
        return keyWords;
    }


    public static interface OnRippleViewClickListener {
    }

    @Override
    public void onGlobalLayout() {
        final int width = getWidth();
        final int height = getHeight();
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
        }
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnRippleViewClickListener(OnRippleViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

}

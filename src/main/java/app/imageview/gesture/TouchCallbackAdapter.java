/*
 * Hands the image view to TouchHandler, which casts its callback to this type to reach the view.
 */
package app.imageview.gesture;

import com.allenxuan.xuanyihuang.xuanimageview.XuanImageView;

import app.imageview.touch.TouchHandler;

public class TouchCallbackAdapter implements TouchHandler.TouchCallback {
    public final XuanImageView view;

    public TouchCallbackAdapter(XuanImageView xuanImageView) {
        view = xuanImageView;
    }

}

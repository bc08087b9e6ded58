/*
 * Makes the given view visible when the animation it listens to ends. An Animator also calls
 * onAnimationEnd after a cancel, so a cancelled animation reveals the view as well.
 */
package app.core.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.telrevan.xenderfiletransfer.sender.all_acts.Profi_act;

public class ShowViewOnAnimationEndListener extends AnimatorListenerAdapter {
    public final Profi_act activity;
    public final View view;

    // Constructor
    public ShowViewOnAnimationEndListener(Profi_act activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setVisibility(View.VISIBLE);
    }
}

/*
 * Hides OpenCarView's content view when an animation starts and clears the animation when it ends.
 * Nothing here makes the view visible again.
 */
package com.tencent.news.car.view;

import android.view.View;
import android.view.animation.Animation;

class OpenCarAnimationListener implements Animation.AnimationListener {

    final OpenCarView openCarView;

    OpenCarAnimationListener(OpenCarView openCarView) {
        this.openCarView = openCarView;
    }

    public void onAnimationEnd(Animation animation) {
        this.openCarView.contentView.clearAnimation();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        this.openCarView.contentView.setVisibility(View.INVISIBLE);
    }
}

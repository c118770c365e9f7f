// Stand-in for FlexibleAdapter 5: AnimatorHelper, the item animations used when items scroll in.
package eu.davidea.flexibleadapter.helpers;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.List;

public class AnimatorHelper {

    public static void flipAnimator(List<Animator> animators, View view) {
        animators.add(ObjectAnimator.ofFloat(view, "rotationX", 90f, 0f));
    }

    public static void setDuration(List<Animator> animators, long duration) {
        for (Animator animator : animators) {
            animator.setDuration(duration);
        }
    }
}

// Stand-in for the Lottie library's LottieAnimationView wrapper (a designer custom view): a plain view that
// records its composition, whether it plays, and the repeat count.
package de.donmanfred;

import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieComposition;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class LottieAnimationViewwrapper extends AbsObjectWrapper<View> {
    private LottieComposition composition;
    private boolean animating;
    private int repeatCount;

    public void Initialize(BA ba, String eventName) {
    }

    public void DesignerCreateView(PanelWrapper base, LabelWrapper label, Map props) {
        View v = new View(base.getObject().getContext());
        base.getObject().addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setObject(v);
    }

    public void setComposition(LottieComposition composition) {
        this.composition = composition;
    }

    public LottieComposition getComposition() {
        return composition;
    }

    public void playAnimation() {
        // Only sets a flag and draws nothing; unlike Lottie, isAnimating stays true until
        // cancelAnimation rather than turning false when the animation ends.
        animating = true;
    }

    public void cancelAnimation() {
        animating = false;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public int getRepeatCount() {
        return repeatCount;
    }
}

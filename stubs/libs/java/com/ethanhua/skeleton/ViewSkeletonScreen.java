/*
 * Stand-in for the Skeleton library (not served by the package registries). show() puts the
 * skeleton layout in the bound view's place in its parent (same index and layout params), with a
 * shimmer band of the given colour sweeping across it at the given angle when shimmer is on;
 * hide() puts the view back.
 */
package com.ethanhua.skeleton;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewSkeletonScreen implements SkeletonScreen {

    private final Builder builder;
    private View skeletonView;
    private ObjectAnimator shimmerAnimator;

    private ViewSkeletonScreen(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void show() {
        View view = builder.view;
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null || skeletonView != null) {
            return;
        }
        skeletonView = LayoutInflater.from(view.getContext()).inflate(builder.layoutId, parent, false);
        if (builder.shimmer) {
            skeletonView = wrapWithShimmer(skeletonView);
        }
        int index = parent.indexOfChild(view);
        parent.removeView(view);
        parent.addView(skeletonView, index, view.getLayoutParams());
    }

    @Override
    public void hide() {
        if (skeletonView == null) {
            return;
        }
        if (shimmerAnimator != null) {
            shimmerAnimator.cancel();
        }
        ViewGroup parent = (ViewGroup) skeletonView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(skeletonView);
            parent.removeView(skeletonView);
            parent.addView(builder.view, index, skeletonView.getLayoutParams());
        }
        skeletonView = null;
    }

    private View wrapWithShimmer(View skeleton) {
        FrameLayout frame = new FrameLayout(skeleton.getContext());
        frame.addView(skeleton);
        // With no colour set, this stub falls back to a fixed colour, while the library uses its
        // own shimmer colour resource.
        int color = builder.colorRes == 0 ? 0x80FFFFFF : ContextCompat.getColor(skeleton.getContext(), builder.colorRes);
        View band = new View(skeleton.getContext());
        band.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{color & 0x00FFFFFF, color, color & 0x00FFFFFF}));
        band.setRotation(builder.angle);
        frame.addView(band, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        int width = builder.view.getResources().getDisplayMetrics().widthPixels;
        shimmerAnimator = ObjectAnimator.ofFloat(band, "translationX", -width, width);
        shimmerAnimator.setDuration(builder.duration);
        shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shimmerAnimator.start();
        return frame;
    }

    public static class Builder {

        private final View view;
        private int layoutId;
        private boolean shimmer = true;
        private int duration = 1000;
        private int colorRes;
        private int angle = 20;

        public Builder(View view) {
            this.view = view;
        }

        public Builder load(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public Builder angle(int angle) {
            this.angle = angle;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}

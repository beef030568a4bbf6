/*
 * Supplies the animators to run on a given item view.
 */
package com.smart.adapter.recyclerview.anim.animation.base;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}

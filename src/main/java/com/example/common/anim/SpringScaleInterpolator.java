/*
 * Maps animation progress to a sine wave that decays exponentially around 1, so a scale overshoots
 * and then settles.
 */
package com.example.common.anim;

import android.view.animation.Interpolator;

/**
 * Describe:弹簧效果的差值器
 */
public class SpringScaleInterpolator implements Interpolator {
    private float period;

    /**
     * 构造函数，初始化我们需要的数据
     *
     * @param period ：振荡周期
     */
    public SpringScaleInterpolator(float period) {
        this.period = period;
    }

    /**
     * At input 0 the sine term is sin(-π/2) = -1, giving 0; at input 1 the factor 2^-10 is about
     * 0.001, leaving about 1.
     */
    @Override
    public float getInterpolation(float input) {
        //模拟阻尼振动震荡。
        return (float) (Math.pow(2, -10 * input) * Math.sin(((input - period / 4) * (2 * Math.PI) / period)) + 1);
    }
}

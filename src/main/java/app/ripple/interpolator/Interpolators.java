/*
 * A static set of Interpolator curves that map animation time t to an output value, plus
 * getInterpolator, which picks one by numeric type and mode. Most curves are shared static
 * instances; type 1 builds a new ExponentialInterpolator on each call. Two curves use
 * StringUtils.scaleAndOffset for part of their math. ScaleRipple uses type 5, mode 0, the
 * quadratic ease-out.
 */
package app.ripple.interpolator;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import util.StringUtils;

/**
 * Collection of interpolator functions. Supports:
 * - exponential (base 2) functions
 * - ease functions for quadratic, cubic, and quartic
 * - oscillatory functions
 * - an elastic ease-out function
 *
 * Use {@link #getInterpolator(int, int)} to get a specific interpolator by type and mode,
 * and pass the resulting interpolator to your {@link android.animation.ObjectAnimator}
 * and {@link android.animation.ValueAnimator} objects.
 *
 */
public class Interpolators {

    /**
     * These fields are public, static and not final, so reassigning one changes what
     * getInterpolator returns everywhere.
     */
    public static Interpolator linearInterpolator = new LinearInterpolator();
    public static Interpolator exponentialOut = new ExpoOutInterpolator();

    public static Interpolator sineCycle = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            // One full sine period centered on 0.5: t = 0 gives 0.5, t = 0.25 gives 1, t = 0.75
            // gives 0, and t = 1 gives 0.5 again, so it ends where it began.
            return (float) Math.sin(t * 6.2831855f) * 0.5f + 0.5f;
        }
    };

    public static Interpolator sineCycleShifted = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            // The same wave moved half a period: it also starts at 0.5 but dips first, reaching 0
            // at t = 0.25 and 1 at t = 0.75.
            return (float) Math.sin((t + 0.5f) * 6.2831855f) * 0.5f + 0.5f;
        }
    };

    public static Interpolator quadOut = new Interpolator() {
        @Override
        public final float getInterpolation(float t) {
            float inv = 1f - t;
            // The mirror of quadIn: t = 0.5 gives 1 - 0.25 = 0.75.
            return 1f - inv * inv;
        }
    };
    public static Interpolator quadIn = new Interpolator() {
        @Override
        public final float getInterpolation(float t) {
            return t * t;
        }
    };
    public static Interpolator quadInOut = new Interpolator() {
        @Override
        public final float getInterpolation(float t) {
            // Doubles t, runs quadIn on the first half and the mirrored ease-out on the second,
            // then halves the result. t = 0.25 gives 0.125, t = 0.5 gives 0.5 from either branch,
            // and t = 0.75 gives 0.875.
            float x = t * 2f;
            float y;
            if (x < 1f) {
                y = x * x;
            } else {
                float inv = 2f - x;
                y = 2f - inv * inv;
            }
            return y * 0.5f;
        }
    };


    public static Interpolator cubicOut = new Interpolator() {
        @Override
        public final float getInterpolation(float t) {
            float inv = 1f - t;
            // t = 0.5 gives 1 - 0.125 = 0.875.
            return 1f - inv * inv * inv;
        }
    };
    public static Interpolator cubicIn = new Interpolator() {
        @Override
        public final float getInterpolation(float t) {
            return t * t * t;
        }
    };
    public static Interpolator cubicInOut = new Interpolator() {
        @Override
        public final float getInterpolation(float t) {
            // The same split as quadInOut, using cubes: t = 0.25 gives 0.5 * 0.125 = 0.0625.
            float x = t * 2f;
            float y;
            if (x < 1f) {
                y = x * x * x;
            } else {
                float inv = 2f - x;
                y = 2f - inv * inv * inv;
            }
            return y * 0.5f;
        }
    };

    public static Interpolator quartOut = new Interpolator() {
        @Override
        public final float getInterpolation(float t) {
            float inv = 1f - t;
            float sq = inv * inv;
            // t = 0.5 gives 1 - 0.0625 = 0.9375.
            return 1f - sq * sq;
        }
    };
    public static Interpolator quartIn = new Interpolator() {
        @Override
        public final float getInterpolation(float t) {
            float sq = t * t;
            return sq * sq;
        }
    };
    public static Interpolator quartInOut = new Interpolator() {
        @Override
        public final float getInterpolation(float t) {
            // The same split again with fourth powers; both branches meet at 0.5 when t = 0.5.
            float x = t * 2f;
            float y;
            if (x < 1f) {
                float sq = x * x;
                y = sq * sq;
            } else {
                float inv = 2f - x;
                float sq = inv * inv;
                y = 2f - sq * sq;
            }
            return y * 0.5f;
        }
    };

    /**
     * With these arguments the constructor yields amplitude 1 and phaseShift 0.25.
     */
    public static Interpolator elasticInterpolator = new ElasticInterpolator(0.25f, 0.25f);

    /**
     * Returns the interpolator for the given type and mode. Pass this to a {@link android.animation.ValueAnimator}
     * or {@link android.animation.ObjectAnimator} to specify the animation's graph.
     *
     * @param type 1 exponential, 2 exponential ease-out, 3 sine cycle, 4 shifted sine cycle,
     *             5 quadratic, 6 cubic, 7 quartic, 8 elastic; any other type is linear.
     * @param mode 0 ease out, 1 ease in, 2 ease in-out (used by types 1 and 5 to 8).
     * @return the matching interpolator, or a linear one if type or mode is not supported.
     *
     * @throws RuntimeException if the elastic interpolator is requested with an ease-in
     * 		or ease-in-out mode.
     *
     */
    public static Interpolator getInterpolator(int type, int mode) {
        // An unsupported type, or an unsupported mode for types 5 to 8, reaches the linear return
        // at the end; elastic with mode 1 or 2 throws instead.
        switch(type) {
            case 0: // linear
                return linearInterpolator;
            case 3:
                return sineCycle;
            case 4:
                return sineCycleShifted;
            case 1: // exponential
                // A new instance is built on each call because it stores the mode.
                return new ExponentialInterpolator(mode, 10f);
            case 2:
                return exponentialOut;

            case 5: // quadratic
                switch(mode) {
                    case 0:
                        return quadOut;
                    case 1:
                        return quadIn;
                    case 2:
                        return quadInOut;
                }
                break;

            case 6: // cubic
                switch(mode) {
                    case 0:
                        return cubicOut;
                    case 1:
                        return cubicIn;
                    case 2:
                        return cubicInOut;
                }
                break;

            case 7: // quartic
                switch(mode) {
                    case 0:
                        return quartOut;
                    case 1:
                        return quartIn;
                    case 2:
                        return quartInOut;
                }
                break;

            case 8: // elastic
                switch(mode) {
                    case 0:
                        return elasticInterpolator;
                    case 1:
                    case 2:
                        throw new RuntimeException("Elastic Interpolator only supports EaseOut now.");
                }
                break;

        }
        return linearInterpolator;
    }

    public static class ElasticInterpolator implements Interpolator {

        public float tension;
        public float amplitude;
        public float phaseShift;


        public ElasticInterpolator(float tension, float waveNumber) {
            // Clamps into [0, 1] through the parameter, which shadows the field; the field is
            // assigned at the end.
            tension = Math.max(0, Math.min(tension, 1));

            // Amplitude is kept at least 1 so that 1 / amplitude stays inside asin's domain. For
            // (0.25, 0.25), 0.25 * 2^1.25 is about 0.59 and is raised to 1. That makes phaseShift
            // asin(1) / (2 * PI) = 0.25.
            amplitude = Math.max(1f, waveNumber * (float) Math.pow(2, tension * 10f * 0.5));
            // 6.2831855f is 2 * PI
            phaseShift = (float) Math.asin( 1f / amplitude ) / 6.2831855f;

            this.tension = tension;
        }

        @Override
        public float getInterpolation(float t) {
            // Inputs at or beyond either end are pinned to 0 or 1.
            if(t <= 0f) return 0f;
            else if(t >= 1f) return 1f;
            else {
                // A sine wave decaying by 2^(-10t) around 1. With amplitude 1, phaseShift 0.25 and
                // tension 0.25, t just above 0 gives -1 + 1, about 0, and t = 0.125 gives about
                // 0.42 + 1 = 1.42, overshooting before it settles.
                double val = Math.pow(2.0, -10f * t) *
                        amplitude *
                        Math.sin ( 6.2831855f * ( (t / tension) - phaseShift ) ) + 1.0;
                return (float) val;
            }
        }
    }

    public static class ExponentialInterpolator implements Interpolator {

        public float offset;
        public float steepness = 10f;

        // 0: ease out, 1: ease in, 2: ease in-out
        public int mode = 0;

        public ExponentialInterpolator(int mode, float steepness) {
            this.mode = mode;
            // steepness keeps its default of 10 unless mode is 0.
            if(mode == 0) {
                this.steepness = steepness;
                // Chosen so that (1 + offset) * (1 - 2^-10) equals 1, giving about 0.000978.
                this.offset = 1f / (1f - (float) Math.pow (2, -10)) - 1f;
            }
        }

        @Override
        public float getInterpolation(float t) {
            if(t <= 0f) return 0f;
            else if(t >= 1f) return 1f;
            else {
                switch(mode) {
                    case 0:
                        float k = StringUtils.scaleAndOffset(10f, steepness, t, steepness);
                        return (1f + t * offset) * (1f - (float) Math.pow(2, -t * k));
                    case 1:
                        // Computes 2^(10t - 10) with the default steepness: t = 0.5 gives 2^-5 =
                        // 0.03125. The curve only approaches 1; the pin at t >= 1 supplies the
                        // end.
                        return (float) Math.pow (2, t * steepness - steepness);
                    case 2:
                        // t is doubled in place. The first half runs the ease-in curve halved and
                        // the second half its mirror; t = 0.25 becomes 0.5 and gives 0.5 * 2^-5 =
                        // 0.015625.
                        if ((t *= 2) < 1) {
                            return  0.5f * (float) Math.pow (2, t * steepness - steepness);
                        } else {
                            return 1 - 0.5f * (float) Math.pow (2, steepness - t * steepness);
                        }
                }
            }
            // Reached only for modes other than 0, 1 and 2, which therefore return t unchanged.
            return t;
        }
    }
    public static class ExpoOutInterpolator implements Interpolator {

        /**
         * Starts at 1, so the static block's call to easeOut(1) gets the raw curve value; dividing
         * by that value makes later calls to easeOut(1) return 1.
         */
        public static float postScale = 1f;

        static {
            // normalize so that the curve ends at 1
            postScale = 1f / easeOut(1f);
        }

        /**
         * Private, so only code inside Interpolators can create one; exponentialOut is that
         * instance.
         */
        private ExpoOutInterpolator() {
        }

        @Override
        public float getInterpolation(float input) {
            return easeOut(input);
        }

        public static float easeOut(float t) {
            // Stretches the input eightfold, so the first branch covers only t below 0.125. t =
            // 0.0625 gives scaled 0.5 and a raw value of 0.5 - (1 - e^-0.5), about 0.107, before
            // postScale.
            float scaled = t * 8f;
            float multiple;

            if(scaled < 1) {
                multiple = scaled - (1f - (float) Math.exp (-scaled));
            } else {
                multiple = StringUtils.scaleAndOffset(1f, (float) Math.exp(1f - scaled),
                        0.63212055f, 0.36787945f);
            }

            return multiple * postScale;
        }

    }

}

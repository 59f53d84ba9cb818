/*
 * Builds the menu of 28 effects as parallel lists, makes a configured filter for each effect type,
 * and maps a 0..100 slider onto an adjustable filter's own parameter. initFilterType fills a
 * FilterList in menu order. A FilterType goes to createFilterForType, and the filter it returns
 * can be wrapped in a FilterAdjuster. Its canAdjust tells whether a slider applies, and its adjust
 * writes the mapped value into that same filter instance. Several types reuse one filter class
 * with other constants, so the adjuster works by filter class, not by effect type.
 */
package com.renrenix;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageBrightnessFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageColorInvertFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageContrastFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageCrosshatchFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageDilationFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageEmbossFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageExposureFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageGammaFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageGrayscaleFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageHueFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageLaplacianFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImagePosterizeFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageSaturationFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageSepiaToneFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageSketchFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageVignetteFilter;

/**
 * The effects the effects screen offers: one filter per type, its title (also the thumbnail's file
 * name, spaces removed), the slider's starting value (-1 for none) and its lock.
 */
public class GPUImageFilterTools {

    /**
     * Declaration order differs from the menu order in initFilterType: Mono has ordinal 14 here
     * but index 11 there, so an ordinal is not a menu index. Every constant needs a case in
     * createFilterForType.
     */
    public enum FilterType {
        CONTRAST, BRIGHTNESS, SATURATION, EXPOSURE, GAMMA, HUE, GRAYSCALE, SEPIA, INVERT, POSTERIZE,
        VIGNETTE, EMBOSS, SKETCH, CROSSHATCH, MONO, PURPLE, EDGES, VIVID, DILATION, FADE, DARK, COOL, OLD_FILM,
        NIGHT, POP_ART, LOMO, MATTE, GREEN
    }

    /**
     * Four parallel lists with one entry per effect. Only addFilter keeps their lengths equal, so
     * appending to one list directly shifts every later index out of step.
     */
    public static class FilterList {
        public List<FilterType> filters = new ArrayList<>();
        public List<String> names = new ArrayList<>();
        public List<Integer> defaultAdjusters = new ArrayList<>();
        public List<LayoutEffects.UnLock> unlocks = new ArrayList<>();

        /**
         * Appends one effect to all four lists at the same index. Duplicates are not checked, so
         * adding a type twice gives two menu entries.
         */
        public void addFilter(String name, FilterType filter, int defaultAdjuster, LayoutEffects.UnLock unlock) {
            names.add(name);
            filters.add(filter);
            defaultAdjusters.add(defaultAdjuster);
            unlocks.add(unlock);
        }
    }

    /**
     * The four lists share order and length: the screen reads them by the same index, and the spiral
     * editor's effect tiles by number (0 to 27; 11, Mono, is its colour splash: the background in grey).
     */
    public static FilterList initFilterType() {
        // Each slider start reproduces the constructor value from createFilterForType through
        // FilterAdjuster.range. For example, Brightness 60 gives -1 + 2 × 0.60 = 0.2, and
        // Posterize 20 gives (int) 10.8 = 10 levels. Keep both sides in step when changing either.
        FilterList list = new FilterList();
        list.addFilter("Contrast", FilterType.CONTRAST, 38, LayoutEffects.UnLock.NONE);
        list.addFilter("Brightness", FilterType.BRIGHTNESS, 60, LayoutEffects.UnLock.NONE);
        list.addFilter("Saturation", FilterType.SATURATION, 70, LayoutEffects.UnLock.NONE);
        list.addFilter("Exposure", FilterType.EXPOSURE, 60, LayoutEffects.UnLock.NONE);
        list.addFilter("Gamma", FilterType.GAMMA, 40, LayoutEffects.UnLock.NONE);
        list.addFilter("Hue", FilterType.HUE, 25, LayoutEffects.UnLock.NONE);
        // -1 marks the effects whose filter class FilterAdjuster does not handle: grayscale,
        // invert, sketch, cross hatch, edges and dilation. canAdjust is false for each of them.
        list.addFilter("Grayscale", FilterType.GRAYSCALE, -1, LayoutEffects.UnLock.NONE);
        list.addFilter("Sepia", FilterType.SEPIA, 50, LayoutEffects.UnLock.NONE);
        list.addFilter("Invert", FilterType.INVERT, -1, LayoutEffects.UnLock.NONE);
        list.addFilter("Posterize", FilterType.POSTERIZE, 20, LayoutEffects.UnLock.ADS);
        list.addFilter("Vignette", FilterType.VIGNETTE, 40, LayoutEffects.UnLock.ADS);
        // Mono's start 0 maps to saturation 0, matching the filter built for it.
        list.addFilter("Mono", FilterType.MONO, 0, LayoutEffects.UnLock.NONE);
        list.addFilter("Sketch", FilterType.SKETCH, -1, LayoutEffects.UnLock.RATE);
        list.addFilter("Cross Hatch", FilterType.CROSSHATCH, -1, LayoutEffects.UnLock.RATE);
        list.addFilter("Emboss", FilterType.EMBOSS, 25, LayoutEffects.UnLock.ADS);
        list.addFilter("Purple", FilterType.PURPLE, 75, LayoutEffects.UnLock.NONE);
        list.addFilter("Edges", FilterType.EDGES, -1, LayoutEffects.UnLock.NONE);
        list.addFilter("Vivid", FilterType.VIVID, 100, LayoutEffects.UnLock.NONE);
        list.addFilter("Dilation", FilterType.DILATION, -1, LayoutEffects.UnLock.NONE);
        list.addFilter("Fade", FilterType.FADE, 15, LayoutEffects.UnLock.NONE);
        list.addFilter("Dark", FilterType.DARK, 35, LayoutEffects.UnLock.NONE);
        list.addFilter("Cool", FilterType.COOL, 50, LayoutEffects.UnLock.NONE);
        list.addFilter("Old Film", FilterType.OLD_FILM, 75, LayoutEffects.UnLock.NONE);
        list.addFilter("Night", FilterType.NIGHT, 25, LayoutEffects.UnLock.NONE);
        // Pop Art 5 maps to (int)(49 × 0.05 + 1) = (int) 3.45 = 3 levels, its constructor value.
        list.addFilter("Pop Art", FilterType.POP_ART, 5, LayoutEffects.UnLock.NONE);
        // Lomo 13 maps to a vignette start of 0.75 × 0.13 = 0.0975, and Green 33 maps to hue
        // 118.8. These two only approximate their constructor values of 0.1 and 120.
        list.addFilter("Lomo", FilterType.LOMO, 13, LayoutEffects.UnLock.NONE);
        list.addFilter("Matte", FilterType.MATTE, 20, LayoutEffects.UnLock.NONE);
        list.addFilter("Green", FilterType.GREEN, 33, LayoutEffects.UnLock.NONE);
        return list;
    }

    /**
     * Returns a new filter on each call, so adjusting it changes no other effect. Saturation, Mono
     * and Vivid all get a saturation filter with different values. A null type throws
     * NullPointerException at the switch.
     */
    public static RenameGPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case CONTRAST:
                return new RenameGPUImageContrastFilter(1.5f);
            case BRIGHTNESS:
                return new RenameGPUImageBrightnessFilter(0.2f);
            case SATURATION:
                return new RenameGPUImageSaturationFilter(1.4f);
            case EXPOSURE:
                return new RenameGPUImageExposureFilter(0.4f);
            case GAMMA:
                return new RenameGPUImageGammaFilter(1.2f);
            case HUE:
                return new RenameGPUImageHueFilter(90f);
            case GRAYSCALE:
                return new RenameGPUImageGrayscaleFilter();
            case SEPIA:
                return new RenameGPUImageSepiaToneFilter(1f);
            case INVERT:
                return new RenameGPUImageColorInvertFilter();
            case POSTERIZE:
                return new RenameGPUImagePosterizeFilter(10);
            case VIGNETTE:
                return new RenameGPUImageVignetteFilter(0.3f, 0.75f);
            case EMBOSS:
                return new RenameGPUImageEmbossFilter(1f);
            case SKETCH:
                return new RenameGPUImageSketchFilter();
            case CROSSHATCH:
                return new RenameGPUImageCrosshatchFilter();
            case MONO:
                // Saturation 0 removes all colour, leaving the picture grey.
                return new RenameGPUImageSaturationFilter(0f);
            case PURPLE:
                return new RenameGPUImageHueFilter(270f);
            case EDGES:
                return new RenameGPUImageLaplacianFilter();
            case VIVID:
                return new RenameGPUImageSaturationFilter(2f);
            case DILATION:
                return new RenameGPUImageDilationFilter(2);
            case FADE:
                return new RenameGPUImageContrastFilter(0.6f);
            case DARK:
                return new RenameGPUImageBrightnessFilter(-0.3f);
            case COOL:
                return new RenameGPUImageHueFilter(180f);
            case OLD_FILM:
                return new RenameGPUImageSepiaToneFilter(1.5f);
            case NIGHT:
                return new RenameGPUImageExposureFilter(-1f);
            case POP_ART:
                return new RenameGPUImagePosterizeFilter(3);
            case LOMO:
                return new RenameGPUImageVignetteFilter(0.1f, 0.6f);
            case MATTE:
                return new RenameGPUImageGammaFilter(0.6f);
            case GREEN:
                return new RenameGPUImageHueFilter(120f);
            // Not reached while every constant has a case; a new FilterType added without one
            // throws here.
            default:
                throw new IllegalStateException("No filter of that type!");
        }
    }

    /** Maps the slider (0..100) onto the filter's own range; filters without a value cannot adjust. */
    public static class FilterAdjuster {
        private final Adjuster<? extends RenameGPUImageFilter> adjuster;

        /**
         * Chooses the setter by the filter's runtime class. Fade therefore shares the 0..4
         * contrast mapping, and Dark shares the -1..1 brightness one. Any other class leaves
         * adjuster null.
         */
        public FilterAdjuster(final RenameGPUImageFilter filter) {
            if (filter instanceof RenameGPUImageContrastFilter) {
                adjuster = new Adjuster<>((RenameGPUImageContrastFilter) filter, (f, p) -> f.setContrast(range(p, 0f, 4f)));
            } else if (filter instanceof RenameGPUImageBrightnessFilter) {
                adjuster = new Adjuster<>((RenameGPUImageBrightnessFilter) filter, (f, p) -> f.setBrightness(range(p, -1f, 1f)));
            } else if (filter instanceof RenameGPUImageSaturationFilter) {
                adjuster = new Adjuster<>((RenameGPUImageSaturationFilter) filter, (f, p) -> f.setSaturation(range(p, 0f, 2f)));
            } else if (filter instanceof RenameGPUImageExposureFilter) {
                adjuster = new Adjuster<>((RenameGPUImageExposureFilter) filter, (f, p) -> f.setExposure(range(p, -2f, 2f)));
            } else if (filter instanceof RenameGPUImageGammaFilter) {
                adjuster = new Adjuster<>((RenameGPUImageGammaFilter) filter, (f, p) -> f.setGamma(range(p, 0f, 3f)));
            } else if (filter instanceof RenameGPUImageHueFilter) {
                adjuster = new Adjuster<>((RenameGPUImageHueFilter) filter, (f, p) -> f.setHue(range(p, 0f, 360f)));
            } else if (filter instanceof RenameGPUImageSepiaToneFilter) {
                adjuster = new Adjuster<>((RenameGPUImageSepiaToneFilter) filter, (f, p) -> f.setIntensity(range(p, 0f, 2f)));
            } else if (filter instanceof RenameGPUImagePosterizeFilter) {
                // The level count is truncated to int: 0 gives 1 and 100 gives 50. With 49 levels
                // spread over 100 steps, about every other step leaves the count unchanged.
                adjuster = new Adjuster<>((RenameGPUImagePosterizeFilter) filter, (f, p) -> f.setColorLevels((int) range(p, 1f, 50f)));
            } else if (filter instanceof RenameGPUImageVignetteFilter) {
                // Only the vignette start moves; the end keeps the value given to the constructor
                // (0.75 or 0.6).
                adjuster = new Adjuster<>((RenameGPUImageVignetteFilter) filter, (f, p) -> f.setVignetteStart(range(p, 0f, 0.75f)));
            } else if (filter instanceof RenameGPUImageEmbossFilter) {
                adjuster = new Adjuster<>((RenameGPUImageEmbossFilter) filter, (f, p) -> f.setIntensity(range(p, 0f, 4f)));
            } else {
                adjuster = null;
            }
        }

        /**
         * False for the effects without a slider. adjust then does nothing, so it can be called
         * without checking first.
         */
        public boolean canAdjust() {
            return adjuster != null;
        }

        public void adjust(final int percentage) {
            if (adjuster != null) {
                adjuster.adjust(percentage);
            }
        }

        /**
         * Linear map where 0 gives start, 100 gives end and 50 the midpoint (hue 50 gives 180).
         * Input is not clamped, so 150 on the hue range gives 540.
         */
        private static float range(int percentage, float start, float end) {
            return (end - start) * percentage / 100.0f + start;
        }

        /**
         * Takes the filter already cast to its class, so each lambda calls that class's own
         * setter.
         */
        private interface Setter<T> {
            void set(T filter, int percentage);
        }

        /**
         * Pairs the typed filter with its setter. The wildcard field in FilterAdjuster can still
         * call adjust, because adjust takes only an int.
         */
        private static class Adjuster<T extends RenameGPUImageFilter> {
            private final T filter;
            private final Setter<T> setter;

            Adjuster(T filter, Setter<T> setter) {
                this.filter = filter;
                this.setter = setter;
            }

            void adjust(int percentage) {
                setter.set(filter, percentage);
            }
        }
    }
}

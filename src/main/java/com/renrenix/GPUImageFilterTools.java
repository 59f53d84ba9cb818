package com.renrenix;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageBrightnessFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageColorInvertFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageContrastFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageCrosshatchFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageEmbossFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageExposureFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageGammaFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageGrayscaleFilter;
import jp.co.cyberagent.android.renamegpuimage.RenameGPUImageHueFilter;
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

    public enum FilterType {
        CONTRAST, BRIGHTNESS, SATURATION, EXPOSURE, GAMMA, HUE, GRAYSCALE, SEPIA, INVERT, POSTERIZE,
        VIGNETTE, EMBOSS, SKETCH, CROSSHATCH
    }

    public static class FilterList {
        public List<FilterType> filters = new ArrayList<>();
        public List<String> names = new ArrayList<>();
        public List<Integer> defaultAdjusters = new ArrayList<>();
        public List<LayoutEffects.UnLock> unlocks = new ArrayList<>();

        public void addFilter(String name, FilterType filter, int defaultAdjuster, LayoutEffects.UnLock unlock) {
            names.add(name);
            filters.add(filter);
            defaultAdjusters.add(defaultAdjuster);
            unlocks.add(unlock);
        }
    }

    /** The four lists share order and length: the screen reads them by the same index. */
    public static FilterList initFilterType() {
        FilterList list = new FilterList();
        list.addFilter("Contrast", FilterType.CONTRAST, 60, LayoutEffects.UnLock.NONE);
        list.addFilter("Brightness", FilterType.BRIGHTNESS, 60, LayoutEffects.UnLock.NONE);
        list.addFilter("Saturation", FilterType.SATURATION, 70, LayoutEffects.UnLock.NONE);
        list.addFilter("Exposure", FilterType.EXPOSURE, 60, LayoutEffects.UnLock.NONE);
        list.addFilter("Gamma", FilterType.GAMMA, 40, LayoutEffects.UnLock.NONE);
        list.addFilter("Hue", FilterType.HUE, 25, LayoutEffects.UnLock.NONE);
        list.addFilter("Grayscale", FilterType.GRAYSCALE, -1, LayoutEffects.UnLock.NONE);
        list.addFilter("Sepia", FilterType.SEPIA, 50, LayoutEffects.UnLock.NONE);
        list.addFilter("Invert", FilterType.INVERT, -1, LayoutEffects.UnLock.NONE);
        list.addFilter("Posterize", FilterType.POSTERIZE, 20, LayoutEffects.UnLock.ADS);
        list.addFilter("Vignette", FilterType.VIGNETTE, 40, LayoutEffects.UnLock.ADS);
        list.addFilter("Emboss", FilterType.EMBOSS, 25, LayoutEffects.UnLock.ADS);
        list.addFilter("Sketch", FilterType.SKETCH, -1, LayoutEffects.UnLock.RATE);
        list.addFilter("Cross Hatch", FilterType.CROSSHATCH, -1, LayoutEffects.UnLock.RATE);
        return list;
    }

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
            default:
                throw new IllegalStateException("No filter of that type!");
        }
    }

    /** Maps the slider (0..100) onto the filter's own range; filters without a value cannot adjust. */
    public static class FilterAdjuster {
        private final Adjuster<? extends RenameGPUImageFilter> adjuster;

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
                adjuster = new Adjuster<>((RenameGPUImagePosterizeFilter) filter, (f, p) -> f.setColorLevels((int) range(p, 1f, 50f)));
            } else if (filter instanceof RenameGPUImageVignetteFilter) {
                adjuster = new Adjuster<>((RenameGPUImageVignetteFilter) filter, (f, p) -> f.setVignetteStart(range(p, 0f, 0.75f)));
            } else if (filter instanceof RenameGPUImageEmbossFilter) {
                adjuster = new Adjuster<>((RenameGPUImageEmbossFilter) filter, (f, p) -> f.setIntensity(range(p, 0f, 4f)));
            } else {
                adjuster = null;
            }
        }

        public boolean canAdjust() {
            return adjuster != null;
        }

        public void adjust(final int percentage) {
            if (adjuster != null) {
                adjuster.adjust(percentage);
            }
        }

        private static float range(int percentage, float start, float end) {
            return (end - start) * percentage / 100.0f + start;
        }

        private interface Setter<T> {
            void set(T filter, int percentage);
        }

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

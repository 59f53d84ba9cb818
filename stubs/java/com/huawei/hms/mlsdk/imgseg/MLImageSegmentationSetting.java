// Stand-in for Huawei HMS ML Kit's segmentation setting (com.huawei.hms.mlsdk.imgseg), which no registry
// here serves. Only the builder calls CutBackground and the sky editor make: people (BODY_SEG) or the sky (SKY_SEG).
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {
    public static final int BODY_SEG = 0;
    public static final int SKY_SEG = 1;

    private final int analyzerType;

    private MLImageSegmentationSetting(int analyzerType) {
        this.analyzerType = analyzerType;
    }

    public int getAnalyzerType() {
        return analyzerType;
    }

    public static class Factory {
        private int analyzerType = BODY_SEG;

        public Factory setAnalyzerType(int analyzerType) {
            this.analyzerType = analyzerType;
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting(analyzerType);
        }
    }
}

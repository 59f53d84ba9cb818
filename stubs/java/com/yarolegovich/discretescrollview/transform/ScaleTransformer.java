// Stand-in for com.yarolegovich:discrete-scrollview (ScaleTransformer), which no registry here serves.
// Holds the smallest scale of side items; the stand-in DiscreteScrollView does not draw it.
package com.yarolegovich.discretescrollview.transform;

public class ScaleTransformer {
    private float minScale = 0.8f;

    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}

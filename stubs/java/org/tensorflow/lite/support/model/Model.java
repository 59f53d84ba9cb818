// Stand-in for the TensorFlow Lite support library's Model (served only with TFLite's native code): only its
// options, which the code builds and no model here reads.
package org.tensorflow.lite.support.model;

public class Model {

    public enum Device { CPU, NNAPI, GPU }

    public static class Options {
        public static class Builder {
            public Builder setDevice(Device device) {
                return this;
            }

            public Builder setNumThreads(int numThreads) {
                return this;
            }

            public Options build() {
                return new Options();
            }
        }
    }
}

// Stand-in for TensorFlow Lite's GPU delegate (its native code cannot load under Robolectric): it does nothing.
package org.tensorflow.lite.gpu;

import org.tensorflow.lite.Delegate;

public class GpuDelegate implements Delegate {
    public GpuDelegate() {
    }

    public void close() {
    }
}

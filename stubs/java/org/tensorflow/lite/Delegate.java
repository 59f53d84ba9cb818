// Stand-in for TensorFlow Lite's Delegate (the served library's native code cannot load under Robolectric).
package org.tensorflow.lite;

public interface Delegate {
}

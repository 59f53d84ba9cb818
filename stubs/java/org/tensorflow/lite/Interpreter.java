// Stand-in for TensorFlow Lite's Interpreter. The served library's native code cannot load under Robolectric,
// so this plain stand-in runs no model: the model file must exist, as for the real interpreter, but is not
// read. A run answers like a model that returns its first input: each output with as many values as the first
// input gets a copy of it; any other output is left as the caller made it (zeros).
package org.tensorflow.lite;

import java.io.File;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Interpreter {

    public static class Options {
        public Options setNumThreads(int numThreads) {
            return this;
        }

        public Options addDelegate(Delegate delegate) {
            return this;
        }
    }

    private boolean closed;

    public Interpreter(File modelFile) {
        this(modelFile, new Options());
    }

    public Interpreter(File modelFile, Options options) {
        if (modelFile == null || !modelFile.isFile()) {
            throw new IllegalArgumentException("Contents of " + modelFile + " is not a TensorFlow Lite model");
        }
    }

    /** A model already read into memory (not read here either). */
    public Interpreter(ByteBuffer modelBuffer, Options options) {
        if (modelBuffer == null) throw new IllegalArgumentException("Model ByteBuffer should be non-null");
    }

    public void run(Object input, Object output) {
        runForMultipleInputsOutputs(new Object[]{input}, java.util.Collections.singletonMap(0, output));
    }

    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        if (closed) throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        List<Float> first = new ArrayList<>();
        read(inputs[0], first);
        for (Object out : outputs.values()) {
            if (count(out) == first.size()) write(out, first, new int[]{0});
        }
    }

    public void close() {
        closed = true;
    }

    private static void read(Object o, List<Float> to) {
        if (o instanceof ByteBuffer) {
            ByteBuffer d = ((ByteBuffer) o).duplicate();
            d.order(((ByteBuffer) o).order());
            d.rewind();
            FloatBuffer f = d.asFloatBuffer();
            while (f.hasRemaining()) to.add(f.get());
        } else if (o instanceof float[]) {
            for (float v : (float[]) o) to.add(v);
        } else if (o != null && o.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(o); i++) read(Array.get(o, i), to);
        }
    }

    private static int count(Object o) {
        if (o instanceof ByteBuffer) return ((ByteBuffer) o).capacity() / 4;
        if (o instanceof float[]) return ((float[]) o).length;
        int n = 0;
        if (o != null && o.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(o); i++) n += count(Array.get(o, i));
        }
        return n;
    }

    private static void write(Object o, List<Float> from, int[] at) {
        if (o instanceof ByteBuffer) {
            ByteBuffer b = (ByteBuffer) o;
            b.rewind();
            for (Float v : from) b.putFloat(v);
            b.rewind();
        } else if (o instanceof float[]) {
            float[] f = (float[]) o;
            for (int i = 0; i < f.length; i++) f[i] = from.get(at[0]++);
        } else if (o != null && o.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(o); i++) write(Array.get(o, i), from, at);
        }
    }
}

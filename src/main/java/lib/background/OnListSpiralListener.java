package lib.background;

/** Choices made in the spiral strips: no spiral, or a spiral given by its back and front images. */
public interface OnListSpiralListener {
    void onNoneSpiral();

    void onSpiral(String backend, String frontend);
}

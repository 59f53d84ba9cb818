package lib.m.cutpaste;

/** Touches on the DrawView, in its own coordinates: where the finger went down, moved and lifted. */
public interface OnUpdate {
    void OnMove(int x, int y);

    void OnStart(int x, int y);

    void OnEnd();
}

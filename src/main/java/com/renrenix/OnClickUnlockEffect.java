package com.renrenix;

/** Told when the user asks to unlock a locked effect tile. */
public interface OnClickUnlockEffect {
    void onUnlockClick(LayoutEffects layoutEffects);
}

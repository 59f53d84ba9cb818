// Stand-in for Audience Network (com.facebook.ads), which no registry serves: test devices are
// remembered and change nothing.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {
    private static final List<String> TEST_DEVICES = new ArrayList<>();

    private AdSettings() {
    }

    public static void addTestDevice(String deviceHash) {
        TEST_DEVICES.add(deviceHash);
    }
}

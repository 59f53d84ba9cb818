// Stand-in for Audience Network (com.facebook.ads), which no registry serves: any ad that a listener
// is told about.
package com.facebook.ads;

public interface Ad {
}

/*
 * Two plain constants, BLUR and EFFECT, with no attached data or behavior.
 */
package g3.phototexteditor.enums;

public enum SaveFirst {
   BLUR, EFFECT
}

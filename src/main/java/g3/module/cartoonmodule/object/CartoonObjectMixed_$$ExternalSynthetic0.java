/*
 * Declares an empty public class with no fields or methods.
 */
package g3.module.cartoonmodule.object;

public class CartoonObjectMixed_$$ExternalSynthetic0 {
}

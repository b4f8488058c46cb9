// Ad service stand-in: the error an AdListener is given. The stand-in never fails.
package com.facebook.ads;

public class AdError {
}

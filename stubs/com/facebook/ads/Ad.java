// Ad service stand-in (com.facebook.ads is not served): an ad that a listener hears about.
package com.facebook.ads;

public interface Ad {
}

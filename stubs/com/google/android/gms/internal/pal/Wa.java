// Stand-in for an internal PAL type (PAL is not served); no member is called.
package com.google.android.gms.internal.pal;

public class Wa {
}

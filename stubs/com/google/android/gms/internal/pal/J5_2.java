// Stand-in for an internal PAL interface (PAL is not served); no member is called.
package com.google.android.gms.internal.pal;

public interface J5_2 {
}

// Stand-in for the firebase_core plugin's message types (not served); e_3 is its options holder.
package io.flutter.plugins.firebase.core;

public class e_2 {
  public static class e_3 {
  }
}

/*
 * Stand-in for the support library's Fragment: Glide 3's Glide.with overloads name this type,
 * so javac needs it to resolve them. The app uses androidx fragments; nothing creates this one.
 */
package android.support.v4.app;

public class Fragment {
}

/*
 * Stand-in for the support library's FragmentActivity: Glide 3's Glide.with overloads name this type,
 * so javac needs it to resolve them. The app uses androidx activities; nothing creates this one.
 */
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}

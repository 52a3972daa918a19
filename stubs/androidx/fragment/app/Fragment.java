// Stand-in for the AndroidX Fragment class: the platform Fragment under the AndroidX name.
package androidx.fragment.app;

/**
 * Extends the platform Fragment, unlike AndroidX, whose Fragment does not derive from
 * android.app.Fragment.
 */
public class Fragment extends android.app.Fragment {
}

// Stand-in for the AndroidX core DrawableCompat helper: tinting done with the platform Drawable API.
package androidx.core.graphics.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableCompat {

    private DrawableCompat() {
    }

    /** Returns a mutated copy, so tinting it does not change other users of the same resource. */
    public static Drawable wrap(Drawable drawable) {
        // This stub always mutates, unlike AndroidX, whose wrap returns the same drawable
        // unmutated on API 23 and later.
        return drawable == null ? null : drawable.mutate();
    }

    public static void setTint(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }
}

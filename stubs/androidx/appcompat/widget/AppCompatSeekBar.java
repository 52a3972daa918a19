// Stand-in for the AppCompat library's SeekBar: a plain platform SeekBar that layouts can inflate.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class AppCompatSeekBar extends SeekBar {

    /**
     * Only this constructor exists, unlike AppCompat's AppCompatSeekBar, which also takes just a
     * Context or a default style attribute and tints its tick marks.
     */
    public AppCompatSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

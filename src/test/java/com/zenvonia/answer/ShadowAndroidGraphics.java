package com.zenvonia.answer;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no EGL to ask whether the device has GL ES 2.0: this answers yes, so libGDX's
 * Android backend sets up its GL view (which Robolectric never draws).
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}

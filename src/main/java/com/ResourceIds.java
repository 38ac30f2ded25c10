package com;

import com.normedor.booster.max.sound.R;

public final class ResourceIds {
    public static final class StyleableAttrs {
        public static final int[] LedVisulizerView = R.styleable.LedVisulizerView;
    }
}

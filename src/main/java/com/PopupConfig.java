/*
 * Plain settings holder filled in by callers before PopupMenu.build turns it into a window.
 */
package com;

import android.view.View;

/**
 * What a popup shows and how: its content, its window animation style and whether it takes focus.
 */
public class PopupConfig {
    public View contentView;
    public int animationStyle;
    public boolean focusable;
}

/*
 * Passes each ScrollEnabledListener call straight to a CustomScrollView by storing the given flag,
 * unchanged, in its interceptBlocked field.
 */
package com.cytaren.ipcam.widget;

import com.cytaren.ipcam.setting.recordingplan.ScrollEnabledListener;

class ScrollToggleAdapter implements ScrollEnabledListener {
    final CustomScrollView scrollView;
    
    ScrollToggleAdapter(CustomScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void setScrollEnabled(boolean enabled) {
        scrollView.interceptBlocked = enabled;
    }
}

/*
 * Describes one pager tab: the fragment class to instantiate, its argument bundle and an optional
 * title that PageFragmentAdapter uses when it is not null.
 */
package com.cytaren.ipcam.mainpage;

import android.os.Bundle;

public final class TabInfo {
    final Class fragmentClass;
    final Bundle arguments;
    CharSequence title;

    public TabInfo(Class fragmentClass, Bundle arguments, CharSequence title) {
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
        this.title = title;
    }
}

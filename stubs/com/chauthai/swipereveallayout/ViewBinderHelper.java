// Stand-in for the swipe-reveal-layout library's ViewBinderHelper (no registry serves it).
package com.chauthai.swipereveallayout;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Remembers which rows of a list are open, by the id each row's layout is bound with, across recycling and saved state.
 */
public class ViewBinderHelper {
    private static final String OPEN_IDS = "ViewBinderHelper.openIds";
    private final Set<String> openIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    public void bind(SwipeRevealLayout layout, final String id) {
        // A recycled layout no longer shows the row it was bound to before.
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.stateChangeListener = null;
        if (openIds.contains(id)) {
            layout.open();
        } else {
            layout.close();
        }
        layout.stateChangeListener = new SwipeRevealLayout.OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean opened) {
                if (!opened) {
                    openIds.remove(id);
                    return;
                }
                openIds.add(id);
                if (openOnlyOne) {
                    for (Map.Entry<String, SwipeRevealLayout> other : new HashMap<>(layouts).entrySet()) {
                        if (!other.getKey().equals(id)) {
                            other.getValue().close();
                        }
                    }
                }
            }
        };
    }

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void saveStates(Bundle outState) {
        outState.putStringArrayList(OPEN_IDS, new ArrayList<>(openIds));
    }

    public void restoreStates(Bundle inState) {
        openIds.clear();
        openIds.addAll(inState.getStringArrayList(OPEN_IDS));
    }
}

/*
 * Stand-in for me.yokeyword.fragmentation.ExtraTransaction (Fragmentation library): a start from a
 * fragment that carries shared elements (view and transition name) into the started fragment.
 */
package me.yokeyword.fragmentation;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExtraTransaction {
    private final SupportFragment from;
    private final Map<View, String> sharedElements = new LinkedHashMap<>();

    ExtraTransaction(SupportFragment from) {
        this.from = from;
    }

    public ExtraTransaction addSharedElement(View sharedElement, String sharedName) {
        sharedElements.put(sharedElement, sharedName);
        return this;
    }

    public void start(ISupportFragment toFragment) {
        SupportHelper.start(from.getFragmentManager(), from, toFragment, null, sharedElements.isEmpty() ? null : sharedElements);
    }
}

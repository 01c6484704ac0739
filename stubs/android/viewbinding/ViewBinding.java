/*
 * Stand-in for android.viewbinding.ViewBinding (com.android.databinding:viewbinding, which no
 * registry here serves), the interface that ViewDataBinding of the data-binding runtime 9.5.0
 * implements: a binding hands out the root view of its layout.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

package androidx.databinding;

import android.view.View;

/** Stand-in for androidx.databinding:databinding-runtime (not served): a binding over a root view. */
public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}

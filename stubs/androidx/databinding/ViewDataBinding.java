package androidx.databinding;

/** Stand-in for androidx.databinding:databinding-runtime (not served): the type of a binding. */
public abstract class ViewDataBinding {
}

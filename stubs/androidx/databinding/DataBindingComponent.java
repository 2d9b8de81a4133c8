package androidx.databinding;

/** Stand-in for androidx.databinding:databinding-runtime (not served): the component type. */
public interface DataBindingComponent {
}

package android.databinding;

/**
 * The component of the binding adapters that are instance methods, which the data-binding
 * compiler generates. No binding adapter of this app is an instance method, so it has no members.
 */
public interface DataBindingComponent {
}

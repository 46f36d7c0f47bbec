package androidx.databinding;

/**
 * Normally generated from the instance binding adapters; the project's adapters are all static,
 * so it has no members.
 */
public interface DataBindingComponent {
}

package androidx.databinding;

/**
 * The binding component that the data-binding compiler would generate; the app has no adapters.
 */
public interface DataBindingComponent {
}

package android.databinding;

/**
 * The app's binding component, generated per app in a real build; empty, as the app's binding
 * adapters are all static.
 */
public interface DataBindingComponent {
}

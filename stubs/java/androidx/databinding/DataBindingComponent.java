// Stand-in replacement of androidx data-binding's runtime (the real one is not served on Maven
// Central). Only the members this project calls are provided.
package androidx.databinding;

/**
 * Holder of instance binding adapters, written as the binding generator writes it. The project
 * has no instance binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}

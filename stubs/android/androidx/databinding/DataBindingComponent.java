// Stand-in for the AndroidX data binding runtime's androidx.databinding.DataBindingComponent
// (generated per app by the binding compiler; this app declares no binding adapters).
package androidx.databinding;

public interface DataBindingComponent {
}

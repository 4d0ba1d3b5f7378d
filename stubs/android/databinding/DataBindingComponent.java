// Stand-in for the databinding runtime's DataBindingComponent (normally generated in the app
// module): the app declares no binding adapters that need an instance, so it has no members.
package android.databinding;

public interface DataBindingComponent {
}

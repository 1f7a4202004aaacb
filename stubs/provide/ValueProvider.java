// Stand-in for javax.inject.Provider (the datatransport Dagger factories implement it): get() gives the value.
package provide;

public interface ValueProvider {
    Object get();
}

// Stand-in for a library's state object that AppContainer builds: a holder of five values.
package json;

public class JsonHolder {
    public Object cachedValue;
    public boolean enabled;
    public Object label;
    public Object pendingValue;
    public Object tag;
}

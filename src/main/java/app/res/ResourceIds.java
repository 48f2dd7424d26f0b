/*
 * Holds a single non-final static resource id, so any code can reassign it at runtime.
 */
package app.res;

public abstract class ResourceIds {
    public static int abc_vector_test = 2131165312;
}

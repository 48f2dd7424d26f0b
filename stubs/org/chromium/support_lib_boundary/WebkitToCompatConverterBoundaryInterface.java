// Plain stand-in for androidx.webkit's boundary interface (support_lib_boundary): only the members the project calls.
package org.chromium.support_lib_boundary;

public interface WebkitToCompatConverterBoundaryInterface {
}

/*
 * Contract for a permission with a readable and writable shared flag and a request method that
 * takes a Kotlin Continuation.
 */
package permission;

import kotlin.coroutines.Continuation;

public interface PermissionState {
    boolean isShared();

    Object requestPermission(Continuation continuation);

    void setShared(boolean shared) throws Exception;
}

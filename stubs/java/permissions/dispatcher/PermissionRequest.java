// Stand-in for the PermissionsDispatcher library: a pending permission request.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();
    void cancel();
}

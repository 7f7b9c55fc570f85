// Stand-in for the PermissionsDispatcher library: the @OnPermissionDenied annotation.
package permissions.dispatcher;

import java.lang.annotation.*;

@Target(ElementType.METHOD)
public @interface OnPermissionDenied {
    String[] value();
}

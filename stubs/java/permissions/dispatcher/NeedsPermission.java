// Stand-in for the PermissionsDispatcher library: the @NeedsPermission annotation.
package permissions.dispatcher;

import java.lang.annotation.*;

@Target(ElementType.METHOD)
public @interface NeedsPermission {
    String[] value();
}

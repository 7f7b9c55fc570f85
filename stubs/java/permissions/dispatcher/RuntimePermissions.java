// Stand-in for the PermissionsDispatcher library: the @RuntimePermissions annotation.
package permissions.dispatcher;

import java.lang.annotation.*;

@Target(ElementType.TYPE)
public @interface RuntimePermissions {
}

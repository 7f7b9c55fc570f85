// Stand-in for the PermissionsDispatcher library: the @OnShowRationale annotation.
package permissions.dispatcher;

import java.lang.annotation.*;

@Target(ElementType.METHOD)
public @interface OnShowRationale {
    String[] value();
}

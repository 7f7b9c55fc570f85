// Stand-in for the PermissionsDispatcher library: the @OnNeverAskAgain annotation.
package permissions.dispatcher;

import java.lang.annotation.*;

@Target(ElementType.METHOD)
public @interface OnNeverAskAgain {
    String[] value();
}

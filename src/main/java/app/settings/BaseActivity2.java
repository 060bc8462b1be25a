/*
 * Empty abstract class that inherits all permission handling from PermissionAwareActivity
 * unchanged.
 */
package app.settings;

public abstract class BaseActivity2 extends PermissionAwareActivity {
}

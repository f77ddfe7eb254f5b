/*
 * Holds integer Android string resource ids for the location permission title and settings
 * message, and cannot be instantiated.
 */
package permission;

public final class PermissionResourceIds {
    public static int location_permission_name_for_title = 2132017427;
    public static int location_permission_settings_message = 2132017428;

    private PermissionResourceIds() {
    }
}

package lib.permissions.core;

/**
 * Receives the outcome of a PermissionRequester request.
 */
public abstract class PermissionCallback {

    /** Every requested permission is granted. */
    public abstract void onPermissionsGranted();

    /** The first requested permission that the user refused. */
    public abstract void onPermissionDenied(String permission);
}

/*
 * Receives the outcome of a runtime-permission request. It gets the permissions still needed and,
 * in the result call, the denied and granted ones.
 */
package permission;

import java.util.List;

/**
 * Outcome of a runtime-permission request.
 */
public interface PermissionCallback {
    void onNeedPermissions(List<String> needPermissions);

    void onPermissionResult(List<String> deniedPermissions, List<String> grantedPermissions, List<String> needPermissions);
}

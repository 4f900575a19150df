/*
 * Declares CrashEvent as a final, empty subclass of PermissionHelper that adds no members.
 */
package event.listener;

import permission.PermissionHelper;

public final class CrashEvent extends PermissionHelper
{
}

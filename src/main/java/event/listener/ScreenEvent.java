/*
 * Declares ScreenEvent as a final subclass of PermissionHelper that has no members of its own.
 */
package event.listener;

import permission.PermissionHelper;

public final class ScreenEvent extends PermissionHelper
{
}

/*
 * Declares SessionEvent as a final subclass of PermissionHelper that adds nothing to it.
 */
package event.listener;

import permission.PermissionHelper;

public final class SessionEvent extends PermissionHelper
{
}

/*
 * Declares UserEvent as a final, empty subclass of PermissionHelper with no added members.
 */
package event.listener;

import permission.PermissionHelper;

public final class UserEvent extends PermissionHelper
{
}

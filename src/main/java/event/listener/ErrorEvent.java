/*
 * Declares ErrorEvent as a final subclass of PermissionHelper with no added members.
 */
package event.listener;

import permission.PermissionHelper;

public final class ErrorEvent extends PermissionHelper
{
}

/*
 * Once the dialog is dismissed, asks for the given permissions, and the result goes to the
 * activity's onRequestPermissionsResult under this request code.
 */
package app

import android.app.Activity
import android.content.DialogInterface
import android.support.v4.app.ActivityCompat

internal class PermissionRequestDismissListener(
	private val activity: Activity,
	private val permissions: Array<String>,
	private val requestCode: Int
) : DialogInterface.OnDismissListener {

	override fun onDismiss(dialog: DialogInterface) {
		ActivityCompat.requestPermissions(activity, permissions, requestCode)
	}
}

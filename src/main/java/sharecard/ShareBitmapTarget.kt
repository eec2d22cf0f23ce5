/*
 * Receives a bitmap loaded by Glide, saves it as a PNG in the app's external cache and opens a
 * share chooser for it with a localized message. The file is exposed through a FileProvider
 * content URI, and read access is granted to the resolved share targets. The chooser is started
 * through the activity's activityLauncher, and the share button then leaves its loading state.
 */
package sharecard

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.content.FileProvider
import eu.ralnovik.android.R
import eu.ralnovik.android.sharecusto.ShareCardCustoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import java.io.File
import java.io.FileOutputStream
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ShareBitmapTarget(
    private val activity: ShareCardCustoActivity,
    private val childName: String,
    private val cardTitle: String
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val dir = File(activity.externalCacheDir, "kard_img/")

        dir.mkdirs()

        // Each share overwrites the same file name.
        val imageFile = File(dir, "share_temp.png")

        FileOutputStream(imageFile).use {
            resource.compress(
                Bitmap.CompressFormat.PNG,
                100,
                it
            )
        }

        imageFile.deleteOnExit()
        // The authority must match a FileProvider declared with packageName plus ".fileprovider",
        // or getUriForFile throws IllegalArgumentException.
        val contentUri = androidx.core.content.FileProvider.getUriForFile(
            activity,
            activity.packageName + ".fileprovider",
            imageFile
        )

        val body = activity.getString(
            R.string.child_cards_share_custo_msg,
            childName,
            cardTitle
        )

        val intent = Intent(Intent.ACTION_SEND)

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_STREAM, contentUri)
        intent.putExtra(Intent.EXTRA_TEXT, body)
        intent.setType("image/png")

        val shareIntent = Intent.createChooser(
            intent,
            activity.getString(R.string.child_cards_share_custo)
        )

        val resInfoList = activity.packageManager
            .queryIntentActivities(
                shareIntent,
                PackageManager.MATCH_DEFAULT_ONLY
            )

        // Grants read and write access to the URI for each package that resolves the chooser
        // intent, in addition to the intent's own read flag.
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName

            activity.grantUriPermission(
                packageName,
                contentUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }

        activity.activityLauncher.launch(shareIntent)

        // Clears the loading state that ShareStartLambda set when sharing began.
        activity.lifecycleScope.launch(
            Dispatchers.Main
        ) { activity.binding.btnShare.setLoading(false) }
    }

    override fun onLoadCleared(placeholder: Drawable?) { }
}

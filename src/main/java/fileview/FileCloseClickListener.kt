/*
 * Forwards a click to the callback, passing the File held by the owning view.
 */
package fileview

import android.view.View
import java.io.File

class FileCloseClickListener constructor(
    private val block: (File) -> Unit,
    private val owner: FileEntryView
) : View.OnClickListener {

    override fun onClick(v: View) {
        block(
            owner.file
        )
    }

}

/*
 * Shows one file as a row. It inflates its layout into itself, binds it and displays the file's
 * name. setOnCloseClick makes a tap on the image hand this view's file to the caller's callback.
 */
package fileview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageBinding
import eu.ralnovik.android.R
import java.io.File

@SuppressLint("ViewConstructor")
class FileEntryView
constructor(
    context: Context,
    val file: File
) : ConstraintLayout(context, null, 0) {

    private val binding: ImageBinding

    init {
        LayoutInflater.from(context).inflate(
            R.layout.view_entry_file, this, true
        )

        // Binding must follow the inflate with attachToRoot true, because the views it looks up
        // live inside this layout.
        binding = ImageBinding.bind(this)

        binding.textView.text = file.name
    }

    fun setOnCloseClick(block: (File) -> Unit) {
        binding.imageView.setOnClickListener(
            FileCloseClickListener(block, this)
        )
    }

}

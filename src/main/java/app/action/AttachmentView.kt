/*
 * Inflates the item_attachment layout into itself and lets callers fill in one attachment row: its
 * name, a type icon, a formatted size, and whether the progress, remove and retry controls show.
 * Each setter looks its child up by id on every call, so the inflate started from the init block
 * must finish before any setter runs. The icon is chosen from the extension alone, and the file
 * size and status together decide whether the progress layout shows.
 */
package app.action

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.ActivityUtils
import com.rsa.archer.mobile.R

class AttachmentView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    init {
        // Runs during construction, so every constructor overload inflates the child views before
        // any setter can reach them.
        init()
    }

    fun setData(data: String) {
        findViewById<TextView>(R.id.text_attachment).text = data
    }

    fun setExtension(extension: String) {
        // Matching is exact and case-sensitive and expects the leading dot, so ".JPG" or "pdf"
        // falls through to the unknown-file icon.
        when (extension) {
            ".pdf" -> {
                setImage(R.drawable.ic_pdf)
            }
            ".jpg",
            ".png",
            ".jpeg" -> {
                setImage(R.drawable.ic_image)
            }
            ".doc",
            ".docx" -> {
                setImage(R.drawable.ic_doc)
            }
            ".ppt",
            ".pptx" -> {
                setImage(R.drawable.ic_pptx)
            }
            ".xls",
            ".xlsx",
            ".csv" -> {
                setImage(R.drawable.ic_xls_or_xslx)
            }
            ".txt" -> {
                setImage(R.drawable.ic_text_format)
            }
            ".html" -> {
                setImage(R.drawable.ic_html)
            }
            ".rtf" -> {
                setImage(R.drawable.ic_rich_text_format)
            }
            ".xml" -> {
                setImage(R.drawable.ic_xml)
            }
            else -> {
                setImage(R.drawable.ic_unknown_file)
            }
        }
    }


    private fun setImage(resId: Int) {
        findViewById<ImageView>(R.id.image_attachment).setImageResource(resId)
    }

    fun init() {
        // Passing attachToRoot = true puts the inflated children directly under this LinearLayout,
        // which is what lets the setters find them by id on this view.
        LayoutInflater.from(context).inflate(R.layout.item_attachment, this, true)
    }

    fun setFileSize(fileSize: Long, status: String?) {
        // The size text is set before the status check, so it shows even if the status handling
        // below throws.
        findViewById<TextView>(R.id.text_filesize).text = ActivityUtils.toFileSizeFormat(fileSize)
        try {
            // A null status throws into the catch below, which rewrites the same size text and
            // hides the progress layout, as for a status that is not updating.
            val isUpdating = status?.startsWith("updating")
            isUpdating?.let {
                if (!isUpdating) {
                    findViewById<RelativeLayout>(R.id.layout_progress_cancel).visibility = View.GONE
                } else {
                    findViewById<RelativeLayout>(R.id.layout_progress_cancel).visibility = View.VISIBLE
                }
            } ?: throw NullPointerException()
        } catch (e: Exception) {
            findViewById<TextView>(R.id.text_filesize).text = ActivityUtils.toFileSizeFormat(fileSize)
            findViewById<RelativeLayout>(R.id.layout_progress_cancel).visibility = View.GONE
        }
    }

    fun setRemoveAttachment(visible: Boolean) {
        findViewById<ImageView>(R.id.remove_attachment).visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setRetryVisibility(visible: Boolean) {
        findViewById<ImageView>(R.id.retry_button).visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}

/*
 * Shows a bottom sheet with camera, gallery and document buttons and reports the picked content to
 * an AttachmentListener. A click goes through PermissionRequestListener, and a permission result
 * opens the matching picker through onRequestPermissionsResult. Every picker is launched with its
 * own request code, and its result comes back in onActivityResult, which gathers the URIs into one
 * list. The camera path first creates a temp JPEG and keeps its path in currentPhotoPath, so the
 * result handler can report it later. hostContext is set in onCreateDialog, so the camera and file
 * helpers rely on the dialog having been created first.
 */
package app.action

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.constants2.AppState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rsa.archer.mobile.R
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import unnamed.PermissionRequestListener

/**
 * Bottom sheet offering camera, gallery and document pickers. Picked URIs go to AttachmentListener
 * with AppState.attachmentFieldId, and then the sheet closes.
 */
class AttachmentChooser (context: Context? = null) : BottomSheetDialogFragment() {

    /**
     * Taken from the dialog's context in onCreateDialog; openCamera and createImageFile read it,
     * so they must not run before the dialog exists.
     */
    private var hostContext: Context ? = null
    /**
     * Activity-result codes matched in onActivityResult; each picker launch uses one of these so
     * its result reaches the right branch.
     */
    private val galleryRequestCode = 1
    private val cameraRequestCode = 2
    private val documentRequestCode = 3
    @JvmField val cameraPermissionRequestCode = 1000
    @JvmField val galleryPermissionRequestCode = 2000
    @JvmField val documentPermissionRequestCode = 3000
    private lateinit var mListener: AttachmentListener
    /** The camera, document and gallery actions of the sheet. */
    private lateinit var buttonClickPicture: View
    private lateinit var buttonShowGallery: View
    private lateinit var buttonOpenDocuments: View
    /**
     * Absolute path of the last temp image made by createImageFile; the camera branch of
     * onActivityResult reports it, so it has to hold until that result arrives.
     */
    private var currentPhotoPath: String = ""

    interface AttachmentListener {
        fun onAttachmentRemoved(position: Int, fieldId: Int)
        fun onAttachmentsChanged(attachments: List<Uri>,fieldId: Int?)
    }

    fun setListener(listener: AttachmentListener) {
        mListener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A sheet restored with its re-created activity has no listener set; the activity is it.
        if (!::mListener.isInitialized && context is AttachmentListener) mListener = context
    }

    /**
     * Asks for the permissions only while the fragment is attached to an activity; otherwise the
     * call does nothing and no permission result follows.
     */
    private fun requestPermissionsIfAttached(permissionsArray: Array<String>, permissionRequestCode: Int) {
        activity?.let{
            requestPermissions(permissionsArray, permissionRequestCode)
        }
    }

    /**
     * Launches the camera only if some app handles ACTION_IMAGE_CAPTURE and the temp file could be
     * created; if either fails nothing happens and the sheet stays open. The FileProvider URI goes
     * in EXTRA_OUTPUT so the camera writes the full image into that file, and the authority must
     * match a provider declared in the manifest.
     */
    fun openCamera() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            takePictureIntent.resolveActivity(hostContext!!.packageManager)?.also {
                val photoFile: File? = try {
                    createImageFile()
                } catch (ex: IOException) {
                    null
                }
                photoFile?.also {
                    val photoURI: Uri = FileProvider.getUriForFile(
                        hostContext!!,
                        "com.rsa.archer.mobile.provider",
                        it
                    )
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(takePictureIntent, cameraRequestCode)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = View.inflate(context, R.layout.fragment_attachment_chooser,null)
        this@AttachmentChooser.hostContext = context
        buttonClickPicture = contentView.findViewById(R.id.tv_take_a_photo)
        buttonShowGallery = contentView.findViewById(R.id.tv_select_photo)
        buttonOpenDocuments = contentView.findViewById(R.id.tv_documents)
        // Each option opens its picker once the needed permissions are granted, else asks for them
        buttonClickPicture.setOnClickListener(PermissionRequestListener(0, this))
        buttonOpenDocuments.setOnClickListener(PermissionRequestListener(1, this))
        buttonShowGallery.setOnClickListener(PermissionRequestListener(2, this))
        dialog.setContentView(contentView)
        // The sheet container only becomes the parent of contentView after setContentView, so this must
        // follow that call.
        val parent = contentView.parent as View
        val bottomSheetBehavior =  BottomSheetBehavior.from(parent)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray) {
        // The camera needs both storage grants plus CAMERA, checked again against the context, and
        // then the first entry of grantResults must be granted; gallery and documents need only
        // the storage grants.
        if (requestCode == cameraPermissionRequestCode) {
              if (isReadAndWritePermissionAllowed() && context?.let {
                  ContextCompat.checkSelfPermission(
                      it,
                      Manifest.permission.CAMERA
                  )
              } == PackageManager.PERMISSION_GRANTED) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera()
                }
            }
        } else if (requestCode == galleryPermissionRequestCode) {
              if (isReadAndWritePermissionAllowed()) {
                  if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                      openGallery()
                }
            }
        } else if (requestCode == documentPermissionRequestCode) {
            if (isReadAndWritePermissionAllowed()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openDocuments()
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File? = hostContext?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile adds random digits between prefix and suffix, so two photos taken in the
        // same second still get different names; if storageDir is null the file goes to the
        // default temp directory.
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            currentPhotoPath = absolutePath
        }
    }

    /**
     * True only when both READ_ and WRITE_EXTERNAL_STORAGE are granted; a detached fragment, whose
     * context is null, gives false.
     */
    private fun isReadAndWritePermissionAllowed(): Boolean {
        if (context?.let {
                ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            } == PackageManager.PERMISSION_GRANTED) {
            if (context?.let {
                    ContextCompat.checkSelfPermission(
                        it,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                } == PackageManager.PERMISSION_GRANTED) {
                return true
            }
        }
        return false
    }

    /**
     * Opens the system document picker for any openable file type and lets the user choose several
     * files at once.
     */
    fun openDocuments() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            type = "*/*"
        }
        startActivityForResult(intent, documentRequestCode)
    }

    fun openGallery() {
        val pickImageIntent = Intent(Intent.ACTION_PICK,  MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        pickImageIntent.type = "image/*"
        pickImageIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        pickImageIntent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(pickImageIntent, galleryRequestCode)
        Log.d("****Attachment Edited","****")
    }

    /**
     * URIs are collected into one list. A multiple selection arrives as clipData, so three picked
     * images give three URIs, while a single pick arrives as data and gives one. If neither is
     * set, the listener still receives an empty list and the sheet closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any exception in here, including one from the listener, is printed and swallowed, and
        // dismiss is then skipped, so the sheet stays open.
        try {
            var attachments = ArrayList<Uri>()
            if (requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK) {
                val clipData = data?.clipData
                if(clipData != null) {
                    for (i in 0 until clipData.itemCount) {
                        attachments.add(clipData.getItemAt(i).uri)
                    }
                } else {
                    if(data?.data != null){
                        attachments.add(data.data!!)
                    }
                }
                mListener.onAttachmentsChanged(attachments,AppState.attachmentFieldId)
                dialog?.dismiss()
            } else if (requestCode == documentRequestCode && resultCode == Activity.RESULT_OK) {
                val clipData = data?.clipData
                if(clipData != null) {
                    for (i in 0 until clipData.itemCount) {
                        attachments.add(clipData.getItemAt(i).uri)
                    }
                } else {
                    if(data?.data != null){
                        attachments.add(data.data!!)
                    }
                }
                mListener.onAttachmentsChanged(attachments,AppState.attachmentFieldId)
                dialog?.dismiss()
            } else if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
                // The camera returns no URI of its own, so the path remembered by createImageFile
                // is reported.
                attachments.add(Uri.parse(currentPhotoPath))
                mListener.onAttachmentsChanged(attachments,AppState.attachmentFieldId)
                dialog?.dismiss()
            } else {
                super.onActivityResult(requestCode,resultCode,data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        fun isStoragePermissionGranted(chooser: AttachmentChooser) = chooser.isReadAndWritePermissionAllowed()

        @JvmStatic
        fun requestPermissionsIfAttached(chooser: AttachmentChooser, permissionsArray: Array<String>, permissionRequestCode: Int) =
            chooser.requestPermissionsIfAttached(permissionsArray, permissionRequestCode)

        fun newInstance(context: Context) :AttachmentChooser {
            val args = Bundle()
            val fragment = AttachmentChooser(context)
            fragment.arguments = args
            return fragment
        }
    }

}

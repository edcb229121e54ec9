/*
 * Handles clicks that open one of three attachment sources on an AttachmentChooser, chosen by the
 * type fixed at construction: 0 opens the camera, 1 documents and 2 the gallery. If the needed
 * permissions are already held, the matching open method runs. Otherwise the chooser is asked to
 * request them with that source's own request code field, and nothing opens on this click. Storage
 * is checked through the chooser's helper, and the camera case also checks camera permission
 * directly.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.action.AttachmentChooser;

public final class PermissionRequestListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public PermissionRequestListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Any type other than 0, 1 or 2 throws NullPointerException; type 0 falls through to the
        // camera code after the switch.
        switch (this.type) {
            default: {
                throw null;
            }
            case 2: {
                if (AttachmentChooser.isStoragePermissionGranted((AttachmentChooser)this.target)) {
                    ((AttachmentChooser)this.target).openGallery();
                    return;
                }
                AttachmentChooser attachmentChooser = (AttachmentChooser)this.target;
                String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                // The method returns right after the request, so the gallery does not open on this
                // click even if access is later granted.
                AttachmentChooser.requestPermissionsIfAttached(attachmentChooser, permissions, attachmentChooser.galleryPermissionRequestCode);
                return;
            }
            case 1: {
                if (AttachmentChooser.isStoragePermissionGranted((AttachmentChooser)this.target)) {
                    ((AttachmentChooser)this.target).openDocuments();
                    return;
                }
                AttachmentChooser attachmentChooser = (AttachmentChooser)this.target;
                String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                // The document request code keeps this grant apart from the gallery and camera
                // requests made by the same chooser.
                AttachmentChooser.requestPermissionsIfAttached(attachmentChooser, permissions, attachmentChooser.documentPermissionRequestCode);
                return;
            }
            case 0: 
        }
        // The camera needs both storage and camera permission. A null
        // context counts as not granted.
        if (AttachmentChooser.isStoragePermissionGranted((AttachmentChooser)this.target)) {
            Context context = ((AttachmentChooser)this.target).getContext();
            if (context != null && ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                ((AttachmentChooser)this.target).openCamera();
                return;
            }
        }
        AttachmentChooser attachmentChooser = (AttachmentChooser)this.target;
        // All three permissions are asked for whenever either check fails, including the case
        // where storage is held and only camera is missing.
        String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        AttachmentChooser.requestPermissionsIfAttached(attachmentChooser, permissions, attachmentChooser.cameraPermissionRequestCode);
    }
}

/*
 * Dialog click handler that routes the user's choice back to its PhotoPicker: position 0 opens the
 * camera and anything else opens the gallery.
 */
package com.zalralio.car.util;

import android.content.DialogInterface;

/**
 * 拍照或图库选择
 */
class PickerDialogListener implements DialogInterface.OnClickListener {

    final PhotoPicker picker;

    PickerDialogListener(PhotoPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        // Because of the default branch, any item added to the dialog would also open the gallery.
        switch (position) {
            case 0: {
                picker.openCamera();
            }
            break;
            default: {
                picker.openGallery();
            }
            break;
        }
    }

}

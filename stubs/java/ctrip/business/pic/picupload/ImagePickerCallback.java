// Stand-in for the framework's ImagePickerCallback (ctrip.business.pic.picupload): the answer of the image picker.
package ctrip.business.pic.picupload;

import java.util.ArrayList;

public interface ImagePickerCallback {
    void onPickSuccess(ArrayList<ImagePicker.ImageInfo> images);

    void onPickCancel();
}

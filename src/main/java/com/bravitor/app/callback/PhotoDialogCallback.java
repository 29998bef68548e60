/*
 * Three callbacks, one per button, each passed a content string.
 */
package com.bravitor.app.callback;

public interface PhotoDialogCallback {

    void onPhotoButton(String content);

    void onSelectButton(String content);

    void onCancleButton(String content);

}

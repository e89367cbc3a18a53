/*
 * Lets the user view and rename a camera's title on the camera info screen. The public view fields
 * must be set, and then createListeners and bindListeners called, before any interaction. Clicks
 * on the title or edit button go to EditClickListener, and the done key or a touch elsewhere goes
 * back to SHOW. Moving from EDIT to another mode sends the typed name to SaveNameTask, which
 * reports success through the ResultCallback listener.
 */
package com.cytaren.ipcam.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytaren.ipcam.setting.cameraconfig.CameraSettings;
import com.abilitycorp.cloudcam.R;

import java.io.Serializable;

class CameraTitleEditor
        implements Serializable {
    private static final long serialVersionUID = 1L;
    private EditMode mode;
    final CameraInfoFragment fragment;
    public View.OnClickListener clickListener;
    public View.OnClickListener clearListener;
    public EditText titleInput;
    public TextView titleView;
    public ImageButton clearButton;
    public ImageButton editButton;
    public RelativeLayout titleRow;
    public RelativeLayout editRow;
    ResultCallback listener;
    CameraSettings cameraData;
    private String title;

    public CameraTitleEditor(CameraInfoFragment cameraFragment, CameraSettings cameraData) {
        this.titleRow = null;
        this.editRow = null;
        this.mode = EditMode.SHOW;
        this.fragment = cameraFragment;
        this.cameraData = cameraData;
    }

    /**
     * Posted through the input's own queue after 200 ms, so FocusRunnable runs after the row
     * visibility that setMode has just set.
     */
    private void scheduleFocus() {
        this.titleInput.postDelayed(new FocusRunnable(this), 200L);
    }

    private void saveName() {
        // Saves only while the current mode is EDIT and the title is non-empty; the request runs
        // off the UI thread in SaveNameTask.
        if (this.mode == EditMode.EDIT && !TextUtils.isEmpty(this.title)) {
            new SaveNameTask(this, this.cameraData.getDeviceId(), this.title).execute(new Void[0]);
        }
    }

    public void detachListener() {
        this.listener = null;
    }

    public void setMode(EditMode mode) {
        // An empty input becomes the untitled label, so title is never empty when saveName runs
        // from here.
        if (!TextUtils.isEmpty(this.titleInput.getText().toString())) {
            this.title = this.titleInput.getText().toString();
        } else {
            this.title = this.fragment.getString(R.string.camera_setting_camera_info_camera_title_untitled);
        }
        // saveName runs before the mode changes because it checks that the old mode is EDIT. For
        // example, EDIT to SHOW saves, while SHOW to EDIT or SHOW to SHOW does not.
        if (this.mode != mode) {
            this.saveName();
            this.mode = mode;
        }
        switch (mode) {
            case SHOW: {
                if (this.titleRow == null || this.editRow == null)
                    break;
                this.titleRow.setVisibility(View.GONE);
                this.editRow.setVisibility(View.VISIBLE);
                break;
            }
            case EDIT: {
                if (this.titleRow != null && this.editRow != null) {
                    this.titleRow.setVisibility(View.VISIBLE);
                    this.editRow.setVisibility(View.GONE);
                    // The input is then filled from the displayed title, replacing what was read
                    // from the input above.
                    this.title = this.titleView.getText().toString();
                    if (this.title != null) {
                        this.titleInput.setText(this.title);
                    }
                }
                this.scheduleFocus();
            }
        }
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * Goes back to SHOW, which saves any pending edit, and then shows value2 from the camera data
     * as the title.
     */
    public void refresh() {
        this.setMode(EditMode.SHOW);
        this.titleView.setText(this.cameraData.getValue2());
    }

    public void createListeners() {
        this.clickListener = new EditClickListener(this);
        this.clearListener = new ClearClickListener(this);
    }

    /**
     * createListeners must run first, or null listeners are set on the views.
     */
    public void bindListeners() {
        this.titleView.setOnClickListener(this.clickListener);
        this.editButton.setOnClickListener(this.clickListener);
        this.clearButton.setOnClickListener(this.clearListener);
        this.titleInput.setOnEditorActionListener(new EditorActionListener(this));
    }
}

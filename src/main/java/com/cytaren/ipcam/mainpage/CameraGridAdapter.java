package com.cytaren.ipcam.mainpage;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytaren.ipcam.CacheFolder;
import com.cytaren.ipcam.ImageCache;
import com.cytaren.ipcam.MyApplication;
import com.cytaren.ipcam.camera.CameraInfo;
import com.cytaren.ipcam.camera.CameraManager;
import com.cytaren.ipcam.data.UserSession;
import com.abilitycorp.cloudcam.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Grid adapter over a copy of the camera manager's list. CameraInfo.getType() makes each item a
 * camera tile, an offline tile or the add-camera tile.
 */
public class CameraGridAdapter extends BaseAdapter {

    /**
     * Keep these within 0..2, because getViewTypeCount reports three types and views are recycled
     * per type.
     */
    public static final int TYPE_CAMERA 				= 0;
    public static final int TYPE_OFFLINE              	= 1;
    public static final int TYPE_ADD                    = 2;

    private String TAG = this.getClass().getSimpleName();

    private LayoutInflater inflater;
    private CameraManager cameraList;
    private Resources resources;
    /**
     * Maps a device id to the cache path of the preview already decoded into its tile.
     */
    private HashMap loadedKeys = new HashMap();
    private Map keyMap = new HashMap();

    private View.OnClickListener clickListener = null;

    /**
     * Filled only by reloadCameras or refreshCameras, so changes in the manager appear after one
     * of them runs.
     */
    private ArrayList cameras = new ArrayList();

    private int itemWidth;
    private int itemHeight;

    Activity activity;
    public CameraGridAdapter(Activity activity, CameraManager cameras) {
        inflater = LayoutInflater.from(activity);
        this.cameraList = cameras;
        resources = activity.getResources();
        this.itemWidth = cameras.getSelectedIndex();
        // Height is 9/16 of the width, but the integer division runs first: 100 gives 6 * 9 = 54,
        // not 56.
        this.itemHeight = (cameras.getSelectedIndex() / 16) * 9;
        this.activity = activity;
    }

    public ArrayList getCameras(){
        return cameras;
    }

    public void setClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Makes the next bind of that device decode its preview again, because the skip check looks
     * for the path among the stored values.
     */
    public void removeCachedKey(String key){
        loadedKeys.remove(key);
    }

    public void clearCameras(){
        cameras.clear();
    }

    /**
     * Same as refreshCameras, but also logs the new size.
     */
    public void reloadCameras(){
    	cameras.clear();
    	cameras.addAll(cameraList.getCameras());
    	Log.e(TAG, "mCamerasList size = " + cameras.size());
    }

    public void refreshCameras(){
        cameras.clear();
        cameras.addAll(cameraList.getCameras());
    }

    public int getCount() {
        return cameras == null ? 0 : cameras.size();
    }

    public Object getItem(int position) {
        return cameras.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getViewTypeCount(){
        int count = super.getViewTypeCount();
        // Always three, one for each of TYPE_CAMERA, TYPE_OFFLINE and TYPE_ADD.
        return 3;
    }

    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // If the item is not a CameraInfo or the position is out of range, the superclass type is
        // kept.
        try {
            type = ((CameraInfo)cameras.get(position)).getType();
        }catch (Exception e){

        }
        return type;
    }



    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        CameraViewHolder holder = null;

        // With no cameras, null is returned instead of a view.
        if( cameras.size() == 0 ){

            rowView = null;

        }else {

            // A recycled view arrives with a holder of its own type, so the fields filled here
            // match the layout being reused.
            if (convertView == null) {

                holder = new CameraViewHolder(this);

                switch (((CameraInfo)cameras.get(position)).getType()){

                    case TYPE_CAMERA:

                        rowView = inflater.inflate(R.layout.camera_gridview_item, null);

                        holder.preview = (ImageView) rowView.findViewById(R.id.preview_frame);
                        holder.title = (TextView) rowView.findViewById(R.id.camera_title);
                        holder.eventCount = (TextView) rowView.findViewById(R.id.event_count);
                        holder.status = (TextView) rowView.findViewById(R.id.camStatus);

                        break;

                    case TYPE_OFFLINE:

                        rowView = inflater.inflate(R.layout.camera_gridview_item, null);

                        holder.preview = (ImageView) rowView.findViewById(R.id.preview_frame);
                        holder.title = (TextView) rowView.findViewById(R.id.camera_title);
                        holder.eventCount = (TextView) rowView.findViewById(R.id.event_count);
                        holder.status = (TextView) rowView.findViewById(R.id.camStatus);

                        break;

                    case TYPE_ADD:

                        rowView = inflater.inflate(R.layout.camera_gridview_add_item, null);

                        holder.addPreview = (ImageView) rowView.findViewById(R.id.preview_frame);
                        holder.addLabel = (TextView) rowView.findViewById(R.id.addCameraTextView);

                        break;
                }
                rowView.setTag(holder);

            } else {
                holder = (CameraViewHolder) rowView.getTag();
            }

            CameraInfo ci = (CameraInfo) cameras.get(position);

            String myID = UserSession.getInstance().getDeviceId();

            String viewerId;

            // A camera with no user id is treated as belonging to the signed-in device.
            if(ci.getUserId() == null){
                viewerId = myID;
            }else{
                viewerId = ci.getUserId();
            }

            Boolean isMyCamera = viewerId.equals(myID);

            // Only the viewer's own cameras are bound. For other cameras the view is returned as
            // inflated or recycled.
            if (isMyCamera) {

                switch (((CameraInfo) cameras.get(position)).getType()) {

                    case TYPE_CAMERA:

                        RelativeLayout.LayoutParams previewLayout = (RelativeLayout.LayoutParams) holder.preview.getLayoutParams();
                        previewLayout.width = itemWidth;
                        previewLayout.height = itemHeight;
                        holder.preview.setLayoutParams(previewLayout);
                        RelativeLayout.LayoutParams tileTextLayout = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
                        tileTextLayout.width = itemWidth;
                        holder.title.setLayoutParams(tileTextLayout);

                        // The badge is hidden at zero and capped, so 150 unread shows "99+".
                        if (ci.getUnreadEventCount() != 0) {
                            holder.eventCount.setVisibility(View.VISIBLE);
                            if (ci.getUnreadEventCount() > 99) {
                                holder.eventCount.setText("99+");
                            } else {
                                holder.eventCount.setText(String.valueOf(ci.getUnreadEventCount()));
                            }
                        } else {
                            holder.eventCount.setVisibility(View.INVISIBLE);
                        }

                        Object tag = holder.title.getTag();
                        ImageCache imageCache = ((MyApplication) activity.getApplication()).getComponent();
                        String casheKey = imageCache.getFilePath(CacheFolder.Camera, ci.getDeviceId());

                        boolean loadBitmap = true;
                        // Decoding is skipped only when this tile already shows this path and that
                        // path has been loaded before.
                        if (tag instanceof String && casheKey.equals(tag)) {
                            if (loadedKeys.containsValue(casheKey)) {
                                loadBitmap = false;
                            }
                        }

                        if (loadBitmap) {
                            // The width is passed as both bounds of the scaled load.
                            Bitmap bitmap = imageCache.loadScaledBitmap(casheKey, itemWidth, itemWidth);
                            if (bitmap != null) {
                                holder.preview.setImageBitmap(bitmap);
                                holder.title.setTag(casheKey);
                                loadedKeys.put(ci.getDeviceId(), casheKey);
                            } else {
                                // Without a cached preview the tile shows the disconnect image,
                                // and its tag is cleared so the next bind tries the cache again.
                                holder.preview.setImageResource(R.drawable.off_disconnect_screen);
                                holder.title.setTag(null);
                            }
                        }

                        holder.preview.setOnClickListener(clickListener);
                        // The shared click listener receives the preview, which carries its
                        // CameraInfo as tag.
                        holder.preview.setTag(ci);
                        holder.title.setText(ci.getCameraName());
                        holder.status.setVisibility(View.GONE);
                        holder.title.setBackgroundColor(Color.parseColor("#6d7f4e"));
                        break;

                    case TYPE_OFFLINE:
                        RelativeLayout.LayoutParams previewLayout1 = (RelativeLayout.LayoutParams) holder.preview.getLayoutParams();

                        previewLayout1.width = itemWidth;
                        previewLayout1.height = itemHeight;
                        holder.preview.setLayoutParams(previewLayout1);

                        RelativeLayout.LayoutParams tileTextLayout1 = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();

                        tileTextLayout1.width = itemWidth;
                        holder.title.setLayoutParams(tileTextLayout1);

                        // Offline tiles always show the disconnect image, and the scale type ends
                        // as CENTER_CROP.
                        holder.preview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        holder.preview.setOnClickListener(clickListener);
                        holder.preview.setTag(ci);
                        holder.title.setText(ci.getCameraName());
                        holder.preview.setImageDrawable(activity.getResources().getDrawable(R.drawable.off_disconnect_screen));
                        holder.preview.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        holder.title.setBackgroundColor(Color.parseColor("#7f7f7f"));
                        if (ci.getUnreadEventCount() != 0) {
                            holder.eventCount.setVisibility(View.VISIBLE);
                            if (ci.getUnreadEventCount() > 99) {
                                holder.eventCount.setText("99+");
                            } else {
                                holder.eventCount.setText(String.valueOf(ci.getUnreadEventCount()));
                            }
                        } else {
                            holder.eventCount.setVisibility(View.INVISIBLE);
                        }

                        break;

                    case TYPE_ADD:
                        RelativeLayout.LayoutParams previewLayout2 = (RelativeLayout.LayoutParams) holder.addPreview.getLayoutParams();
                        previewLayout2.width = itemWidth;
                        previewLayout2.height = itemHeight;
                        holder.addPreview.setLayoutParams(previewLayout2);

                        // A new listener is created on every bind.
                        holder.addPreview.setOnClickListener(new AddCameraClickListener(this));
                        break;
                }
            }
        }
        return rowView;

    }
}

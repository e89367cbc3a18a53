/*
 * Feeds a sticky-header grid of camera clips, with one cell per clip and one header per camera
 * group, and tracks which clips the user has picked. It keeps its own copy of the clip list,
 * refilled by setClips or setClipsKeepSelection. It also keeps a list of selected clip IDs that is
 * mirrored in each ClipItem's selected flag, and every change to that list pushes its size to the
 * model through setClipPage. Cell thumbnails come from the shared image cache and load
 * asynchronously, and the loader's callback finds the right cell by the file path stored as the
 * thumbnail's tag. Thumbnail size and select mode are read from the model on each draw.
 */
package com.cytaren.ipcam.clip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytaren.ipcam.CacheFolder;
import com.cytaren.ipcam.ImageCache;
import com.cytaren.ipcam.MyApplication;
import com.cytaren.ipcam.util.AsyncBitmapLoader;
import com.abilitycorp.cloudcam.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;

public class ClipGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private LayoutInflater inflater;
    private ClipModel model;
    private Activity activity;
    /**
     * Filled only by setClips and setClipsKeepSelection; getView and the header methods index into
     * it by grid position.
     */
    private ArrayList clips;
    /**
     * Holds clip IDs, not ClipItems, and is kept in step with each item's selected flag so the
     * selection can be matched by ID across a list refresh.
     */
    private ArrayList selectedClips;
    private ImageCache cache;
    private AsyncBitmapLoader imageLoader;
    /**
     * Package-visible so ClipImageCallback can search it for the cell whose thumbnail tag matches
     * a finished load.
     */
    GridView gridView;

    public ClipGridAdapter(Activity activity, ArrayList clips, ClipModel model, GridView gridView) {
        this.inflater = LayoutInflater.from(activity);
        this.model = model;
        this.activity = activity;
        this.clips = new ArrayList();
        this.selectedClips = new ArrayList();
        this.cache = ((MyApplication) activity.getApplication()).getComponent();
        this.imageLoader = new AsyncBitmapLoader(cache);
        this.gridView = gridView;
    }

    /**
     * Reports the number of selected clips to the model, which forwards it to its callback as the
     * page value.
     */
    public void updateSelectionCount() {
        model.setClipPage(selectedClips.size());
    }

    /**
     * The view must be a cell built by getView, because its tag is read as the cell holder. This
     * flips the clip's selected flag, adds or removes its ID, and updates the icon in place rather
     * than redrawing the grid.
     */
    public void toggleSelection(int position, View view) {
        ClipGridItemHolder holder = (ClipGridItemHolder) view.getTag();
        ClipItem clipItem = (ClipItem) clips.get(position);
        if (!clipItem.isSelected()) {
            selectedClips.add(clipItem.getClipId());
            holder.selectIcon.setImageResource(R.drawable.select_on);
            clipItem.setSelected(true);
        } else {
            // remove(Object) drops the first matching ID. An ID is only added while the item's
            // flag is off, so one toggle never leaves two copies.
            selectedClips.remove(clipItem.getClipId());
            holder.selectIcon.setImageResource(R.drawable.select_off);
            clipItem.setSelected(false);
        }
        updateSelectionCount();
    }

    /**
     * Replaces the list and drops every selected ID. Items passed in keep whatever selected flag
     * they already carry.
     */
    public void setClips(ArrayList clips) {
        this.clips.clear();
        Log.e("", "clip refresh size = " + clips.size());
        this.clips.addAll(clips);
        selectedClips.clear();
        updateSelectionCount();
        // Lists of 20 or fewer clips notify invalidation and larger ones notify a change, so 20
        // clips invalidate and 21 notify a change.
        if (this.clips.size() <= 20) {
            notifyDataSetInvalidated();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the ID list and every item's flag but does not notify the grid, so visible select
     * icons change only on the next redraw.
     */
    public void clearSelection() {
        selectedClips.clear();
        updateSelectionCount();
        for (ClipItem clip : (ArrayList<ClipItem>) this.clips) {
            clip.setSelected(false);
        }
    }

    /**
     * Replaces the list but keeps the selection for IDs still present. removeClips starts as a
     * copy of the selected IDs, and each new clip whose ID is found there is marked selected and
     * struck off. What remains are IDs that vanished, and those are removed from the selection.
     * Example: selected {a, b} with new clips [a, c] marks a, leaves removeClips {b}, and the
     * selection becomes {a} with a count of 1.
     */
    @SuppressWarnings("unchecked")
    public void setClipsKeepSelection(ArrayList clips) {
        this.clips.clear();
        Log.e("", "clip editLoadMoreRefresh size = " + clips.size());
        this.clips.addAll(clips);
        ArrayList removeClips = new ArrayList();
        removeClips.addAll(selectedClips);
        for (int i = 0; i < this.clips.size(); i++) {
            if (removeClips.remove(((ClipItem) this.clips.get(i)).getClipId())) {
                ((ClipItem) this.clips.get(i)).setSelected(true);
            }
        }
        selectedClips.removeAll(removeClips);
        updateSelectionCount();
        if (this.clips.size() <= 20) {
            notifyDataSetInvalidated();
        } else {
            notifyDataSetChanged();
        }
    }



    @Override
    public int getCount() {
        return clips.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Clips with the same group id, which is the device's position in the count reply, share
        // one header.
        return ((ClipItem) clips.get(position)).getGroupId();
    }

    /**
     * Titles each header with the camera name of the clip at this position and its per-device clip
     * count. The singular string is used only when the count is exactly 1, and the plural one for
     * 0 or more than 1.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ClipGridHeaderHolder holder;
        if (convertView == null) {
            holder = new ClipGridHeaderHolder();
            convertView = inflater.inflate(R.layout.clip_grid_header, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.clip_header_title);
            holder.clipCountView = (TextView) convertView.findViewById(R.id.clip_header_clip);
            convertView.setTag(holder);
        } else {
            holder = (ClipGridHeaderHolder) convertView.getTag();
        }
        holder.titleView.setText(((ClipItem) clips.get(position)).getCameraName());
        int clipCount = ((ClipItem)clips.get(position)).getClipCount();
        if (clipCount == 1) {
            holder.clipCountView.setText(String.format(activity.getString(R.string.clip_clip), clipCount));
        } else {
            holder.clipCountView.setText(String.format(activity.getString(R.string.clip_clips), clipCount));
        }

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return clips.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the ID, so IDs do not stay with a clip across a list refresh.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClipItem clip = (ClipItem) clips.get(position);

        ClipGridItemHolder itemHolder;
        if (convertView == null) {
            itemHolder = new ClipGridItemHolder();
            convertView = inflater.inflate(R.layout.clip_grid_item, parent, false);
            itemHolder.thumbnail = (ImageView) convertView.findViewById(R.id.clip_image);
            // Thumbnail size is applied only when a cell is first inflated, so reused cells keep
            // the size they were built with. The height follows the width, e.g. width 320 gives
            // height 180.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.thumbnail
                    .getLayoutParams();
            params.width = model.getThumbnailWidth();
            params.height = model.getThumbnailHeight();
            itemHolder.thumbnail.setLayoutParams(params);
            itemHolder.titleView = (TextView) convertView.findViewById(R.id.clip_title);
            itemHolder.selectIcon = (ImageView) convertView.findViewById(R.id.clip_select);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ClipGridItemHolder) convertView.getTag();
        }
        switch (clip.getStatus()) {
            // For STATUS_2 the thumbnail is loaded from the clip's cache file. The path goes into
            // the tag before the load so the async callback can find this cell, and a placeholder
            // shows until a bitmap is available.
            case ClipItem.STATUS_2:
                String path = cache.getFilePath(CacheFolder.Clip, clip.getClipId());
                itemHolder.thumbnail.setTag(path);
                Bitmap bitmap = imageLoader.loadBitmap(path, new ClipImageCallback(this));
                if (bitmap != null) {
                    itemHolder.thumbnail.setImageBitmap(bitmap);
                } else {
                    itemHolder.thumbnail.setImageResource(R.drawable.off_disconnect_screen);
                }
                break;
            case ClipItem.STATUS_3:
                // Clearing the tag keeps a late load for this reused cell's previous clip from
                // landing on it, since the callback looks cells up by tag.
                itemHolder.thumbnail.setTag(null);
                itemHolder.thumbnail.setImageResource(R.drawable.failed_clip);
                break;
            default:
                itemHolder.thumbnail.setTag(null);
                itemHolder.thumbnail.setImageResource(R.drawable.off_disconnect_screen);
                break;
        }
        RelativeLayout.LayoutParams tp = (RelativeLayout.LayoutParams) itemHolder.titleView
                .getLayoutParams();
        // The title width is reset on every draw to match the thumbnail width.
        tp.width = model.getThumbnailWidth();
        itemHolder.titleView.setLayoutParams(tp);
        itemHolder.titleView.setText(clip.getTitle());
        // Select icons show only in the model's select mode, and each icon is drawn from the
        // item's flag.
        if (model.isSelectMode()) {
            itemHolder.selectIcon.setVisibility(View.VISIBLE);
            if (clip.isSelected()) {
                itemHolder.selectIcon.setImageResource(R.drawable.select_on);
            } else {
                itemHolder.selectIcon.setImageResource(R.drawable.select_off);
            }
        } else {
            itemHolder.selectIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

}

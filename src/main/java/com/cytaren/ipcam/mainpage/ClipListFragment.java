/*
 * Shows the user's clips in a sticky-header grid with pull-down refresh, pull-up paging and a
 * multi-select delete mode. ClipController issues the list and delete requests, and the ClipModel
 * built with this fragment reports back through the callback methods below. Those methods post to
 * ClipListHandler on the main looper, which updates the adapter and then calls onRequestResult to
 * clear the refreshing and loadingMore flags and collapse the drag panels. Loading starts when the
 * page becomes visible in setUserVisibleHint, and paging re-requests the whole list with a larger
 * count. Deletes run through confirmDelete, DeleteConfirmListener and deleteSelected, and
 * pendingDelete keeps the loading dialog open until the reloaded list arrives.
 */
package com.cytaren.ipcam.mainpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytaren.ipcam.CacheFolder;
import com.cytaren.ipcam.ImageCache;
import com.cytaren.ipcam.MyApplication;
import com.cytaren.ipcam.clip.ClipController;
import com.cytaren.ipcam.clip.ClipGridAdapter;
import com.cytaren.ipcam.clip.ClipItem;
import com.cytaren.ipcam.clip.ClipModel;
import com.cytaren.ipcam.clip.ClipModelCallback;
import com.cytaren.ipcam.clip.ClipSelectionHub;
import com.cytaren.ipcam.clip.SelectionListener;
import com.cytaren.ipcam.data.ListCache;
import com.cytaren.ipcam.util.AppUtils;
import com.cytaren.ipcam.util.Timeouts;
import com.cytaren.ipcam.widget.ControlCallback;
import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;
import com.cytaren.ipcam.widget.LoadingDialogFactory;
import com.cytaren.ipcam.widget.LoadingOverlay;
import com.cytaren.ipcam.widget.clipviewer.ClipViewerInfo;
import com.abilitycorp.cloudcam.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.Iterator;

public class ClipListFragment extends Fragment implements ClipModelCallback {
    /**
     * Clips per page; the request calls in this package pass the same number as a literal 20.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Message codes handled by ClipListHandler; that handler's switch and the senders here use the
     * literal values.
     */
    private static final int MSG_UPDATE_LIST = 1000;
    private static final int MSG_LIST_ERROR = 1001;
    private static final int MSG_SHOW_TOAST = 1003;
    private static final int MSG_DISMISS_LOADING = 1005;
    private static final int MSG_CREATE_RESULT = 1006;
    private LinearLayout headerView;
    private LinearLayout footerView;
    private ImageCache appSettings;
    private DragPanelController headerController;
    StickyGridHeadersGridView gridView;
    ClipModel clipModel;
    ClipController clipRequester;
    ClipGridAdapter adapter;
    ClipEditListener listener;
    RelativeLayout editBar;
    TextView editText;
    private ImageView backButton;
    private ImageView deleteButton;
    /**
     * Set by EditModeLongClickListener and cleared by exitEditMode; it decides how
     * ClipItemClickListener treats a tap.
     */
    boolean editMode;
    private TextView emptyView;
    /**
     * Selected clip count stored by onPageChanged; confirmDelete and the delete toast in
     * ClipListHandler both read it.
     */
    int selectedCount;
    private Dialog loadingDialog;
    String logTag = this.getClass().getSimpleName();
    /**
     * True from ClipRefreshTask.onPreExecute until a type 200 or 201 result reaches
     * onRequestResult. While set, it blocks edit taps, delete and a second refresh.
     */
    boolean refreshing = false;
    /**
     * True from ClipLoadMoreTask.onPreExecute until a type 200 or 202 result reaches
     * onRequestResult. While set, it blocks a second load-more and makes a list update keep the
     * current selection.
     */
    boolean loadingMore = false;
    /**
     * Grid positions tapped in edit mode; they are passed to deleteClips alongside the clip ids.
     */
    ArrayList selectedPositions = new ArrayList();
    private ControlCallback loadingView = null;
    private ViewGroup rootView = null;
    /**
     * Set when the user confirms a delete. The next type 200 result then posts the success toast,
     * and a delete failure clears the flag.
     */
    boolean pendingDelete = false;
    /**
     * Ids of ready clips, in the same order as the ListCache viewer list.
     */
    ArrayList clipIds = new ArrayList();
    /**
     * Bound to the main looper, so handleMessage updates views on the UI thread whichever thread
     * sends the message.
     */
    Handler handler;
    private SelectionListener clipListener;

    public ClipListFragment() {
        // Created in the constructor, so both objects exist before onCreate registers the
        // selection listener.
        this.handler = new ClipListHandler(this, Looper.getMainLooper());
        this.clipListener = new ClipStateListener(this);
    }

    /**
     * Packs a clip into the viewer record. The file path comes from the ImageCache component's
     * Clip folder for the clip id, and appSettings is only set in onCreateView.
     */
    private ClipViewerInfo buildClipInfo(Context context, ClipItem clip) {
        return new ClipViewerInfo(clip.getTitle(), clip.getCameraName(), clip.getCreatedAt(), clip.getClipId(), this.appSettings.getFilePath(CacheFolder.Clip, clip.getClipId()), clip.getLength());
    }

    // 200: initial load, 201: pull-to-refresh, 202: load more
    final void onRequestResult(int type) {
        boolean finishRefresh = false;
        boolean finishLoadMore = false;
        // Type 200 ends both kinds of loading and hides the initial overlay; 201 ends only the
        // refresh, and 202 ends only the paging. Any other value changes nothing.
        switch (type) {
            case 200:
                finishLoadMore = true;
                this.loadingView.onHide();
                finishRefresh = true;
                break;
            case 201:
                finishRefresh = true;
                break;
            case 202:
                finishLoadMore = true;
        }

        if (finishRefresh) {
            // headerController exists only after onCreateView has run bindListeners, so a result
            // that arrives earlier skips the collapse.
            if (this.headerController != null) {
                this.headerController.collapseTopPanel();
            }

            this.refreshing = false;
        }

        if (finishLoadMore) {
            this.loadingMore = false;

            if (this.headerController != null) {
                this.headerController.collapseBottomPanel();
            }
        }

    }

    private void bindListeners() {
        this.gridView.setOnItemLongClickListener(new EditModeLongClickListener(this));
        this.gridView.setOnItemClickListener(new ClipItemClickListener(this));
        // One listener serves both bar buttons and tells them apart by view id.
        ClipBarClickListener clipBarListener = new ClipBarClickListener(this);
        this.backButton.setOnClickListener(clipBarListener);
        this.deleteButton.setOnClickListener(clipBarListener);
        // Needs the grid and the header and footer found in onCreateView. The title bar is
        // taken from MainPageActivity.
        this.headerController = new DragPanelController(this.gridView, ((MainPageActivity) this.getActivity()).getTitleBarLayout(), headerView, footerView);
        this.headerController.setPanelListener(new ClipRefreshListener(this));
    }

    final void confirmDelete() {
        // With nothing selected, delete just leaves edit mode. Cancel has no listener, so it only
        // closes the dialog and edit mode stays on.
        if (this.selectedCount == 0) {
            this.exitEditMode();
        } else {
            CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this.getActivity());
            builder.setTitleResId(R.string.clip_del_title);
            if (this.selectedCount == 1) {
                String title = "";
                Iterator iterator = this.clipModel.getClips().iterator();

                // Scans every clip and keeps the last selected title; the title stays empty if the
                // model reports no clip as selected.
                while (iterator.hasNext()) {
                    ClipItem clip = (ClipItem) iterator.next();
                    if (clip.isSelected()) {
                        title = clip.getTitle();
                    }
                }

                builder.setMessageText((new StringBuffer()).append(this.getString(R.string.clip_delete_one_dialog)).append("\n").append(title));
            } else {
                builder.setMessageText(String.format(this.getString(R.string.clip_del_dialog), new Object[]{Integer.valueOf(this.selectedCount)}));
            }

            builder.setPositiveButton(this.getString(R.string.clip_delete), new DeleteConfirmListener(this)).setNegativeButton(this.getString(R.string.cancel), null).show();
        }

    }

    final void updateEmptyView() {
        // Shows the empty label only when the adapter holds no clips; INVISIBLE hides it but keeps
        // its layout space.
        if (this.adapter.getCount() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Rebuilds the shared viewer list from ready clips (status 2) only, in reverse order. For
     * example, model clips A (ready), B (processing) and C (ready) give the cache [C, A] and
     * clipIds [C's id, A's id]. onClipsLoaded calls this before the handler updates the adapter.
     */
    private void publishClips() {
        ArrayList viewerInfos = new ArrayList();
        ArrayList readyClips = new ArrayList();
        this.clipIds.clear();

        for (int i = 0; i < this.clipModel.getClips().size(); ++i) {
            ClipItem clip = (ClipItem) this.clipModel.getClips().get(i);
            if (clip.getStatus() == 2) {
                readyClips.add(this.buildClipInfo(this.getActivity(), clip));
            }
        }

        for (int i = readyClips.size() - 1; i >= 0; --i) {
            viewerInfos.add((ClipViewerInfo) readyClips.get(i));
            this.clipIds.add(((ClipViewerInfo) readyClips.get(i)).mediaId);
        }

        ListCache.getInstance().setItems(viewerInfos);
    }

    public void onDeleteSucceeded() {
        // Reloads the first page as a type 200 load, and that result is what triggers the
        // pending-delete toast in onClipsLoaded.
        this.clipRequester.requestClipList(20, 200);
    }

    public void onPageChanged(int count) {
        // The count is stored even when the fragment is detached, but the label is updated only
        // while it is added, because getString needs an attached fragment. A count of 0 or 1 uses
        // the singular string.
        this.selectedCount = count;
        if (this.isAdded()) {
            if (count > 1) {
                this.editText.setText(String.format(this.getString(R.string.clip_selected_clips), new Object[]{Integer.valueOf(count)}));
            } else {
                this.editText.setText(String.format(this.getString(R.string.clip_selected_clip), new Object[]{Integer.valueOf(count)}));
            }
        }

    }

    public void showLoading(String message) {
        // Any existing dialog is dismissed first, so only one loading dialog is held. This one
        // cannot be cancelled and stays up until dismissLoading runs when message 1003 or 1005 is
        // handled.
        this.dismissLoading();
        this.loadingDialog = LoadingDialogFactory.createLoadingDialog(this.getActivity(), this.getString(R.string.loading_dialog));
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();
    }

    public void onClipsLoaded(ArrayList clips, int type) {
        Log.d(this.logTag, (new StringBuilder()).append("onUpdateList type = ").append(type).toString());
        // publishClips runs on the calling thread, while the adapter and view updates go through
        // the handler as message 1000, carrying the list and the request type.
        this.publishClips();
        Message message = new Message();
        message.what = 1000;
        message.obj = clips;
        message.arg1 = type;
        this.handler.sendMessage(message);
        // The success toast is queued only for a type 200 result while a delete is pending. It is
        // posted after message 1000, so the toast is handled after the grid has the new list.
        if (this.pendingDelete && type == 200) {
            this.handler.sendEmptyMessage(1003);
        }

    }

    public void onDeleteFailed() {
        // Message 1005 clears pendingDelete and closes the dialog without a toast.
        this.handler.sendEmptyMessage(1005);
    }

    public void onLoadFailed(int type) {
        Log.d(this.logTag, (new StringBuilder()).append("onUpdateListError type = ").append(type).toString());
        // Message 1001 still re-enables the grid and ends the loading state for the failed request
        // type.
        Message message = new Message();
        message.arg1 = type;
        message.what = 1001;
        this.handler.sendMessage(message);
    }

    public void hideScrollbar() {
        this.gridView.setVerticalScrollBarEnabled(false);
    }

    public void showScrollbar() {
        this.gridView.setVerticalScrollBarEnabled(true);
        this.gridView.setScrollBarDefaultDelayBeforeFade(Timeouts.DEFAULT_TIMEOUT_MS);
    }

    public void deleteSelected() {
        // Collects the ids of clips the model marks as selected and passes them to ClipController
        // together with the tapped positions; onDeleteSucceeded or onDeleteFailed handles the
        // outcome.
        ArrayList selectedIds = new ArrayList();
        Iterator iterator = this.clipModel.getClips().iterator();

        while (iterator.hasNext()) {
            ClipItem clip = (ClipItem) iterator.next();
            if (clip.isSelected()) {
                Log.d(this.logTag, (new StringBuilder()).append("delete Clip id = ").append(clip.getClipId()).toString());
                selectedIds.add(clip.getClipId());
            }
        }

        String[] clipId = (String[]) selectedIds.toArray(new String[selectedIds.size()]);
        this.clipRequester.deleteClips(clipId, this.selectedPositions);
    }

    public void exitEditMode() {
        // Reverses EditModeLongClickListener: it tells the activity, hides the bar, turns off the
        // model's select mode and clears the adapter's selection before the grid redraws.
        this.editMode = false;
        this.listener.onEditModeChanged(this.editMode);
        this.editBar.setVisibility(View.GONE);
        this.clipModel.setSelectMode(this.editMode);
        this.adapter.clearSelection();
        this.adapter.notifyDataSetChanged();
    }

    public void dismissLoading() {
        // Does nothing when no dialog is held; otherwise it dismisses the dialog if it is showing
        // and drops the reference.
        if (this.loadingDialog != null) {
            if (this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }

            this.loadingDialog = null;
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement ClipEditListener; otherwise attaching fails with a
        // ClassCastException that names the activity.
        try {
            this.listener = (ClipEditListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException((new StringBuilder(String.valueOf(activity.toString()))).append(" must implement OnClipListListener").toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ClipModel takes this fragment as its callback, and ClipController wraps that model, so
        // requests made through clipRequester report back here.
        this.clipModel = new ClipModel(this.getActivity(), this);
        this.clipRequester = new ClipController(this.clipModel, this.getActivity());
        // Registered here and removed in onDestroy. Any change broadcast through the hub drops
        // this fragment out of edit mode through ClipStateListener.
        ClipSelectionHub.getInstance().addListener(this.clipListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_ attributes on the root element are not
        // resolved against a container.
        View view = inflater.inflate(R.layout.clip_list, (ViewGroup) null);
        this.rootView = (ViewGroup) view.findViewById(R.id.clip_list);
        this.gridView = (StickyGridHeadersGridView) view.findViewById(R.id.clip_grid);
        this.editBar = (RelativeLayout) view.findViewById(R.id.clip_edit_bar);
        this.editText = (TextView) view.findViewById(R.id.clip_edit_text);
        this.emptyView = (TextView) view.findViewById(R.id.clip_empty);
        this.backButton = (ImageView) view.findViewById(R.id.clip_back);
        this.deleteButton = (ImageView) view.findViewById(R.id.clip_del);
        headerView = (LinearLayout) view.findViewById(R.id.head);
        footerView = (LinearLayout) view.findViewById(R.id.foot);
        Point size = new Point();
        this.getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        int screenWidth = size.x;
        ClipController requester = this.clipRequester;
        // Thumbnails are requested at half the screen width in pixels; for example, a 1080 px wide
        // screen gives 540.
        requester.setThumbnailWidth(screenWidth / 2);
        // Must come after the findViewById calls, because bindListeners uses the grid, both
        // buttons, headerView and footerView.
        this.bindListeners();
        this.adapter = new ClipGridAdapter(this.getActivity(), this.clipModel.getClips(), this.clipModel, this.gridView);
        this.gridView.setAdapter(this.adapter);
        this.hideScrollbar();
        // buildClipInfo reads this component to get each clip's file path.
        this.appSettings = ((MyApplication) this.getActivity().getApplication()).getComponent();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ClipSelectionHub.getInstance().removeListener(this.clipListener);
        // The hub listener is removed first, so a late selection event cannot call into a model
        // that has already quit.
        this.clipModel.quit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible with a network available, the first page is reloaded
        // as a type 200 load.
        if (isVisibleToUser && AppUtils.isNetworkAvailable(this.getActivity())) {
            this.clipRequester.requestClipList(20, 200);
            // A new overlay is built only when none is currently showing, so repeated visibility
            // hints do not build a second overlay on top of a visible one.
            if (this.loadingView == null || !this.loadingView.isShowing()) {
                this.loadingView = new LoadingOverlay(this.getLayoutInflater(this.getArguments()), R.layout.initalize_loading, this.rootView);
            }

            // setUserVisibleHint can arrive before onCreateView; with no grid yet, the overlay is
            // not shown and no grid is disabled.
            if (this.gridView != null) {
                // The grid stays disabled until ClipListHandler re-enables it on message 1000 or
                // 1001.
                this.gridView.setEnabled(false);
                this.loadingView.onShow();
            }
        }

    }
}

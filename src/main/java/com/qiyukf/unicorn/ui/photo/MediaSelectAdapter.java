/*
 * Binds a list of media attachments to thumbnail cells, where an item whose mimeType is
 * "EMPTY_TYPE_TAG" is drawn as an add button instead of a picture. Clicking the add cell either
 * opens the system content chooser when SAF is on, or runs an optional permission event and then
 * PermissionHelper before asking the jump listener to open the selector. Clicking a real thumbnail
 * opens a viewer on the list without a trailing add cell, and its delete badge passes the bound
 * position to PhotoCallback.removePhoto. The items list is held by reference, not copied, so
 * changes the caller makes to it show up in getCount and getView.
 */
package com.qiyukf.unicorn.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.netease.nimlib.amazonaws.regions.a_2;
import com.qiyukf.uikit.ImageLoaderHelper;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornImpl;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;
import com.qiyukf.unicorn.common.PermissionConstants;
import com.qiyukf.unicorn.common.PhotoCallback;
import com.qiyukf.unicorn.mediaselect.internal.entity.Item;
import com.qiyukf.unicorn.theme.ThemeManager;
import com.qiyukf.unicorn.ui.activity.WatchPictureActivity;
import com.qiyukf.unicorn.ui.worksheet.WorkSheetDialog;
import com.qiyukf.unicorn.util.PermissionHelper;
import com.qiyukf.unicorn.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;

public final class MediaSelectAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Null when built with the Activity constructor; the SAF path uses this to decide whether the
     * fragment or the activity receives the chooser result.
     */
    private Fragment fragment;
    private ArrayList<Item> items;
    private PhotoCallback callback;
    /**
     * Optional; when null, the add cell never opens the selector and thumbnail clicks fall back to
     * WatchPictureActivity.
     */
    private WorkSheetDialog.OnJumpListener listener;

    public MediaSelectAdapter(Activity activity, ArrayList<Item> arrayList, PhotoCallback photoCallback, WorkSheetDialog.OnJumpListener jumpListener) {
        this.activity = activity;
        this.items = arrayList;
        this.callback = photoCallback;
        this.listener = jumpListener;
    }

    public MediaSelectAdapter(Fragment fragment, ArrayList<Item> arrayList, PhotoCallback photoCallback, WorkSheetDialog.OnJumpListener jumpListener) {
        // Taken once at construction, so the fragment must already be attached, otherwise
        // getActivity() returns null and later inflation and permission calls get a null activity.
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.items = arrayList;
        this.callback = photoCallback;
        this.listener = jumpListener;
    }

    private Item getItemAt(int i) {
        return this.items.get(i);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so ids shift when an item before it is removed.
        return (long) i;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.ysf_item_loading_unloading_confirm, null);
            // The ViewHolder constructor stores itself as the view's tag, which is why the result
            // is not kept and getTag() below still returns it.
            new ViewHolder(convertView);
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        final Item item = getItemAt(position);
        if (item != null) {
            // The placeholder cell that adds a new attachment
            if ("EMPTY_TYPE_TAG".equals(item.mimeType)) {
                holder.photo.setImageResource(R.drawable.ysf_leave_msg_select_photo_default_back);
                // Clearing the tag makes any image load still pending for the previous occupant of
                // this recycled view fail its uri check, so it cannot overwrite the add icon.
                holder.photo.setTag("");
                holder.deleteButton.setVisibility(View.GONE);
                holder.videoTag.setVisibility(View.VISIBLE);
                holder.videoTag.setImageResource(R.drawable.ysf_leave_msg_add_back);
                // Theming tints both layers: the plus icon with the color from a_2.a() and the
                // background with the configured main color; Color.parseColor throws
                // IllegalArgumentException if that value is not a valid color string.
                if (ThemeManager.getInstance().isThemeEnabled()) {
                    Drawable addDrawable = holder.videoTag.getDrawable();
                    int color = a_2.a();
                    PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                    addDrawable.setColorFilter(color, mode);
                    holder.photo.getDrawable().setColorFilter(Color.parseColor(ThemeManager.getInstance().getConfig().getMainColor().getValue()), mode);
                }
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With SAF enabled, pick through the system document chooser
                        if (UnicornImpl.getOptions().isUseSAF) {
                            // Builds an image-only GET_CONTENT request wrapped in a chooser; the
                            // result comes back through onActivityResult with request code 17 on
                            // the fragment if present, else on the activity.
                            Intent intent = new Intent("android.intent.action.GET_CONTENT");
                            intent.addCategory("android.intent.category.OPENABLE");
                            intent.setType("image/*");
                            Intent chooserIntent = new Intent("android.intent.action.CHOOSER");
                            chooserIntent.putExtra("android.intent.extra.INTENT", intent);
                            if (fragment != null) {
                                fragment.startActivityForResult(chooserIntent, 17);
                            } else {
                                activity.startActivityForResult(chooserIntent, 17);
                            }
                            // The callback receives this adapter before the jump, and the jump
                            // gets 6 minus the current list size, e.g. two photos plus the add
                            // cell gives 6 - 3 = 3.
                            if (listener != null) {
                                callback.setAdapter(MediaSelectAdapter.this);
                                listener.jumpSelectAnnexActivity(6 - items.size());
                            }
                            return;
                        }
                        // The permission event is only raised when an event factory is configured
                        // and photo permissions are missing; in every other case the system
                        // request runs directly with no event to report a denial to.
                        if (UnicornImpl.getOptions().sdkEvents != null
                                && UnicornImpl.getOptions().sdkEvents.eventProcessFactory != null
                                && !PermissionHelper.hasPermissions(activity, PermissionConstants.PHOTO_PERMISSIONS)) {
                            // If the factory has no handler for event 5, this falls through to the
                            // plain request below.
                            final UnicornEventBase base = UnicornImpl.getOptions().sdkEvents.eventProcessFactory.eventOf(5);
                            if (base != null) {
                                final RequestPermissionEventEntry entry = a_2.d(0, Arrays.asList(PermissionConstants.PHOTO_PERMISSIONS));
                                // Success and not-processed both continue to the system request,
                                // passing base and entry so a denial can be reported; error and
                                // intercept end here without requesting.
                                base.onEvent(entry, activity, new EventCallback() {
                                    @Override
                                    public void onProcessEventSuccess(Object result) {
                                        requestPermission(base, entry);
                                    }

                                    @Override
                                    public void onPorcessEventError() {
                                    }

                                    @Override
                                    public void onInterceptEvent() {
                                    }

                                    @Override
                                    public void onNotPorcessEvent() {
                                        requestPermission(base, entry);
                                    }
                                });
                                return;
                            }
                            requestPermission(null, null);
                            return;
                        }
                        requestPermission(null, null);
                    }
                });
                return convertView;
            }
            if (item.uri != null) {
                // With SAF, a uri that is neither image nor video gets a generic file icon and no
                // thumbnail load.
                if (UnicornImpl.getOptions().isUseSAF && !item.isVideo() && !item.isImage()) {
                    holder.photo.setImageResource(R.drawable.ysf_message_file_icon_unknown_preview);
                    holder.photo.setTag("");
                    holder.videoTag.setVisibility(View.GONE);
                } else {
                    if (item.isVideo()) {
                        holder.videoTag.setVisibility(View.VISIBLE);
                        holder.videoTag.setImageResource(R.drawable.ysf_video_play_icon);
                    } else {
                        holder.videoTag.setVisibility(View.GONE);
                    }
                    // The uri string is stored as the tag before loading so the callback can check
                    // the view still belongs to this item.
                    holder.photo.setTag(item.uri.toString());
                    // Requests an 81dp by 81dp bitmap; a failed load leaves whatever image the
                    // view already shows.
                    ImageLoaderHelper.loadImage(item.uri.toString(), ScreenUtils.dp2px(81.0F), ScreenUtils.dp2px(81.0F), new ImageLoaderListener() {
                        @Override
                        public void onLoadComplete(Bitmap bitmap) {
                            // The view may have been recycled for another item meanwhile
                            if (item.uri.toString().equals(holder.photo.getTag())) {
                                holder.photo.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onLoadFailed(Throwable e) {
                        }
                    });
                }
            }
            // Every non-placeholder item shows the delete badge; the position is the one captured
            // when this row was bound.
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.removePhoto(position);
                }
            });
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Works on a copy so dropping the add cell never changes the adapter's list;
                    // only the last element is checked, so the add cell is expected at the end.
                    ArrayList<Item> list = new ArrayList<>();
                    list.addAll(items);
                    if ("EMPTY_TYPE_TAG".equals(list.get(list.size() - 1).mimeType)) {
                        list.remove(list.size() - 1);
                    }
                    // The listener takes precedence; without it the viewer is started directly
                    // with request code 18.
                    if (listener != null) {
                        listener.jumpWatchImgActivity(list, position);
                        return;
                    }
                    WatchPictureActivity.start(activity, list, position, 18);
                }
            });
        }
        return convertView;
    }

    /**
     * Shared by both non-SAF branches: base and entry are null when no permission event was
     * raised, in which case a denial is silently ignored.
     */
    private void requestPermission(final UnicornEventBase base, final RequestPermissionEventEntry entry) {
        PermissionHelper.with(this.activity).permissions(PermissionConstants.PHOTO_PERMISSIONS).callback(new PermissionHelper.Callback() {
            @Override
            public void onGranted() {
                // On grant this repeats the SAF path's jump, including handing this adapter to the
                // callback; with no listener nothing happens.
                if (listener != null) {
                    callback.setAdapter(MediaSelectAdapter.this);
                    listener.jumpSelectAnnexActivity(6 - items.size());
                }
            }

            @Override
            public void onDenied() {
                if (base != null) {
                    base.onDenyEvent(activity, entry);
                }
            }
        }).request();
    }

    /**
     * Holds the four child views of one cell so getView does not repeat findViewById on recycled
     * views.
     */
    public final class ViewHolder {
        public FrameLayout container;
        public ImageView photo;
        public ImageView deleteButton;
        public ImageView videoTag;

        public ViewHolder(View view) {
            this.container = (FrameLayout) view.findViewById(R.id.ysf_fl_Photo);
            this.photo = (ImageView) view.findViewById(R.id.ysf_iv_Photo);
            this.deleteButton = (ImageView) view.findViewById(R.id.ysf_iv_delete);
            this.videoTag = (ImageView) view.findViewById(R.id.ysf_iv_leave_msg_video_tag);
            view.setTag(this);
        }
    }
}

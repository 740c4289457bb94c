/*
 * Shows inbox notification contents in a RecyclerView, one swipeable row per list entry. The
 * adapter holds the list, and onBindViewHolder hands each entry to a view holder. The holder's
 * bind fills the title, body, date and picture, and wires the tap, read and delete actions. Read
 * and delete are recorded through BatchNotificationsSingleton, and delete also drops the entry
 * from this adapter's list through removeAt. setData replaces the whole list and refreshes every
 * row.
 */
package com.zalbevo.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.batch.android.BatchInboxNotificationContent;
import com.batch.android.BatchPushPayload;
import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.config.FakeDeeplink;
import com.zalbevo.config.LogUtils;
import com.zalbevo.singleton.BatchNotificationsSingleton;
import com.belralio.novactive.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Allows displaying some BatchInboxNotification in the activity
 */
public class BatchNotificationListAdapter extends RecyclerView.Adapter<BatchNotificationListAdapter.BatchNotificationRegularViewHolder> {

	private Context context;
	/**
	 * Backing list. It is read by position on each bind and shrunk in place by removeAt, and
	 * setData swaps in another list reference.
	 */
	private List<BatchInboxNotificationContent> batchNotificationList;

	/**
	 * Creates a BatchNotificationListAdapter
	 * @param context
	 * @param batchNotificationList
	 */
	public BatchNotificationListAdapter(Context context, List<BatchInboxNotificationContent> batchNotificationList) {
		super();
		this.context = context;
		this.batchNotificationList = batchNotificationList;
	}

	@Override
	public BatchNotificationRegularViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_notification_regular_new_2, parent, false);
		return new BatchNotificationRegularViewHolder(view);
	}

	/**
	 * Called when bind happen
	 */
	@Override
	public void onBindViewHolder(BatchNotificationRegularViewHolder viewHolder, int position) {
		// The entry is stored on the holder before bind, because bind and the listeners it creates
		// read the entry from that field rather than from the position.
		viewHolder.batchInboxNotificationContent = batchNotificationList.get(position);
		viewHolder.bind(position);
	}

	/**
	 * Returns the position for regular rows, -1 otherwise
	 */
	@Override
	public long getItemId(int position) {
		// getItemCount equals the list size, so every bound position is below the size and counts
		// as regular; each row therefore gets its own position as its id.
		return getItemViewType(position) == VIEW_TYPE_REGULAR ? position : -1;
	}

	/**
	 * Tells how many elements in the List
	 */
	@Override
	public int getItemCount() {
		return batchNotificationList.size();
	}

	/**
	 * Return the view type of the item at position of the list
	 */
	@Override
	public int getItemViewType(int position) {
		// Only positions at or past the list size are treated as loading rows.
		return position >= batchNotificationList.size()?VIEW_TYPE_LOADING:VIEW_TYPE_REGULAR;
	}

	public static final int VIEW_TYPE_LOADING = 0;
	public static final int VIEW_TYPE_REGULAR = 1;

	/**
	 * Represents a regular notification row in the list
	 */
	public class BatchNotificationRegularViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Payload of the bound notification. It is reset on every bind so a recycled row does not
		 * keep the previous entry's picture and deeplink.
		 */
		private BatchPushPayload pushPayload = null;
		private SwipeLayout swipeLayout;
		/**
		 * Listener that the latest bind registered on swipeLayout. It is kept so the next bind can
		 * remove it before adding a new one.
		 */
		private SwipeLayout.SwipeListener swipeListener;
		private RelativeLayout mainContainerRelativeLayout;
		private LinearLayout actionsContainer;
		private TextView dateTextView;
		private TextView titleTextView;
		private TextView bodyTextView;
		private TextView newNotificationBulletTextView;
		private ImageView pictureImageView;
		private RelativeLayout containerRelativeLayout;
		private RelativeLayout content;
		private ImageButton readImageButton;
		private ImageButton deleteImageButton;
		private BatchInboxNotificationContent batchInboxNotificationContent;

		/**
		 * Default constructor
		 */
		public BatchNotificationRegularViewHolder(View itemView) {
			super(itemView);

			dateTextView = (TextView) itemView.findViewById(R.id.batchNotificationDateTextView);
			titleTextView = (TextView) itemView.findViewById(R.id.batchNotificationTitleTextView);
			bodyTextView = (TextView) itemView.findViewById(R.id.batchNotificationDescriptionTextView);
			newNotificationBulletTextView = (TextView) itemView.findViewById(R.id.newNotificationBullet);
			pictureImageView = (ImageView) itemView.findViewById(R.id.batchNotificationPictureImageView);
			containerRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.containerRelativeLayout);
			deleteImageButton = (ImageButton) itemView.findViewById(R.id.deleteImageButton);
			readImageButton = (ImageButton) itemView.findViewById(R.id.readImageButton);
			swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipeLayout);

		}

		/**
		 * Fills the row with the notification and sets up its click and swipe actions
		 */
		public void bind(int pos) {

			titleTextView.setText(batchInboxNotificationContent.getTitle());
			bodyTextView.setText(batchInboxNotificationContent.getBody());
			// The payload is cleared first so that, if getPushPayload throws, the row takes the
			// no-payload branch below instead of keeping the last bound payload.
			pushPayload = null;
			try{
				pushPayload = batchInboxNotificationContent.getPushPayload();
			}catch(Exception e){
				LogUtils.logException(e);
			}

			try{
				Date date = batchInboxNotificationContent.getDate();
				// Shows the day, month and year, then the 24-hour time, in the device locale. Any
				// exception is logged and leaves the date text as it was.
				SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
				dateTextView.setText(fmt.format(date));
			}catch(Exception e){
				LogUtils.logException(e);
			}

			// Only rows with a payload get a picture and a tap action. Otherwise the picture and
			// the listener are cleared so a recycled row does not keep them.
			if(pushPayload != null){
				Glide
					.with(context)
					.load(pushPayload.getBigPictureURL(context))
					.fitCenter()
					.into(pictureImageView);

				containerRelativeLayout.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View view){
						try{

							// A tap marks the notification read before following its deeplink,
							// even when no deeplink is present.
							markAsRead();

							// Skip missing or empty deeplinks
							if(pushPayload.getDeeplink() != null && pushPayload.getDeeplink().length() > 0){
								if(pushPayload.getDeeplink().contains("belralio" + "://")){
									FakeDeeplink.actionByDeeplink(context, pushPayload.getDeeplink(), new DataSource(context));
								}else{
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pushPayload.getDeeplink()));
									context.startActivity(intent);
								}
							}

						}catch(Exception e){
							// Failures from the payload, from deeplink handling or from
							// startActivity are logged and do not leave the click handler.
							LogUtils.logException(e);
						}
					}
				});
			}else{
				pictureImageView.setImageDrawable(null);
				containerRelativeLayout.setOnClickListener(null);
			}

			// Unread rows show the unread background, the read button and the bullet, and read
			// rows hide both. Because both branches set all three, a recycled row matches its
			// current entry.
			if(batchInboxNotificationContent.isUnread()){
				containerRelativeLayout.setBackgroundResource(R.drawable.batch_notification_unread);
				readImageButton.setVisibility(View.VISIBLE);
				newNotificationBulletTextView.setVisibility(View.VISIBLE);
			}else{
				containerRelativeLayout.setBackgroundResource(R.drawable.batch_notification_read);
				readImageButton.setVisibility(View.GONE);
				newNotificationBulletTextView.setVisibility(View.GONE);
			}

			// Removing the previous listener first stops swipe listeners from piling up when a
			// holder is rebound.
			swipeLayout.removeSwipeListener(swipeListener);
			swipeListener = new SwipeLayout.SwipeListener(){
				@Override
				public void onStartOpen(SwipeLayout layout){
					// While the row slides open, the background switches to the opened variant of
					// its read state. onClose restores the closed variant.
					containerRelativeLayout.setBackgroundResource(batchInboxNotificationContent.isUnread() ? R.drawable.batch_notification_unread_opened : R.drawable.batch_notification_read_opened );
				}
				@Override
				public void onOpen(SwipeLayout layout){

				}
				@Override
				public void onStartClose(SwipeLayout layout){

				}
				@Override
				public void onClose(SwipeLayout layout){
					containerRelativeLayout.setBackgroundResource(batchInboxNotificationContent.isUnread() ? R.drawable.batch_notification_unread : R.drawable.batch_notification_read );
				}
				@Override
				public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset){

				}
				@Override
				public void onHandRelease(SwipeLayout layout, float xvel, float yvel){

				}
			};
			swipeLayout.addSwipeListener(swipeListener);

			readImageButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view){
					markAsRead();
					swipeLayout.close(true);
					new Handler().postDelayed(() -> {
						readImageButton.setVisibility(View.GONE);
					}, 1000);
				}
			});

			deleteImageButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view){
					// Deletes through the singleton first, then removes the entry from this
					// adapter's list at the position that was given to bind.
					BatchNotificationsSingleton.getInstance().markAsDelete(batchInboxNotificationContent);
					removeAt(pos);
				}
			});
		}

		/**
		 * Shared by the row tap and the read button. It records the read state through the
		 * singleton and switches the row to its read look at once, without rebinding.
		 */
		private void markAsRead(){
			BatchNotificationsSingleton.getInstance().markAsRead(batchInboxNotificationContent);
			containerRelativeLayout.setBackgroundResource(R.drawable.batch_notification_read);
			readImageButton.setVisibility(View.GONE);
			newNotificationBulletTextView.setVisibility(View.GONE);
		}

	}

	/**
	 * Set the data to the feed (null is not accepted, use an empty list in this case)
	 *
	 */
	public void setData(List<BatchInboxNotificationContent> batchNotificationList) {
		// Only the reference is stored and not a copy, so later removeAt calls also change the
		// list the caller passed in.
		this.batchNotificationList = batchNotificationList;
		notifyDataSetChanged();
	}

	/**
	 * Remove an item from the list and notify adapter
	 *
	 */
	public void removeAt(int pos) {
		// Example: removing pos 2 from five entries leaves four. notifyItemRemoved animates row 2
		// away, then notifyItemRangeChanged gets start 2 and count 4, so rows from 2 on are
		// rebound and their delete buttons capture their new positions.
		batchNotificationList.remove(pos);
		notifyItemRemoved(pos);
		notifyItemRangeChanged(pos, batchNotificationList.size());
	}

}

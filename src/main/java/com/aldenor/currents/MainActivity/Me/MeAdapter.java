/*
 * Feeds a profile list to the RecyclerView: one profile cell at position 0, then a header cell and
 * a post cell for each post. Cells are created and bound here, and each post cell gets listener
 * objects that call back into the adapter's shared fields: the dialog, the image view, the context
 * and the lists. Votes change the Post in memory and send a request whose error listener can
 * remove the post. A long press shows a fullscreen image loaded through Fresco, and lifting the
 * finger closes it.
 */
package com.aldenor.currents.MainActivity.Me;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.DataTypes.User;
import com.aldenor.currents.MainActivity.CurrentsRecyclerView;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.flurry.android.FlurryAgent;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.tonicartos.superslim.LayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeAdapter extends RecyclerView.Adapter {

	/**
	 * Shared with the caller by reference, so posts added or removed elsewhere appear here after a
	 * notify call.
	 */
	List<Post> posts;
	/**
	 * Set to null in the constructor; loadFullImage labels its analytics event "All" while it
	 * stays null.
	 */
	Stream stream;
	Dialog fullscreenDialog;
	ImageView fullscreenImage;
	uk.co.senab.photoview.PhotoViewAttacher photoAttacher;
	String token;
	User user;
	Context context;
	/**
	 * Assigned in createCellViewHolder from the parent view, so it is null until the first cell is
	 * created.
	 */
	ObservableRecyclerView recyclerView;
	private boolean isSelf;
	/**
	 * Its scrolling is turned off while the fullscreen image is shown and turned back on by
	 * ImageTouchListener.
	 */
	CurrentsRecyclerView outerList;

	RequestQueue requestQueue;

	/**
	 * The dialog must already hold the fullscreen_image layout, because the image view is looked
	 * up in it right away.
	 */
	public MeAdapter(List<Post> posts, Dialog dialog, User user, boolean isSelf, CurrentsRecyclerView outerList, RequestQueue requestQueue) {
		this.posts = posts;
		this.stream = null;
		this.fullscreenDialog = dialog;
		this.user = user;

		this.fullscreenImage = (ImageView)fullscreenDialog.findViewById(R.id.fullScreen_imageView);
		photoAttacher = new uk.co.senab.photoview.PhotoViewAttacher(fullscreenImage);
		// Tapping the zoomable photo dismisses the dialog through PhotoDismissListener.
		photoAttacher.setOnPhotoTapListener(new PhotoDismissListener(this));

		this.requestQueue = requestQueue;

		// If the application context is not a VolleyApplication or getToken fails, the error is
		// logged and token stays null for later vote requests.
		try {
			this.token = ((VolleyApplication) dialog.getContext().getApplicationContext()).getToken();
		} catch (Exception e) {
			Crashlytics.logException(e);
		}

		this.isSelf = isSelf;

		this.outerList = outerList;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createCellViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((MeCellViewHolder) holder, position);
	}

	/**
	 * Also stores the parent's context and the parent as recyclerView. The bind, image and vote
	 * code all read these fields, so they work only after at least one cell has been created.
	 */
	public MeCellViewHolder createCellViewHolder(ViewGroup parent, int viewType) {
		context = parent.getContext();
		recyclerView = (ObservableRecyclerView)parent;
		MeCellViewHolder viewHolder;

		// viewType comes from getItemViewType: 0 gives a profile cell, 1 a header cell, and any
		// other value a post cell tagged 2.
		switch (viewType) {
			case 0:
				View profileRow = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.profile_cell, parent, false);
				viewHolder = new MeCellViewHolder(profileRow, 0);
				break;
			case 1:
				View headerRow = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.post_header_cell, parent, false);
				viewHolder = new MeCellViewHolder(headerRow, 1);
				break;
			default:
				View postRow = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.post_cell, parent, false);
				viewHolder = new MeCellViewHolder(postRow, 2);
				break;
		}

		return viewHolder;
	}

	@Override
	public int getItemViewType(int pos) {
		// Example layout with two posts: positions 0 to 4 give the types 0, 1, 2, 1, 2.
		if (pos == 0) {
			return 0;
		} else {
			if (pos%2 == 1) {
				// odd numbered cell past first
				return 1;
			} else {
				// even numbered cell
				return 2;
			}
		}
	}

	public void bindViewHolder(MeCellViewHolder holder, int position) {
		final View itemView = holder.itemView;
		LayoutManager.LayoutParams lp = LayoutManager.LayoutParams.from(itemView.getLayoutParams());

		switch (holder.getItemViewType()) {
			case 0:

				lp.setFirstPosition(position);
				itemView.setLayoutParams(lp);

				holder.bindProfile(user, context, isSelf);
				break;

			case 1:

				// Header and post share one index: positions 1 and 2 give (1-1)/2=0 and (2-1)/2=0,
				// and positions 3 and 4 both give 1.
				Post headerPost = posts.get((position - 1)/2);

				lp.setFirstPosition(position);
				itemView.setLayoutParams(lp);
				holder.bindHeader(headerPost, context);
				break;
			default:
				final Post post = posts.get((position - 1)/2);

				final ImageTouchListener imageTouchListener = new ImageTouchListener(this);

				itemView.setOnClickListener(new PostClickListener(this, post, position));

				itemView.setOnLongClickListener(new PostLongClickListener(this, post));

				itemView.setOnFocusChangeListener(new FocusRequestListener(this));

				PostImageClickListener imageListener = new PostImageClickListener(this, post);

				itemView.setOnTouchListener(imageTouchListener);
				// The same touch listener goes on the whole RecyclerView, so a finger lifted
				// anywhere in the list closes the preview.
				recyclerView.setOnTouchListener(imageTouchListener);

				// A post cell belongs to the section that starts at its header, one position
				// earlier, so SuperSLiM groups each header with its post.
				lp.setFirstPosition(position - 1);
				holder.bindPost(post, context, imageListener);

				PostUpvoteClickListener upvotelistener = new PostUpvoteClickListener(this, post, holder);
				holder.upVoteButton.setOnClickListener(upvotelistener);

				PostDownvoteClickListener downvotelistener = new PostDownvoteClickListener(this, post, holder);
				holder.downVoteButton.setOnClickListener(downvotelistener);

				break;
		}
		// Applies the params again for every type, including the post case, which only changes lp.
		itemView.setLayoutParams(lp);
	}

	/**
	 * Logs a hold event, then fetches the medium-size image. MeAdapter does not decode it itself:
	 * MediumImageSubscriber receives the pipeline and a ready-built request for the original-size
	 * image.
	 */
	void loadFullImage(Post post) {

		if (stream == null) {
			Map<String, String> analytics = new HashMap<>();
			analytics.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_hold));
			analytics.put(context.getString(R.string.flurry_stream), "All");
			FlurryAgent.logEvent(context.getString(R.string.flurry_my_streams), analytics);
		} else {
			Map<String, String> analytics = new HashMap<>();
			analytics.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_hold));
			analytics.put(context.getString(R.string.flurry_stream), stream.name);
			FlurryAgent.logEvent(context.getString(R.string.flurry_my_streams), analytics);
		}

		fullscreenImage.setImageBitmap(null);

		ImageRequest upgradeRequest = null;

		fullscreenImage.setImageBitmap(null);
		Uri firstImageUri = Uri.parse(post.mediumUrl);
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(firstImageUri)
                	.build();
		upgradeRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(post.originalUrl))
				.build();
		ImagePipeline imagePipeline = Fresco.getImagePipeline();
		// CallerThreadExecutor runs the subscriber's callbacks on whatever thread delivers the
		// result, not on a chosen executor.
		imagePipeline.fetchDecodedImage(request, context).subscribe(
				new MediumImageSubscriber(this, imagePipeline, upgradeRequest),
				CallerThreadExecutor.getInstance());
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public int getItemCount() {
		// One profile row plus two rows per post; an empty list still shows the profile cell
		// (count 1).
		return posts.size()*2 + 1;
	}

	/**
	 * Changes the vote state in memory; the caller refreshes the view. Example: count 5 with
	 * isDownvote true, then the downvote is cleared (6), and isUpvote becomes true (7), a net gain
	 * of 2.
	 */
	void toggleUpvote(Post post) {
		// The request is sent before the flags change, so it carries the isUpvote value from
		// before this tap.
		sendUpvote(post);
		// if currently selected downvotes, switch to upvote
		if (post.isDownvote) {
			post.isDownvote = false;
			post.upVoteCount++;
		}
		post.isUpvote = !post.isUpvote;
		if (post.isUpvote) {
			post.upVoteCount++;
		} else {
			post.upVoteCount--;
		}
	}

	/**
	 * Mirrors toggleUpvote. Example: count 5 with isUpvote true drops to 4 when the upvote is
	 * cleared, then to 3 when isDownvote becomes true.
	 */
	void toggleDownvote(Post post) {
		sendDownvote(post);
		if (post.isUpvote) {
			post.isUpvote = false;
			post.upVoteCount--;
		}
		post.isDownvote = !post.isDownvote;
		if (post.isDownvote) {
			post.upVoteCount--;
		} else {
			post.upVoteCount++;
		}
	}

	private void sendUpvote(Post post) {
		Map<String, String> analytics = new HashMap<>();
		analytics.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_upvote));

		FlurryAgent.logEvent(context.getString(R.string.flurry_me), analytics);

		UpvoteRequest request = new UpvoteRequest(this, context, post);
		// Uses the token read in the constructor, which may be null if that read failed.
		request.votePost(token, post.id, post.isUpvote);
	}

	private void sendDownvote(Post post) {
		Map<String, String> analytics = new HashMap<>();
		analytics.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_downvote));

		FlurryAgent.logEvent(context.getString(R.string.flurry_me), analytics);

		DownvoteRequest request = new DownvoteRequest(this, context, post);
		request.downvotePost(token, post.id, post.isDownvote);
	}

	/**
	 * A new listener per request, bound to the one post being voted on.
	 */
	final Response.ErrorListener createErrorListener(Post post) {
		return new VoteErrorListener(this, post);
	}
}

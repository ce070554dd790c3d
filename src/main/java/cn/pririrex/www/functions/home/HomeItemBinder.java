/*
 * Static helpers fill recycled BaseViewHolder rows for the home feed and its menus from entity
 * objects: each method sets text, colours, visibility and Glide image loads, then replaces the
 * row's click listener. Read state runs through ReadRecordDao or the item's unread flag. A title
 * starts dark when nothing marks the item read. A click saves the id and turns the title grey in
 * place, so the row changes without a rebind. Because holders are reused, the paired show/hide
 * branches for comment counts, tag images and side icons clear whatever a previous item left
 * behind.
 */
package cn.pririrex.www.functions.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.CommonNewsListActivity;
import cn.pririrex.www.entities.ArticleUrlConstants;
import cn.pririrex.www.entities.HomeMenuItem;
import cn.pririrex.www.entities.NewsCardItem;
import cn.pririrex.www.entities.NewsListItem;
import cn.pririrex.www.entities.home.AvatarItem;
import cn.pririrex.www.entities.home.HomeArticleItem;
import cn.pririrex.www.greendao.dao.ReadRecordDao;
import cn.pririrex.www.helper.ChatActionDispatcher;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.LinkClickListener;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Has no fields; each method works only on the holder and item passed in.
 */
public class HomeItemBinder {
	
	/**
	 * Binds a multi-image article row. The title colour depends on whether ReadRecordDao already
	 * holds the item's id.
	 */
	public static void bindImageNews(BaseViewHolder viewHolder, HomeArticleItem item) {
		viewHolder.setTextColor(R.id.title, ReadRecordDao.findById(item.get_id()) == null ? viewHolder.itemView.getResources()
				.getColor(R.color.textBlackNew) : viewHolder.itemView
						.getResources().getColor(R.color.text_color_9da1a6));
		viewHolder.setText(R.id.title, item.getTitle());
		viewHolder.setText(R.id.tagTv, item.getTag());
		// A count of -1 or below hides the count with INVISIBLE, so its space is kept. A count of
		// 0 still shows, as 0 followed by the CommentCount string.
		if (item.getCommentCount() > -1) {
			viewHolder.getView(R.id.tvCommentCount).setVisibility(View.VISIBLE);
			viewHolder.setText(R.id.tvCommentCount,
					item.getCommentCount()
							+ viewHolder.itemView.getContext().getString(
									R.string.CommentCount));
		} else {
			viewHolder.getView(R.id.tvCommentCount).setVisibility(View.INVISIBLE);
		}

		// Index 1 goes to image2 and any other index to image1, so with images {a, b} a lands in
		// image1 and b in image2.
		for (int i = 0; i < item.getImages().length; i++) {
			ImageView iv = null;
			if (i == 1) {
				iv = viewHolder.getView(R.id.image2);
			} else {
				iv = viewHolder.getView(R.id.image1);
			}
			// getView returns null when the layout has no view with that id; the check skips such
			// a slot instead of handing null to Glide.
			if (iv != null) {
				// The placeholder and the error image are both default_background, so a pending
				// load and a failed load look the same.
				Glide.with(viewHolder.itemView.getContext())
						.load(AppUtils.getImageUrl(item.getImages()[i])).asBitmap()
						.centerCrop()
						.error(R.drawable.default_background)
						.placeholder(R.drawable.default_background).into(iv);
			}
		}
		// The listener is built from the item's app value; the override adds read tracking on top
		// of the base link handling.
		viewHolder.itemView.setOnClickListener(new LinkClickListener(item
				.getApp(), viewHolder.itemView.getContext()) {
			@Override
			public void onLinkClick(View view) {
				super.onLinkClick(view);
				// Saving the id makes the next bind of this item take the text_color_9da1a6
				// branch; the recolour below updates the row already on screen.
				ReadRecordDao.save(item
						.get_id());
				viewHolder.setTextColor(R.id.title, view.getResources().getColor(
						R.color.textGrey));
			}
		});
	}


	/**
	 * Binds a single-thumbnail article row with the same read-record and comment-count rules as
	 * the multi-image row.
	 */
	public static void bindThumbnailNews(BaseViewHolder holder,
			final HomeArticleItem item) {
		// The title is captured as a final local so the click listener can recolour this exact
		// view later.
		final Context context = holder.itemView.getContext();
		final TextView tvTitle = holder.getView(R.id.tvTitle);
		final ImageView ivNewsImage = holder.getView(R.id.ivNewsImage);
		if (item.getCommentCount() > -1) {
			holder.getView(R.id.tvCommentCount).setVisibility(View.VISIBLE);
			holder.setText(R.id.tvCommentCount, item.getCommentCount()
					+ context.getString(R.string.CommentCount));
		} else {
			holder.getView(R.id.tvCommentCount).setVisibility(View.INVISIBLE);
		}
		tvTitle.setTextColor(ReadRecordDao.findById(item.get_id()) == null ? context
				.getResources().getColor(R.color.textBlackNew) : context
				.getResources().getColor(R.color.text_color_9da1a6));
		tvTitle.setText(item.getTitle());
		Glide.with(context).load(AppUtils.getImageUrl(item.getThumbnail()))
				.placeholder(R.drawable.news_image_place_holder).centerCrop().into(ivNewsImage);
		holder.setText(R.id.tagTv, item.getTag());
		// A play marker shows only when getVt() equals 1. GONE rather than INVISIBLE means rows
		// without it reserve no space.
		holder.getView(R.id.playTagIv).setVisibility(
				item.getVt() == 1 ? View.VISIBLE : View.GONE);
		// Only the itemDetailNews child gets the listener, not the whole itemView.
		holder.getView(R.id.itemDetailNews).setOnClickListener(
				new LinkClickListener(item.getApp(), context) {
					@Override
					public void onLinkClick(View view) {
						super.onLinkClick(view);
						ReadRecordDao.save(item
								.get_id());
						tvTitle.setTextColor(context.getResources().getColor(
								R.color.textGrey));
					}
				});
	}


	/**
	 * Binds a person row: avatar, name, description and show time.
	 */
	public static void bindAvatarItem(BaseViewHolder holder,
			final AvatarItem avatar) {
		Context context = holder.itemView.getContext();
		ImageView avatarIv = holder.getView(R.id.ivNewsImage);
		TextView timeTv = holder.getView(R.id.tvTime);

		Glide.with(context).load(AppUtils.getImageUrl(avatar.getAvatar()))
				.placeholder(R.drawable.new_avatar_place_holder).centerCrop().into(avatarIv);
		holder.setText(R.id.tvTitle, avatar.getName());
		holder.setText(R.id.tvContent, avatar.getDesc());
		timeTv.setText(avatar.getShowTime());
		// textGrey is the default, so an empty time or any other wording keeps the plain colour.
		int resId = R.color.textGrey;
		// contains runs only on a non-empty time. It matches '刚刚' or '小时' anywhere in the text,
		// not only an exact value, and then switches to text_color_ff7e00.
		if (StringUtils.isNotEmpty(avatar.getShowTime())) {
			if (avatar.getShowTime().contains("刚刚")
					|| avatar.getShowTime().contains("小时")) {
				resId = R.color.text_color_ff7e00;
			}
		}
		timeTv.setTextColor(context.getResources().getColor(resId));
		holder.getView(R.id.itemDetailNews).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
	}

	/**
	 * Binds a list news row whose title colour comes from the item's own unread flag rather than a
	 * ReadRecordDao lookup. A click opens a screen chosen by the item's type.
	 */
	public static void bindNewsItem(BaseViewHolder holder,
			final NewsListItem item) {
		final Context context = holder.itemView.getContext();
		final TextView tvTitle = holder.getView(R.id.tvTitle);
		final ImageView imgView = holder.getView(R.id.ivNewsImage);

		if (item.getCommentCount() > -1) {
			holder.getView(R.id.tvCommentCount).setVisibility(View.VISIBLE);
			holder.setText(R.id.tvCommentCount, item.getCommentCount()
					+ context.getString(R.string.CommentCount));
		} else {
			holder.getView(R.id.tvCommentCount).setVisibility(View.INVISIBLE);
		}
		tvTitle.setText(item.getTitle());
		tvTitle.setTextColor(context.getResources()
				.getColor(
						item.isUnread() ? R.color.textBlackNew
								: R.color.text_color_9da1a6));
		Glide.with(context).load(AppUtils.getImageUrl(item.getThumbnail()))
				.placeholder(R.drawable.news_image_place_holder).centerCrop().into(imgView);
		ImageView tagIv = holder.getView(R.id.tagIv);
		// A non-empty tag is loaded as an image path. Otherwise resource 0 clears the drawable and
		// the view is hidden, so a recycled row drops the previous tag image.
		if (item.getTag() != null && (item.getTag().length() > 0)) {
			Glide.with(context).load(AppUtils.getImageUrl(item.getTag())).centerCrop().into(tagIv);
			tagIv.setVisibility(View.VISIBLE);
		} else {
			tagIv.setImageResource(0);
			tagIv.setVisibility(View.GONE);
		}
		// Only the exact type "video" shows the marker; comparing from the literal makes a null
		// type give false.
		holder.getView(R.id.playTagIv).setVisibility(
				"video".equals(item.getType()) ? View.VISIBLE
						: View.GONE);
		holder.getView(R.id.itemDetailNews).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clearing the flag on the item stops the dark colour from returning if
						// this same object is rebound.
						item.setUnread(false);
						// Uses _id when non-empty and falls back to articleId; for example, _id ""
						// with articleId "a1" saves "a1".
						ReadRecordDao
								.save(StringUtils.isNotEmpty(item
										.get_id()) ? item
										.get_id() : item
										.getArticleId());
						tvTitle.setTextColor(context.getResources().getColor(
								R.color.textGrey));
						// "article" passes articleId and "browser" passes the link to the browser
						// screen. Any other or null type passes _id. All three use the
						// webview_params extra.
						if ("article".equals(item.getType())) {
							context.startActivity(new Intent(context,
									ArticleWebviewActivity.class).putExtra(
									"webview_params", item.getArticleId()));
						} else if ("browser".equals(item.getType())) {
							context.startActivity(new Intent(context,
									BrowserWebviewActivity.class).putExtra(
									"webview_params", item.getLink()));
						} else {
							context.startActivity(new Intent(context,
									ArticleWebviewActivity.class).putExtra(
									"webview_params", item.get_id()));
						}
					}

				});
	}

	/**
	 * Binds a card row from NewsCardItem. The comment count text is set on every bind, and
	 * navigation is left to the LinkClickListener built from getApp().
	 */
	public static void bindNewsCard(BaseViewHolder holder,
			final NewsCardItem item, ChatActionDispatcher dispatcher) {
		final Context context = holder.itemView.getContext();
		final TextView tvTitle = holder.getView(R.id.tvTitle);
		final ImageView iv = holder.getView(R.id.ivNewsImage);
		final TextView tvCommentCount = holder.getView(R.id.tvCommentCount);

		tvCommentCount.setText(item.getCommentCount()
				+ context.getString(R.string.CommentCount));

		tvTitle.setText(item.getTitle());
		tvTitle.setTextColor(context.getResources().getColor(
				item.isUnread() ? R.color.textBlackNew
						: R.color.text_color_9da1a6));
		Glide.with(context).load(AppUtils.getImageUrl(item.getImage()))
				.placeholder(R.drawable.news_image_place_holder).centerCrop().into(iv);

		final ImageView tagIv = holder.getView(R.id.tagIv);
		if (item.getTag() != null && (item.getTag().length() > 0)) {
			Glide.with(context).load(AppUtils.getImageUrl(item.getTag())).centerCrop().into(tagIv);
			tagIv.setVisibility(View.VISIBLE);
		} else {
			tagIv.setImageResource(0);
			tagIv.setVisibility(View.GONE);
		}

		holder.getView(R.id.playTagIv).setVisibility(
				"video".equals(item.getType()) ? View.VISIBLE
						: View.GONE);

		holder.getView(R.id.itemDetailNews).setOnClickListener(
				new LinkClickListener(item.getApp(), context) {
					@Override
					public void onLinkClick(View v) {
						// After the base link handling, does the same bookkeeping as the list row:
						// clear unread, save _id or articleId, then grey the title.
						super.onLinkClick(v);
						item.setUnread(false);
						ReadRecordDao
								.save(StringUtils.isNotEmpty(item
										.get_id()) ? item
										.get_id() : item
										.getArticleId());
						tvTitle.setTextColor(context.getResources().getColor(
								R.color.textGrey));
					}
				});
	}

	/**
	 * Text-only row: the title goes into contentText, its colour follows the unread flag, and the
	 * whole itemView is clickable.
	 */
	public static void bindContentText(BaseViewHolder holder,
			final NewsListItem item) {
		final Context context = holder.itemView.getContext();
		final TextView contentText = holder.getView(R.id.contentText);
		contentText.setText(item.getTitle());

		contentText.setTextColor(context.getResources().getColor(
				item.isUnread() ? R.color.textBlackNew
						: R.color.text_color_9da1a6));

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.setUnread(false);
				ReadRecordDao
						.save(StringUtils.isNotEmpty(item.get_id()) ? item
								.get_id() : item.getArticleId());
				contentText.setTextColor(context.getResources().getColor(
						R.color.textGrey));
				context.startActivity(new Intent(context,
						ArticleWebviewActivity.class).putExtra(
						"webview_params", item.get_id()));
			}
		});
	}

	// ///////////////////// menu

	public static void bindMenuItem(BaseViewHolder holder, final HomeMenuItem item) {
		// A left image of 0 means no icon, so the view is hidden; the right image resource is
		// applied as given.
		TextView contentTv = holder.getView(R.id.contentText);
		contentTv.setText(item.getTitle());
		ImageView leftIv = holder.getView(R.id.leftImageView);
		if (item.getLeftImage() != 0) {
			leftIv.setVisibility(View.VISIBLE);
			leftIv.setImageResource(item.getLeftImage());
		} else {
			leftIv.setVisibility(View.GONE);
		}
		ImageView rightBtn = holder.getView(R.id.rightBtn);
		rightBtn.setImageResource(item.getRightImage());
		View itemView = holder.getView(R.id.content_item);
		// A non-zero right image marks the row as clickable. Other rows get a null listener, so a
		// recycled row loses the handler of the item it showed before.
		if (item.getRightImage() != 0) {
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This one title opens the EXPERT_NEWS page in the browser screen. Any other
					// title opens CommonNewsListActivity with the title as game_name and the item
					// id as game.
					if ("名家专栏".equals(item.getTitle())) {
						v.getContext().startActivity(
								new Intent(v.getContext(),
										BrowserWebviewActivity.class)
										.putExtra(
												"webview_params",
												ArticleUrlConstants.EXPERT_NEWS));
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("game_name", item.getTitle());
						bundle.putString("game", item.getId());
						v.getContext().startActivity(
								new Intent(v.getContext(),
										CommonNewsListActivity.class).putExtras(
												bundle));
					}
				}
			});
		} else {
			itemView.setOnClickListener(null);
		}
	}

	/**
	 * 首页彩票达人入口
	 */
	public static void bindDarenEntry(BaseViewHolder holder,
			final HomeMenuItem item) {
		// The more-title text and both side icons are hidden when empty or 0, so the row collapses
		// around the pieces the item lacks.
		ImageView leftIv = holder.getView(R.id.leftImageView);
		ImageView rightBtn = holder.getView(R.id.rightBtn);
		TextView rightTv = holder.getView(R.id.rightContentTv);
		holder.setText(R.id.contentText, item.getTitle());
		rightTv.setText(item.getMoreTitle());
		rightTv.setVisibility(StringUtils.isNotEmpty(item.getMoreTitle()) ? View.VISIBLE
				: View.GONE);
		if (item.getLeftImage() != 0) {
			leftIv.setVisibility(View.VISIBLE);
			leftIv.setImageResource(item.getLeftImage());
		} else {
			leftIv.setVisibility(View.GONE);
		}
		if (item.getRightImage() != 0) {
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setImageResource(item.getRightImage());
		} else {
			rightBtn.setVisibility(View.GONE);
		}
		// A listener is always attached, but it navigates only when the right image is non-zero
		// and the title equals "彩票达人", opening MAIN_DAREN in the browser screen. Every other click
		// does nothing.
		holder.getView(R.id.content_item).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (item.getRightImage() != 0) {
							if ("彩票达人".equals(item.getTitle())) {
								v.getContext().startActivity(
										new Intent(v.getContext(),
												BrowserWebviewActivity.class)
												.putExtra(
														"webview_params",
														ArticleUrlConstants.MAIN_DAREN));

							}
						}
					}
				});
	}

}

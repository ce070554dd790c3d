/*
 * Keeps live-match bookmarks in step between the server and local preferences, and picks team-logo
 * placeholders by sport. subscribe and unsubscribe send a bookmark request and set the match's
 * mark. On success they record or remove the match id in preferences; on failure they roll the
 * mark back and show a toast. Every outcome is posted on EventBus wrapped in an InfoHolder, and
 * isSubscribed reads back what subscribe stored.
 */
package cn.pririrex.www.functions;

import app.api.ApiManager;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.model.InfoHolder;
import cn.pririrex.www.entities.SignalTabInfo;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.BookmarkInfo;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import cn.pririrex.www.utils.BaseSubscriber;

public class MatchSubscriptionHelper {

	/**
	 * The preference key is the match id plus the type, and the stored value is the match id. For
	 * example, id 123 of type football is stored as 123 under 123football. An absent key yields
	 * empty, so a non-empty id reads as not subscribed.
	 */
	public static boolean isSubscribed(LiveMatchInfo match) {
		String matchId = PrefsUtils.getString(MyApplication.appContext, buildSubscriptionKey(match), "");
		return matchId.equalsIgnoreCase(match.getMatchId());
	}

	private static String buildSubscriptionKey(LiveMatchInfo match) {
		return match == null ? "" : match.getMatchId() + match.getType();
	}

	public static void subscribe(final LiveMatchInfo match) {
		JsonObject params = new JsonObject();
		params.addProperty("imei", AppUtils.getImei(MyApplication.appContext));
		params.addProperty("remove", "false");
		final SignalTabInfo tabInfo = new SignalTabInfo();
		tabInfo.setModel(match);
		tabInfo.setType(match.getType());
		// Results are handled on the main thread. The mark is set before ok is checked, so
		// listeners see true when ok is 1 and a rolled-back false otherwise.
		ApiManager.getInstance().getLiveService().postBookmark(match.getType(), match.getMatchId(), params).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BookmarkInfo>() {
			@Override
			public void onNext(BookmarkInfo bookmarkInfo) {
				tabInfo.getModel().setMark(true);
				switch (bookmarkInfo.getOk()) {
					case 1:
						PrefsUtils.putString(MyApplication.appContext, buildSubscriptionKey(match), match.getMatchId());
						postSubscriptionChanged(tabInfo);
						break;
					default:
						revertSubscription();
						break;
				}
			}

			// Used both for an ok value other than 1 and for a request error, so both end with the
			// mark cleared, an event posted and a failure toast.
			private void revertSubscription() {
				tabInfo.getModel().setMark(false);
				postSubscriptionChanged(tabInfo);
				ToastUtils.show(MyApplication.appContext, "预约失败");
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				revertSubscription();
			}
		});
	}

	public static void unsubscribe(final LiveMatchInfo match) {
		JsonObject params = new JsonObject();
		params.addProperty("imei", AppUtils.getImei(MyApplication.appContext));
		params.addProperty("remove", "true");
		final SignalTabInfo tabInfo = new SignalTabInfo();
		tabInfo.setModel(match);
		tabInfo.setType(match.getType());
		// Mirrors subscribe with remove set to true. When ok is 1 the preference entry is deleted;
		// any other value, or an error, restores the mark to true.
		ApiManager.getInstance().getLiveService().postBookmark(match.getType(), match.getMatchId(), params).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BookmarkInfo>() {
			@Override
			public void onNext(BookmarkInfo bookmarkInfo) {
				tabInfo.getModel().setMark(false);
				switch (bookmarkInfo.getOk()) {
					case 1:
						PrefsUtils.remove(MyApplication.appContext, buildSubscriptionKey(match));
						postSubscriptionChanged(tabInfo);
						break;
					default:
						revertUnsubscription();
						break;
				}
			}

			private void revertUnsubscription() {
				tabInfo.getModel().setMark(true);
				postSubscriptionChanged(tabInfo);
				ToastUtils.show(MyApplication.appContext, "取消失败");
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				revertUnsubscription();
			}
		});
	}

	/**
	 * Subscribers receive the SignalTabInfo, which carries the match and its type, inside an
	 * InfoHolder.
	 */
	private static void postSubscriptionChanged(SignalTabInfo tabInfo) {
		InfoHolder holder = new InfoHolder();
		holder.setInfo(tabInfo);
		EventBus.getDefault().post(holder);
	}

	/**
	 * True when matchType is football or socketMatchType is CBA, both compared ignoring case.
	 */
	public static boolean isFootballOrCba(String matchType, String socketMatchType) {
		return "football".equalsIgnoreCase(matchType) || "CBA".equalsIgnoreCase(socketMatchType);
	}

	/**
	 * An exact football matchType gets the soccer home image. Otherwise CBA gets the basketball
	 * home image and every other type gets the basketball away image; for example, basketball with
	 * socket type NBA gets the away image.
	 */
	public static int getHomePlaceholder(String matchType, String socketMatchType) {
		if (matchType.equals("football")) {
			return R.drawable.soccer_home_club_placeholder;
		}
		else {
			return isFootballOrCba(matchType, socketMatchType) ? R.drawable.basketball_home_club_placeholder : R.drawable.basketball_away_club_placeholder;
		}
	}


	/**
	 * Mirrors getHomePlaceholder: a non-football type outside CBA gets the basketball home image
	 * as its away placeholder.
	 */
	public static int getAwayPlaceholder(String matchType, String socketMatchType) {
		if (matchType.equals("football")) {
			return R.drawable.soccer_away_club_placeholder;
		}
		else {
			return isFootballOrCba(matchType, socketMatchType) ? R.drawable.basketball_away_club_placeholder : R.drawable.basketball_home_club_placeholder;
		}
	}
}

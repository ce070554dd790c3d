/*
 * Static binders fill soccer and basketball recommendation rows: league, teams, ranks, live score,
 * handicap, vote percentages with a progress bar, and the expert strategy. Each row then opens
 * LiveRoomActivity for its match. The basketball binder reuses the same view ids but writes the
 * guest into the hc_* views and the home team into vc_*, and swaps colours and bar drawable to
 * match. In each sport the bar's fill therefore tracks the team in hc_percent. calcVotePercent
 * turns the two vote counts into that fill.
 */
package cn.pririrex.www.functions.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;
import cn.pririrex.www.entities.matchlive.SoccerRecommendInfo;
import cn.pririrex.www.functions.liveroom.LiveRoomActivity;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseViewHolder;

public class RecommendBinder {

	/**
	 * Score text is textNewRed and the tag icon is shown only when matchState is above 0. Zero or
	 * negative states use textBlackNew and hide the tag.
	 */
	public static void bindSoccerRecommend(BaseViewHolder helper, final SoccerRecommendInfo match) {
		final Context context = helper.itemView.getContext();
		int homePercent = match.getHomePercent();
		int guestPercent = match.getGuestPercent();
		// 让球
		TextView rqTv = helper.getView(R.id.rqTv);
		TextView homePercentTv = helper.getView(R.id.hc_percent);
		TextView guestPercentTv = helper.getView(R.id.vc_percent);
		ProgressBar progressBar = helper.getView(R.id.progressBar);

		helper.setText(R.id.leagueTv, // 联赛
				match.getLeagueStr());
		helper.setText(R.id.hc_name, match.getHome()); // 主
		helper.setText(R.id.vc_name, match.getGuest()); // 客

		helper.setText(R.id.scoreTv, match.getScoreStr(true)); // 即时比分

		helper.setTextColor(R.id.scoreTv, context.getResources()
				.getColor(match.getMatchState() > 0 ? R.color.textNewRed : R.color.textBlackNew));

		helper.setVisible(R.id.tagIv, !(match.getMatchState() <= 0));
		helper.setText(R.id.hc_rank, match.getHomeRankStr(true)); // 主队排名
		helper.setText(R.id.vc_rank, match.getGuestRankStr(true)); // 客队排名
		// Positive handicaps get an explicit "+", negatives already carry their sign, and 0 hides
		// the view; for example, 1 shows as "+1".
		rqTv.setText((match.getLetGoal() > 0 ? "+" : "") + match.getLetGoal()); // 让球
		rqTv.setVisibility(match.getLetGoal() != 0 ? View.VISIBLE : View.GONE);
		homePercentTv.setText(match.getHomePercent() + "%"); // 主队票数
		guestPercentTv.setText(match.getGuestPercent() + "%"); // 客队票数
		homePercentTv.setTextColor(context.getResources().getColor(R.color.textNewRed));
		guestPercentTv.setTextColor(context.getResources().getColor(R.color.text_color_4288fd));
		// The root background matches the guest percent colour, and it sits behind the
		// vote_progress_bar_red drawable, whose fill is the home share.
		helper.setBackgroundColor(R.id.progressBarRoot, context.getResources().getColor(R.color.text_color_4288fd));

		progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.vote_progress_bar_red));
		// For example, home 60 and guest 20 gives 6000 / 80 = 75.
		progressBar.setProgress(calcVotePercent(homePercent, guestPercent));
		// The panel is hidden only when both percents are 0 or below, the same case
		// calcVotePercent maps to 50.
		helper.setVisible(R.id.percentPnl, (match.getHomePercent() > 0 || match.getGuestPercent() > 0));

		// A missing strategy shows the placeholder text in textGrey; a real strategy uses
		// text_color_4288fd.
		helper.setText(R.id.forecastTv, (StringUtils.isNotEmpty(match.getStrategy()) ? match.getStrategy() : "专家正在分析…"));

		helper.setTextColor(R.id.forecastTv,
				context.getResources().getColor(
						StringUtils.isNotEmpty(match.getStrategy()) ? R.color.text_color_4288fd : R.color.textGrey));

		helper.getView(R.id.itemPnl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any exception from building or starting the intent is caught and printed, so the
				// click does not propagate it.
				try {
					// Built with the application context but started from the clicked view's
					// context, with extras matchId and type "football".
					Intent intent = new Intent(MyApplication.appContext, LiveRoomActivity.class);
					intent.putExtra("matchId", match.getMatchId());
					intent.putExtra("type", "football");
					v.getContext().startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * Basketball counterpart: the handicap comes from getRf(), and the score and rank strings are
	 * requested with false where the soccer row passes true.
	 */
	public static void bindBasketballRecommend(BaseViewHolder helper, final BasketballRecommendInfo match) {
		final Context context = helper.itemView.getContext();
		int guestPercent = match.getGuestPercent();
		int homePercent = match.getHomePercent();
		// 让球
		TextView rqTv = helper.getView(R.id.rqTv);
		TextView homePercentTv = helper.getView(R.id.hc_percent);
		TextView guestPercentTv = helper.getView(R.id.vc_percent);
		ProgressBar progressBar = helper.getView(R.id.progressBar);

		helper.setText(R.id.leagueTv, // 联赛
				match.getLeagueStr());
		helper.setText(R.id.hc_name, match.getGuest()); // 客
		helper.setText(R.id.vc_name, match.getHome()); // 主

		helper.setText(R.id.scoreTv, match.getScoreStr(false)); // 即时比分

		helper.setTextColor(R.id.scoreTv, context.getResources()
				.getColor(match.getMatchState() > 0 ? R.color.textNewRed : R.color.textBlackNew));

		helper.setVisible(R.id.tagIv, !(match.getMatchState() <= 0));
		helper.setText(R.id.hc_rank, match.getGuestRankStr(false)); // 客队排名
		helper.setText(R.id.vc_rank, match.getHomeRankStr(false)); // 主队排名
		rqTv.setText((match.getRf() > 0 ? "+" : "") + match.getRf()); // 让分
		rqTv.setVisibility(match.getRf() != 0 ? View.VISIBLE : View.GONE);
		homePercentTv.setText(match.getGuestPercent() + "%"); // 客队票数
		guestPercentTv.setText(match.getHomePercent() + "%"); // 主队票数
		homePercentTv.setTextColor(context.getResources().getColor(R.color.text_color_4288fd));
		guestPercentTv.setTextColor(context.getResources().getColor(R.color.textNewRed));
		// Mirrors the soccer colours: the hc percent is blue, the vc percent red, and NewRedTheme
		// sits behind a blue bar.
		helper.setBackgroundColor(R.id.progressBarRoot, context.getResources().getColor(R.color.NewRedTheme));

		progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.vote_progress_bar_blue));
		// The guest is passed first, so the fill is the guest share; for example, guest 30 and
		// home 70 gives 30.
		progressBar.setProgress(calcVotePercent(guestPercent, homePercent));
		helper.setVisible(R.id.percentPnl, (match.getHomePercent() > 0 || match.getGuestPercent() > 0));

		helper.setText(R.id.forecastTv, (StringUtils.isNotEmpty(match.getStrategy()) ? match.getStrategy() : "专家正在分析…"));

		helper.setTextColor(R.id.forecastTv,
				context.getResources().getColor(
						StringUtils.isNotEmpty(match.getStrategy()) ? R.color.text_color_4288fd : R.color.textGrey));

		helper.getView(R.id.itemPnl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Same launch as soccer, but built from the binding context and with type
					// "basketball".
					Intent intent = new Intent(context, LiveRoomActivity.class);
					intent.putExtra("matchId", match.getMatchId());
					intent.putExtra("type", "basketball");
					v.getContext().startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}



	private static String buildLiveUrl(int state, String jcbf_id, boolean bf) {
		return ServerUrls.WEB + "/jczq" + "/single/" + jcbf_id
				+ ((state > 0 || state == -1) ? "#live" : "");
	}

	// share of home votes in percent; an even split when nobody has voted
	private static int calcVotePercent(int home, int guest) {
		// Catches the case where both counts are 0 or below, which would otherwise divide by zero.
		if (home <= 0 && guest <= 0) {
			return 50;
		}
		// Integer division truncates; for example, home 1 and guest 2 gives 100 / 3 = 33.
		return (home * 100 / (home + guest));
	}
}

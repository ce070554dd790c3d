/*
 * Requests the recharge addition from the wallet service asynchronously. On success it broadcasts
 * the addition's money and integration values as a RechargeResult event to any EventBus
 * subscriber.
 */
package cn.pririrex.www.functions;

import app.api.ApiManager;

import cn.pririrex.www.model.RechargeResult;
import cn.pririrex.www.entities.AdditionResponse;
import cn.pririrex.www.entities.RechargeAddition;
import cn.pririrex.www.utils.ResponseCallback;

import de.greenrobot.event.EventBus;

import retrofit2.Response;

public class AdditionFetcher {

	public static void fetchAddition() {
		ApiManager.getInstance().getWalletService().getBlank().enqueue(new ResponseCallback<AdditionResponse>() {
			@Override
			public void onSuccess(Response<AdditionResponse> response) {
				super.onSuccess(response);

				RechargeAddition result = response.body().getAddition();
				// An event is posted only when the status code is 0 and the addition is non-null;
				// in every other case nothing is sent.
				if (response.body().getStatusCode() == 0 && result != null) {
					EventBus.getDefault().post(new RechargeResult(result.getMoney(), result.getIntegration()));
				}
			}
		});
	}
}
